/*
 * Keeps at most one MediaPlayer alive app-wide through the static sCurrent. play releases
 * whichever instance is current, makes this one current and prepares the URL asynchronously. The
 * listener hears true once preparation starts playback, and false whenever release frees the
 * player: on completion, on error, on a later play or on releaseAllAudios.
 */
package com.pelbelio.news.mobile.live_xm.audio.player;

import android.media.MediaPlayer;

/**
 * MediaPlayer wrapper for list audio. Only one plays at a time: play releases the one before.
 */
public class XAudioPlayer {

    public interface OnPlayingListener {
        void onPlaying(boolean playing);
    }

    private static XAudioPlayer sCurrent;

    private MediaPlayer mPlayer;
    private final OnPlayingListener mListener;

    public XAudioPlayer(OnPlayingListener listener) {
        this.mListener = listener;
    }

    public void play(String url) {
        releaseAllAudios();
        sCurrent = this;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(mp -> {
                mp.start();
                mListener.onPlaying(true);
            });
            mPlayer.setOnCompletionListener(mp -> release());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                release();
                return true;
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public boolean isActive() {
        return mPlayer != null;
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mListener.onPlaying(false);
        }
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    /**
     * Stops and frees whichever audio is playing (or preparing).
     */
    public static void releaseAllAudios() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }
}
