/*
 * Shows a paged, pull-to-refresh vertical list of video cards for one video class id. newInstance
 * stores the id in the arguments and onViewCreated reads it back, then sets up the refresh layout
 * and the RecyclerView. loadLazyData starts an automatic refresh; the refresh listener resets
 * mPage to 1 and calls loadData, while the load-more listener calls loadData with the current
 * mPage. loadData requests one page off the main thread, replaces or appends the adapter's items
 * on the main thread, advances mPage and tells the refresh layout whether more pages exist.
 * Subscriptions are collected in mDisposables and cleared in onDestroyView.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.ui.LazyFragment;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoCardViewBinder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TagFragment extends LazyFragment {

    /**
     * Number of items asked for per request.
     */
    private static final int PAGE_SIZE = 10;
    private static final int QUERY_STATE = 1;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long mClassId;
    private Disposables mDisposables = new Disposables();

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    /**
     * One-based number of the next page to request; reset to 1 on refresh and incremented only
     * after a page arrives with a list.
     */
    private int mPage = 1;

    public static TagFragment newInstance(long id) {
        TagFragment fragment = new TagFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_fragment_tag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null) {
            mClassId = getArguments().getLong("class_id");
        }

        // The layout's root view must itself be the RefreshLayout, or this cast fails.
        mRefreshLayout = (RefreshLayout) view;
        mRecyclerView = view.findViewById(R.id.recycler_view);

        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Starting again from page 1 makes loadData clear the old items before adding the new
            // ones.
            mPage = 1;
            loadData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // mPage is left as is, so the next page is appended to the current items.
            loadData();
        });
    }

    private void initRecyclerView() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Images load only while the list is at rest; any dragging or settling pauses
                // Glide requests.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(recyclerView.getContext()).resumeRequests();
                } else {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                }
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Release the playing video once its card leaves the screen, unless it is fullscreen
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Not every card holds a player, so the instanceof check leaves player null for
                // cards without one.
                View playerView = view.findViewById(VideoCardViewBinder.getPlayerId());
                JZVideoPlayer player = playerView instanceof JZVideoPlayer
                        ? (JZVideoPlayer) playerView : null;
                // Playback is stopped only when the detached card owns the source now playing;
                // detaching any other card leaves the current video running.
                if (player != null
                        && player.dataSourceObjects != null
                        && JZMediaManager.getCurrentDataSource() != null
                        && JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects,
                            JZMediaManager.getCurrentDataSource())
                        && JZVideoPlayerManager.getCurrentJzvd() != null
                        && JZVideoPlayerManager.getCurrentJzvd().currentScreen !=
                                JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(new Items());
        // Item types are registered on the adapter before it is attached, so MultiTypeAdapter can
        // bind the items loadData adds.
        VideoUtils.registerItemByClass(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Null when no user is stored or the member id is 0.
        Integer memberId = getUserId();
        Disposable disposable = Api.getInstance().service.getVideoMoreListByClass(mClassId,
                mPage, PAGE_SIZE, memberId, QUERY_STATE, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without a page or list counts as a failure: both refresh and
                    // load-more finish unsuccessfully and mPage is not advanced.
                    if(response.page != null
                    && response.page.list != null) {
                        Items items = (Items) mAdapter.getItems();
                        // Page 1 replaces the whole list; later pages are appended.
                        if(mPage == 1) {
                            items.clear();
                        }
                        items.addAll(response.page.list);
                        mAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        mPage++;
                        // Example: with totalPage 3, loading page 3 moves mPage to 4, which
                        // exceeds 3, so the footer shows no more data; with totalPage 0, the first
                        // load already ends paging.
                        if(mPage > response.page.totalPage) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // More pages remain; load-more finishes after a 300 ms delay.
                            mRefreshLayout.finishLoadMore(300);
                        }
                    } else {
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                }, throwable -> {
                    // The same page number is kept, so the next refresh or load-more retries it.
                    throwable.printStackTrace();
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.finishLoadMore(false);
                });
        mDisposables.add(disposable);
    }

    private Integer getUserId() {
        TMUser user = TMSharedPUtil.getTMUser(getContext());
        // A member id of 0 is treated the same as having no user.
        if(user == null || user.getMember_id() == 0) {
            return null;
        }
        return user.getMember_id();
    }

    @Override
    protected void loadLazyData() {
        // Triggers the refresh listener, so the first data load runs through the same page-1 path
        // as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Clearing here ties the lifetime of pending requests to the view rather than to the
        // fragment.
        mDisposables.clear();
        super.onDestroyView();
    }
}
