/*
 * Sends star and unstar requests for a video and keeps the star CheckBox, the item's is_star and a
 * toast in step with the outcome. The request runs on an IO thread and the result is handled on
 * the main thread, so the callbacks may touch views. Only the context is kept; each call receives
 * its own item and box.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;
import android.widget.CheckBox;

import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Server requests of a video screen or card.
 */
public class VideoPlayRequest {

    private Context mContext;

    public VideoPlayRequest(Context context, VideoItem item) {
        this.mContext = context;
    }

    /**
     * Stars (star true) or unstars the video for the signed-in member. The box is put back to the
     * old state when nobody is signed in or the server refuses, and to the new one on success.
     */
    public void starVideo(boolean star, CheckBox cbStar, VideoItem video) {
        // A null user stops here. The box already shows the tapped state, so it is set back to
        // !star.
        TMUser user = VideoUtils.toLogin(mContext);
        if (user == null) {
            cbStar.setChecked(!star);
            return;
        }
        Observable<BaseResult> request = star
                ? Api.getInstance().service.starVideo(video.getVideo_id(), user.getMember_id())
                : Api.getInstance().service.unstarVideo(video.getVideo_id(), user.getMember_id());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code 200 counts as success. For example, star true with code 200 sets
                    // is_star to 1 and keeps the box checked; any other code sets the box back and
                    // shows the server's msg.
                    if (result.code == 200) {
                        video.setIs_star(star ? 1 : 0);
                        cbStar.setChecked(star);
                        VideoUtils.hookStar(star, video.getVideo_id(),
                                video.getType() == 2 ? "音频" : "视频");
                        ToastUtils.showToast(mContext, star ? "收藏成功" : "取消收藏成功");
                    } else {
                        cbStar.setChecked(!star);
                        ToastUtils.showToast(mContext, result.msg);
                    }
                }, throwable -> {
                    cbStar.setChecked(!star);
                    ToastUtils.showToast(mContext, NetDataUtil.getMessage(throwable));
                });
    }
}
