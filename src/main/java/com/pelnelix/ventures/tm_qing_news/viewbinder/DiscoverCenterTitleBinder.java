/*
 * A DiscoverTitleBinder that binds the title the same way, into the
 * tm_qing_news_discover_center_title_layout layout.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

public class DiscoverCenterTitleBinder extends DiscoverTitleBinder {

    public DiscoverCenterTitleBinder() {
        super(R.layout.tm_qing_news_discover_center_title_layout);
    }
}
