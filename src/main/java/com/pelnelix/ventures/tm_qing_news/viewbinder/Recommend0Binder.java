/*
 * An InfoRowBinder for RecommendInfo on the item0 layout; any image comes from the item's cover
 * url, not its thumbnail.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;

/**
 * A recommended item without cover.
 */
public class Recommend0Binder extends InfoRowBinder<RecommendInfo> {

    public Recommend0Binder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
