/*
 * An InfoRowBinder on the text-only item0 layout; fill shows the source and date in whichever of
 * those views the layout holds.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

/**
 * zhengku (policy library): a text row with the issuing source and date.
 */
public class ZhengKuBinder extends InfoRowBinder<Information> {

    public ZhengKuBinder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
