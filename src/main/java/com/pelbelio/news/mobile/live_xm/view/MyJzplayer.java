/*
 * Extends the JZ standard player with its own layout, whose overlay holds a star checkbox, a danmu
 * button and a count/time text. init wires the star and danmu clicks to the
 * ShareStarDanmuListener. setmParam supplies the VideoItem that the state overrides use to report
 * views, plays, pauses and fullscreen changes, and every override runs JZ's handling first. When
 * playback starts, all XAudioPlayers are released, which mirrors AudioView releasing all JZ
 * videos, so audio and video do not run together. The prepared state is not passed to the state
 * callback.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.player.XAudioPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * JZ player with a star box, a danmu button and a play count over the picture. Playback states
 * go to the state callback: 1 preparing, 2 playing, 3 paused, 4 completed, 5 error.
 */
public class MyJzplayer extends JZVideoPlayerStandard {

    public interface ShareStarDanmuListener {
        void onStar();

        void onDanmu();
    }

    public interface OnPlayStateCallback {
        void onState(int state);
    }

    /**
     * The module name sent with every VideoUtils tracking call from this player.
     */
    private static final String MODULE = "视频";

    public CheckBox cbStar;
    private TextView mTvCountTime;
    private View mOverlay;
    private ShareStarDanmuListener mListener;
    private OnPlayStateCallback mStateCallback;
    private VideoItem mParam;

    public MyJzplayer(Context context) {
        super(context);
    }

    public MyJzplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_jz_player;
    }

    @Override
    public void init(Context context) {
        // super.init inflates the layout from getLayoutId, so the overlay views can be looked up
        // only after it.
        super.init(context);
        cbStar = findViewById(R.id.video_cb_star);
        mTvCountTime = findViewById(R.id.video_count_time);
        mOverlay = findViewById(R.id.video_overlay);
        // The CheckBox flips its own checked state on the click, before onStar runs; setmParam is
        // what sets it from the item's is_star.
        cbStar.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onStar();
            }
        });
        findViewById(R.id.video_danmu).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDanmu();
            }
        });
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // The fullscreen copy JZ makes has no item and no listener, so it shows no star or count.
        mOverlay.setVisibility(screen == SCREEN_WINDOW_FULLSCREEN ? GONE : VISIBLE);
    }

    public void setCbStarVisible(boolean visible) {
        cbStar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListener(ShareStarDanmuListener listener) {
        this.mListener = listener;
    }

    public void setOnPlayStateCallback(OnPlayStateCallback callback) {
        this.mStateCallback = callback;
    }

    /**
     * The item must not be null, because its title and is_star are read at once. Only is_star 1
     * checks the box; any other value leaves it unchecked.
     */
    public void setmParam(VideoItem item) {
        this.mParam = item;
        titleTextView.setText(item.getVideo_title());
        cbStar.setChecked(item.getIs_star() == 1);
    }

    public void setTimeCount(String count, String time) {
        mTvCountTime.setText(getContext().getString(R.string.video_count_time, count,
                time == null ? "" : time));
    }

    private void notifyState(int state) {
        if (mStateCallback != null) {
            mStateCallback.onState(state);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        notifyState(1);
    }

    @Override
    public void onStatePrepared() {
        // The view count goes up when playback is prepared, once per preparation, not on each
        // resume from a pause.
        super.onStatePrepared();
        if (mParam != null) {
            IncVideoUtils.incVideoScan(getContext(), mParam.getVideo_id(), "scan_num");
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Stops any audio so that starting a video never overlaps AudioView playback.
        XAudioPlayer.releaseAllAudios();
        if (mParam != null) {
            VideoUtils.playVideo(mParam.getVideo_id(), MODULE, null);
        }
        notifyState(2);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (mParam != null) {
            VideoUtils.stopVideo(mParam.getVideo_id(), MODULE, null);
        }
        // Pause is reported to the callback as 3, after the stop event is tracked.
        notifyState(3);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        notifyState(4);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        notifyState(5);
    }

    @Override
    public void startWindowFullscreen() {
        // JZ builds a separate fullscreen player that has no item; the entry is reported here with
        // this player's item.
        super.startWindowFullscreen();
        if (mParam != null) {
            VideoUtils.videoInFull(mParam.getVideo_id(), MODULE, null);
        }
    }

    @Override
    public void playOnThisJzvd() {
        // JZ calls this when playback returns from the fullscreen copy to this player, so it is
        // reported as leaving fullscreen.
        super.playOnThisJzvd();
        if (mParam != null) {
            VideoUtils.videoOutFull(mParam.getVideo_id(), MODULE, null);
        }
    }
}
