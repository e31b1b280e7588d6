/*
 * Uses the text-only item0 layout; fill loads images only into the image views that layout holds.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A personalised text item.
 */
public class PersonalityTxtBinder extends PersonalityBinder {

    public PersonalityTxtBinder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
