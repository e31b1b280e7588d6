/*
 * Behaves exactly like NewsItem0Binder; both constructors forward to it and nothing is overridden.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

public class BigNewsItem0Binder extends NewsItem0Binder{

    public BigNewsItem0Binder() {
        super();
    }

    public BigNewsItem0Binder(boolean enableTag) {
        super(enableTag);
    }

}
