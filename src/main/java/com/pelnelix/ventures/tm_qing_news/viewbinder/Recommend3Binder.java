/*
 * An InfoRowBinder for RecommendInfo on the three-image layout; fill loads the first three urls of
 * getCoverUrl into the frames.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;

/**
 * A recommended item with its first three covers.
 */
public class Recommend3Binder extends InfoRowBinder<RecommendInfo> {

    public Recommend3Binder() {
        super(R.layout.tm_qing_news_news_item3_layout);
    }
}
