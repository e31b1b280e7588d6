package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * The card style shows the same row as NewsItem1Binder.
 */
public class CardNewsItem1Binder extends NewsItem1Binder {
}
