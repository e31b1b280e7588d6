/*
 * An InfoRowBinder on the rect banner layout; fill puts the title in news_title and the first
 * image url in news_thumbnail, if the layout holds those views.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

/**
 * jx_banner: the item as a wide image with its title on it.
 */
public class NewsRectBannerBinder extends InfoRowBinder<Information> {

    public NewsRectBannerBinder() {
        super(R.layout.tm_qing_news_rect_banner_layout);
    }
}
