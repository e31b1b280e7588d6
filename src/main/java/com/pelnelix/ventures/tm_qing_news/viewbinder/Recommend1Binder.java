/*
 * An InfoRowBinder for RecommendInfo on the right-image layout; fill puts the first url of
 * getCoverUrl into news_thumbnail.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;

/**
 * A recommended item with one cover, on the right.
 */
public class Recommend1Binder extends InfoRowBinder<RecommendInfo> {

    public Recommend1Binder() {
        super(R.layout.tm_qing_news_news_item1_style_right_layout);
    }
}
