// Stand-in for the SmartRefreshLayout library: a vertical layout around one scrolling child, with a header
// shown while refreshing and a footer shown while loading more or when there is no more data.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * There is no pull gesture in this stub: a refresh starts only through autoRefresh and a load-more
 * only when the child is scrolled to its end, whereas SmartRefreshLayout itself also starts them
 * when the content is pulled down or up.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private int footerHeight = LayoutParams.WRAP_CONTENT;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The one child from the layout file fills what the header and footer leave.
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkLoadMore());
    }

    /** Load-more starts once the child has been scrolled down to its end. */
    private void checkLoadMore() {
        if (autoLoadMore && !refreshing && !loading && !noMoreData && loadMoreListener != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loading = true;
            show(footer, "正在加载...");
            loadMoreListener.onLoadMore(this);
        }
    }

    private static void show(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
    }

    private static void hide(View view) {
        if (view != null) view.setVisibility(GONE);
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    @Override
    public void setFooterHeight(float dp) {
        footerHeight = (int) (dp * getResources().getDisplayMetrics().density);
        if (footer != null) footer.getLayoutParams().height = footerHeight;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    // The content is never moved nor disabled here, so these three settings have nothing to change.
    @Override
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
    }

    @Override
    public void setDisableContentWhenRefresh(boolean disable) {
    }

    @Override
    public void setDisableContentWhenLoading(boolean disable) {
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * The listener is called at once with no header animation, unlike SmartRefreshLayout, which
     * animates the header into view.
     */
    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        refreshing = true;
        show(header, "正在刷新...");
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        // Only a running refresh finishes; a load-more in flight keeps its footer.
        if (!refreshing) return;
        refreshing = false;
        loading = false;
        noMoreData = false;
        hide(header);
        hide(footer);
    }

    @Override
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        if (!noMoreData) hide(footer);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(), delayed);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        show(footer, "没有更多数据了");
    }
}
