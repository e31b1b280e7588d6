/*
 * Wraps a ViewPager around an Adapter through the private Pages class and advances pages with a
 * main-thread Handler that posts mTurn. Pages turn only after start() and only while the view is
 * attached. schedule() is the one place that posts, and the attach and detach callbacks re-post or
 * cancel so no turn outlives the window.
 */
package com.bravanex.android.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that shows an {@link Adapter}'s pages and, once started, turns to the next page
 * every few seconds while it is attached to a window (after the last page it goes back to the first).
 */
public class BannerView extends ViewPager {
    private static final long TURN_DELAY_MS = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Adapter<?> mAdapter;
    private boolean mStarted;

    /**
     * Each run re-posts itself, so one post keeps the cycle going until it is removed. With 3
     * pages on page 2, (2+1)%3 goes back to page 0. With zero or one page it skips the turn but
     * still re-posts.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, TURN_DELAY_MS);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlinks the old adapter first so its notifyDataSetChanged no longer reaches this pager; a
     * null adapter clears the pager.
     */
    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mPages = null;
        }
        mAdapter = adapter;
        PagerAdapter pages = adapter == null ? null : new Pages(adapter);
        if (adapter != null) {
            adapter.mPages = pages;
        }
        super.setAdapter(pages);
    }

    /** Starts turning the pages (while attached). */
    public void start() {
        mStarted = true;
        schedule();
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mTurn);
    }

    /**
     * Removing before posting keeps at most one turn pending, even when start runs twice or attach
     * follows start.
     */
    private void schedule() {
        mHandler.removeCallbacks(mTurn);
        if (mStarted && isAttachedToWindow()) {
            mHandler.postDelayed(mTurn, TURN_DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching. mStarted stays set, so re-attaching calls schedule and turning
        // resumes.
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private static class Pages extends PagerAdapter {
        private final Adapter<?> mAdapter;

        Pages(Adapter<?> adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own view, so the key object that instantiateItem returns is that
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mAdapter.getView(container, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page when the items change.
            return POSITION_NONE;
        }
    }
}
