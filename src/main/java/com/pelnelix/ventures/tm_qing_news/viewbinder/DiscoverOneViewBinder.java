/*
 * Puts every service in one row by making the column count equal the service count.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * news_service with up to four services: all in one row.
 */
public class DiscoverOneViewBinder extends DiscoverViewBinder {

    @Override
    protected int columns(int count) {
        // Never below 1, so the result is a usable column count even for an empty list.
        return Math.max(count, 1);
    }
}
