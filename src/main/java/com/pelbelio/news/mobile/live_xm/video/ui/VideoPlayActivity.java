/*
 * Shows one video. The item comes from the "detail" extra or is fetched by "video_id", and then
 * show() fills the texts, sets up and starts the player, and tracks the view. mItem stays null
 * until show runs, and the star box stays hidden until then, so onStar only fires once an item is
 * set. Playback stops on pause, back first goes to the player, and onDestroy clears requests and
 * reports leaving the details if an item was shown.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.MyJzplayer;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;

import cn.jzvd.JZVideoPlayer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Plays one video (extra "detail", else loaded by "video_id") with its title, star and share.
 * "moduleName" names the module for tracking ("视频" when absent).
 */
public class VideoPlayActivity extends TMActivity {

    private final Disposables mDisposables = new Disposables();
    private MyJzplayer mPlayer;
    private TextView mTvTitle, mTvInfo, mTvIntro;
    /**
     * The shown item, null until show() runs; star, share and onDestroy read it.
     */
    private VideoItem mItem;
    private String mModuleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_play);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        CommonUtils.setImageColor(back);
        mPlayer = findViewById(R.id.video_player);
        mTvTitle = findViewById(R.id.video_play_title);
        mTvInfo = findViewById(R.id.video_play_info);
        mTvIntro = findViewById(R.id.video_play_intro);

        mModuleName = getIntent().getStringExtra("moduleName");
        if (TextUtils.isEmpty(mModuleName)) {
            mModuleName = "视频";
        }
        // The star box appears once the item is known.
        mPlayer.setCbStarVisible(false);
        mPlayer.setListener(new MyJzplayer.ShareStarDanmuListener() {
            @Override
            public void onStar() {
                // isChecked already holds the state the tap asked for, so it is passed as the
                // wanted star value; the request sets the box back if it fails.
                new VideoPlayRequest(VideoPlayActivity.this, mItem)
                        .starVideo(mPlayer.cbStar.isChecked(), mPlayer.cbStar, mItem);
            }

            @Override
            public void onDanmu() {

            }
        });
        findViewById(R.id.video_play_share).setOnClickListener(v ->
                VideoUtils.hookShare(this, mItem, mModuleName));

        // A passed item is shown at once with no request; otherwise video_id, which is 0 when
        // absent, is fetched.
        VideoItem detail = getIntent().getParcelableExtra("detail");
        if (detail != null) {
            show(detail);
        } else {
            loadDetail(getIntent().getIntExtra("video_id", 0));
        }
    }

    private void loadDetail(int videoId) {
        TMUser user = TMSharedPUtil.getTMUser(this);
        // A member id of 0 is sent as null instead of 0.
        Integer memberId = user.getMember_id() == 0 ? null : user.getMember_id();
        mDisposables.add(Api.getInstance().service.getVideoDetail(videoId, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An answer without data shows the server's msg, leaves the screen empty and
                    // keeps the star box hidden.
                    if (result.data != null) {
                        show(result.data);
                    } else {
                        ToastUtils.showToast(this, result.msg);
                    }
                }, throwable -> ToastUtils.showToast(this, NetDataUtil.getMessage(throwable))));
    }

    private void show(VideoItem item) {
        mItem = item;
        mTvTitle.setText(item.getVideo_title());
        mTvInfo.setText(item.getTime());
        mTvIntro.setText(item.getVideo_intro());
        mPlayer.setmParam(item);
        mPlayer.setCbStarVisible(true);
        mPlayer.setUp(item.getVideo_src(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, item.getVideo_title());
        // The shown count is the real count plus the default count; for example, 40 + 100 gives
        // "140".
        mPlayer.setTimeCount(String.valueOf(item.getScan_num() + item.getDefault_scan_num()),
                item.getVideo_time());
        Glide.with(mPlayer.thumbImageView).load(item.getVideo_img()).into(mPlayer.thumbImageView);
        // Pairs with disDetails in onDestroy, which runs only when an item was shown.
        VideoUtils.trackShowDetails(item.getVideo_id(), mModuleName, null);
        mPlayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos acts on the library's global current player, so leaving the screen
        // stops this video.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player takes the press, for example to leave fullscreen,
        // and the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending detail load added in loadDetail.
        mDisposables.clear();
        if (mItem != null) {
            VideoUtils.disDetails(mItem.getVideo_id(), mModuleName, null);
        }
        super.onDestroy();
    }
}
