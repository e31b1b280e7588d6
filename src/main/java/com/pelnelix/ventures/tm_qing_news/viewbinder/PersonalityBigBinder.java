/*
 * A PersonalityBinder on the big item layout, the same layout BigNewsItem1Binder inflates.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A personalised item with a big image.
 */
public class PersonalityBigBinder extends PersonalityBinder {

    public PersonalityBigBinder() {
        super(R.layout.tm_qing_news_news_item1_big_layout);
    }
}
