/*
 * Loads only when two conditions hold at once: the view is ready and the user-visible hint is set.
 * Both the lifecycle callback and the visibility callback check them, so whichever arrives last
 * starts the load.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Calls loadLazyData once per created view, the first time that view is visible to the user
 * (after onViewCreated of the subclass has run).
 */
public abstract class LazyFragment extends Fragment {

    private boolean mViewReady;
    private boolean mLoaded;

    protected abstract void loadLazyData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewReady = getView() != null;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    private void tryLoad() {
        if (mViewReady && !mLoaded && getUserVisibleHint()) {
            // Set before the call, so a visibility change that happens during loading cannot start
            // a second load.
            mLoaded = true;
            loadLazyData();
        }
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        // Clearing both flags lets a recreated view load again the next time it is shown.
        mLoaded = false;
        super.onDestroyView();
    }
}
