// Stand-in for the SmartRefreshLayout library: the refresh layout as its listeners and callers see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Setters return void here; the library's return the RefreshLayout and take header and footer
 * interfaces, not Classics classes.
 */
public interface RefreshLayout {
    void setRefreshHeader(ClassicsHeader header);
    void setRefreshFooter(ClassicsFooter footer);
    /** Footer height in dp. */
    void setFooterHeight(float dp);
    void setEnableAutoLoadMore(boolean enabled);
    void setEnableScrollContentWhenLoaded(boolean enabled);
    void setDisableContentWhenRefresh(boolean disable);
    void setDisableContentWhenLoading(boolean disable);
    void setOnRefreshListener(OnRefreshListener listener);
    void setOnLoadMoreListener(OnLoadMoreListener listener);
    /** Shows the header and calls the refresh listener; false when a refresh is already running. */
    boolean autoRefresh();
    void finishRefresh();
    void finishRefresh(boolean success);
    void finishLoadMore();
    void finishLoadMore(int delayed);
    void finishLoadMore(boolean success);
    /** No further load-more until the next refresh finishes. */
    void finishLoadMoreWithNoMoreData();
}
