/*
 * NewsItem3Binder's three-image row inflated from the right-style layout. The no-argument
 * constructor leaves tag taps off, and either flag reaches the holder through mEnableTag.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;

public class RightNewsItem3Binder extends NewsItem3Binder {

    public RightNewsItem3Binder() {
        super();
    }

    public RightNewsItem3Binder(boolean enableTag) {
        super(enableTag);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout must hold every id NewsItem3Binder.ViewHolder looks up, including tag, whose
        // click listener is set without a null check.
        return new ViewHolder(inflater.inflate(R.layout.tm_qing_news_news_item3_style_right_layout, parent, false), mEnableTag);
    }
}
