/*
 * Reuses NewsItem1Binder's binding with a layout that puts the thumbnail full width under the
 * title. Only the inflated layout differs from the parent.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * NewsItem1Binder with the thumbnail full width under the title.
 */
public class BigNewsItem1Binder extends NewsItem1Binder {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inherited mEnableTag is passed on, so tag taps behave as in the parent binder.
        return new ViewHolder(inflater.inflate(R.layout.tm_qing_news_news_item1_big_layout, parent, false), mEnableTag);
    }
}
