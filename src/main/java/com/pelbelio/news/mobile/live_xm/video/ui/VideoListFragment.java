/*
 * A lazily loading fragment that turns a plate's sub plates into one flat MultiTypeAdapter list.
 * Banner and horizontal sub plates become single rows; any other sub plate becomes an optional
 * title followed by its videos, each stamped with that plate's style. Requests go into
 * mDisposables, which onDestroyView clears. Playback follows visibility: a card scrolled off stops
 * the current video, and pausing or swiping away releases every video and audio player.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelio.news.mobile.live_xm.audio.player.XAudioPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult;
import com.pelbelio.news.mobile.live_xm.video.pojo.VideoTitle;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoCardViewBinder;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.ui.LazyFragment;

import java.util.List;

import cn.jzvd.JZVideoPlayer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The video channel of a plate (argument "plate_id"): "banner" and "horizontal" sub plates as one
 * row each, any other sub plate as its title followed by its videos in the plate's style.
 */
public class VideoListFragment extends LazyFragment {

    private final Disposables mDisposables = new Disposables();
    private final Items mItems = new Items();
    private MultiTypeAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new MultiTypeAdapter(mItems);
        // Each class that showPlates adds to mItems (plates, VideoTitle, VideoItem) needs a binder
        // registered here, or the adapter cannot bind that row.
        VideoUtils.registerPlate(mAdapter);
        VideoUtils.registerTitle(mAdapter);
        VideoUtils.registerItem(mAdapter);
        recyclerView.setAdapter(mAdapter);
        // A card leaving the screen stops its video unless that video is fullscreen.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Looks up the card's player by the id from VideoCardViewBinder; rows without a
                // player return null and fail the instanceof test.
                View player = view.findViewById(VideoCardViewBinder.getPlayerId());
                if (player instanceof JZVideoPlayer && ((JZVideoPlayer) player).isCurrentJZVD()) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
        return recyclerView;
    }

    @Override
    protected void loadLazyData() {
        // Missing arguments fall back to plate 0.
        int plateId = getArguments() != null ? getArguments().getInt("plate_id") : 0;
        TMUser user = TMSharedPUtil.getTMUser(getContext());
        // A member id of 0 means nobody is signed in, and it is sent as null instead of 0.
        Integer memberId = user.getMember_id() == 0 ? null : user.getMember_id();
        mDisposables.add(Api.getInstance().service.getVideoPlates(plateId, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An answer without data or plates leaves the list as it was, with no message.
                    if (result.data != null && result.data.plates != null) {
                        showPlates(result.data.plates);
                    }
                }, throwable -> ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable))));
    }

    /**
     * Rebuilds the whole list. Example: banner A plus a plate named "News" with 2 videos in style
     * "big" gives 4 rows: A, a title row "News", then both videos with style "big". A plate with
     * an empty name gets no title row.
     */
    private void showPlates(List<VideoPlateResult.VideoPlate> plates) {
        mItems.clear();
        for (VideoPlateResult.VideoPlate plate : plates) {
            String style = plate.templateConf != null ? plate.templateConf.style : null;
            if ("banner".equals(style) || "horizontal".equals(style)) {
                mItems.add(plate);
                continue;
            }
            if (!TextUtils.isEmpty(plate.plateName)) {
                mItems.add(new VideoTitle(plate.plateName));
            }
            if (plate.videos != null) {
                for (VideoItem video : plate.videos) {
                    // From here on, each video carries its plate's style, which is null when
                    // templateConf is missing.
                    video.style = style;
                    mItems.add(video);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Swiping to another channel stops this one's playback.
        if (!isVisibleToUser && isResumed()) {
            JZVideoPlayer.releaseAllVideos();
            XAudioPlayer.releaseAllAudios();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both release calls act on the players globally, so leaving the screen frees whatever is
        // playing, not only this fragment's.
        JZVideoPlayer.releaseAllVideos();
        XAudioPlayer.releaseAllAudios();
    }

    @Override
    public void onDestroyView() {
        // Clears the pending load added in loadLazyData as the view is torn down.
        mDisposables.clear();
        super.onDestroyView();
    }
}
