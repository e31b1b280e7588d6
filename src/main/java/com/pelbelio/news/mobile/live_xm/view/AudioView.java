/*
 * Inflates audio_view into this frame and wires its play button to an XAudioPlayer that the view
 * owns. A tap can start playback only after setParam has supplied an item. A tap while the player
 * is active releases it; otherwise the tap stops all JZ videos, plays the item's source and
 * reports the play to the counter and to VideoUtils. The player's callback switches the button
 * between the pause and play icons as playback starts and stops.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.player.XAudioPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;

import cn.jzvd.JZVideoPlayer;

/**
 * Audio card picture with a play button: plays the item's source through XAudioPlayer, a second
 * tap stops it.
 */
public class AudioView extends FrameLayout {

    public ImageView thumb;
    /**
     * -1 means no position has been assigned; this class never reads it.
     */
    public int positionInList = -1;

    private ImageView mPlay;
    private TextView mTvCountTime;
    private VideoItem mParam;
    private final XAudioPlayer mPlayer = new XAudioPlayer(playing ->
            mPlay.setImageResource(playing ? android.R.drawable.ic_media_pause
                    : android.R.drawable.ic_media_play));

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.audio_view, this, true);
        thumb = findViewById(R.id.audio_thumb);
        mPlay = findViewById(R.id.audio_play);
        mTvCountTime = findViewById(R.id.audio_count_time);
        mPlay.setOnClickListener(v -> {
            if (mPlayer.isActive()) {
                mPlayer.release();
            } else if (mParam != null) {
                // A JZ video and this audio are never left running together; MyJzplayer does the
                // reverse by releasing all audios when it starts playing.
                JZVideoPlayer.releaseAllVideos();
                mPlayer.play(mParam.getVideo_src());
                IncVideoUtils.incVideoScan(getContext(), mParam.getVideo_id(), "scan_num");
                VideoUtils.playVideo(mParam.getVideo_id(), "音频", null);
            }
        });
    }

    public void setParam(VideoItem item) {
        // A recycled view bound to another item stops the old item's audio; setting the same item
        // again leaves playback running.
        if (item != mParam) {
            mPlayer.release();
        }
        this.mParam = item;
    }

    public void setTimeCount(String count, String time) {
        // A null time is shown as an empty string; count is passed as given.
        mTvCountTime.setText(getContext().getString(R.string.video_count_time, count,
                time == null ? "" : time));
    }
}
