/*
 * A NewsItem0Binder that only forwards the tag flag and adds no behaviour of its own.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * Without a thumbnail the right-image style is the plain text row.
 */
public class RightNewsItem0Binder extends NewsItem0Binder {

    public RightNewsItem0Binder(boolean enableTag) {
        super(enableTag);
    }
}
