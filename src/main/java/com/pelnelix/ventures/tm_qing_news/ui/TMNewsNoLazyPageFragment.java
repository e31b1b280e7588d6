/*
 * Starts the refresh in onViewCreated, after the superclass has built mList. loadLazyData is left
 * empty so the lazy trigger does not refresh a second time.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * TMNewsPageFragment that loads as soon as its view exists, shown or not.
 */
public class TMNewsNoLazyPageFragment extends TMNewsPageFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList.refresh();
    }

    @Override
    protected void loadLazyData() {
    }
}
