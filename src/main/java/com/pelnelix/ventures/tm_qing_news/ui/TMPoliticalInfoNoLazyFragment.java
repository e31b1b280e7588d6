/*
 * Turns the inherited lazy load into an eager one: the list refreshes as soon as the view is
 * created, and the lazy-load hook does nothing.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * TMPoliticalInfoFragment that loads as soon as its view exists, shown or not.
 */
public class TMPoliticalInfoNoLazyFragment extends TMPoliticalInfoFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base fragment's view setup comes first.
        mList.refresh();
    }

    @Override
    protected void loadLazyData() {
    }
}
