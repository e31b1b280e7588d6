package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * The card style shows the same row as NewsItem0Binder.
 */
public class CardNewsItem0Binder extends NewsItem0Binder {
}
