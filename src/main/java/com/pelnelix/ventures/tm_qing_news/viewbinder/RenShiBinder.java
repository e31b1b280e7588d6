/*
 * An InfoRowBinder on the item1 layout; fill puts the first url of the item's thumbnail string
 * into news_thumbnail.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

/**
 * renshi (personnel news): the portrait on the left of the title.
 */
public class RenShiBinder extends InfoRowBinder<Information> {

    public RenShiBinder() {
        super(R.layout.tm_qing_news_news_item1_layout);
    }
}
