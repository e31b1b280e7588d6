/*
 * Connects a SmartRefresh layout, a RecyclerView and a MultiTypeAdapter so that all paging goes
 * through one load method. Pull-to-refresh resets the page to 1 and loads; reaching the bottom
 * loads the current page number. The owner supplies a Loader that maps a page number to an
 * Observable of rows, usually built with of, and must call setLoader before any refresh fires.
 * Requests run on the io scheduler, and results arrive on the main thread, where they update the
 * shared item list and the page counter. clear disposes pending requests and belongs in the
 * owner's teardown.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.PageData;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A paged MultiType list on a RefreshLayout: a refresh loads page 1 and replaces the rows (or
 * clears them when it fails), a load-more appends the next page until totalPage is reached.
 */
public class PagedListHelper {

    public static final int PAGE_SIZE = 10;

    /**
     * Supplies the rows of one page for a page number that starts at 1.
     */
    public interface Loader {
        Observable<Page> load(int page);
    }

    /**
     * Rows of one page plus the total page count, which decides whether load-more stays open.
     */
    public static class Page {
        public final List<Object> items = new ArrayList<>();
        public int totalPage;
    }

    /**
     * Builds a Page from a server page and tolerates nulls: null data gives an empty page with
     * totalPage 0, and a null item list gives no rows.
     */
    public static Page of(BaseResult<? extends PageData<?>> result) {
        Page page = new Page();
        if (result.data != null) {
            page.totalPage = result.data.totalPage;
            if (result.data.informations != null) page.items.addAll(result.data.informations);
        }
        return page;
    }

    private final RefreshLayout mRefreshLayout;
    private final Context mContext;
    private final MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private final Items mItems = new Items();
    private final Disposables mDisposables = new Disposables();
    /**
     * Null until setLoader is called, and load dereferences it.
     */
    private Loader mLoader;
    /** Next page to request; advances only on success. */
    private int mPage = 1;

    public PagedListHelper(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        mRefreshLayout = refreshLayout;
        mContext = recyclerView.getContext();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // Refresh always starts again from page 1, while load-more reuses the current mPage.
        refreshLayout.setOnRefreshListener(layout -> {
            mPage = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(layout -> load());
        mAdapter.setItems(mItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    public MultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void refresh() {
        mRefreshLayout.autoRefresh();
    }

    public void clear() {
        mDisposables.clear();
    }

    private void load() {
        // Captured so the callbacks handle the page this request asked for, even if a refresh
        // resets mPage in the meantime.
        final int page = mPage;
        mDisposables.add(mLoader.load(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (page == 1) {
                        mItems.clear();
                        mRefreshLayout.finishRefresh();
                    }
                    mItems.addAll(result.items);
                    mAdapter.notifyDataSetChanged();
                    // Example: with totalPage 3, loading page 3 sets mPage to 4, which is greater
                    // than 3, so the footer shows no more data. A totalPage of 0 ends paging after
                    // page 1.
                    mPage = page + 1;
                    if (mPage > result.totalPage) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed refresh empties the list instead of keeping old rows. mPage does
                    // not change, so the next load asks for the same page again.
                    if (page == 1) {
                        mItems.clear();
                        mAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                    }
                    // Runs on every failure, so a failed load-more stops its footer and marks it
                    // as failed.
                    mRefreshLayout.finishLoadMore(false);
                    ToastUtils.showToast(mContext, NetDataUtil.getMessage(throwable));
                }));
    }
}
