/*
 * Keeps RightNewsItem3Binder's binding and overrides only view creation. It inflates the
 * right-style three-image layout, builds a NewsItem3Binder.ViewHolder, and passes on the inherited
 * mEnableTag flag that the constructor set.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;

public class BigNewsItem3Binder extends RightNewsItem3Binder {

    public BigNewsItem3Binder() {
        super();
    }

    public BigNewsItem3Binder(boolean enableTag) {
        super(enableTag);
    }

    @NonNull
    @Override
    protected NewsItem3Binder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item3_style_right_layout, parent, false);
        return new NewsItem3Binder.ViewHolder(view, mEnableTag);
    }
}
