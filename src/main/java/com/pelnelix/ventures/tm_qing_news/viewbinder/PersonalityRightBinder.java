/*
 * Uses the right-image layout, so fill puts the first cover url into news_thumbnail.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A personalised item with one image, on the right.
 */
public class PersonalityRightBinder extends PersonalityBinder {

    public PersonalityRightBinder() {
        super(R.layout.tm_qing_news_news_item1_style_right_layout);
    }
}
