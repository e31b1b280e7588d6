package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * The card style shows the same row as NewsItem3Binder.
 */
public class CardNewsItem3Binder extends NewsItem3Binder {
}
