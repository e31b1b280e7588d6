/*
 * The same banner row as BannerViewBinder, but every BannerAdapter it creates gets style 2.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * news_banner2: the banner with rounded, spaced pages.
 */
public class BannerBorderViewBinder extends BannerViewBinder {

    public BannerBorderViewBinder() {
        super(2);
    }
}
