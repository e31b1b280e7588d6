/*
 * Uses the three-image layout, so fill loads the first three cover urls into frame1_iv, frame2_iv
 * and frame3_iv.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A personalised item with its first three images.
 */
public class PersonalityImgTxtBinder extends PersonalityBinder {

    public PersonalityImgTxtBinder() {
        super(R.layout.tm_qing_news_news_item3_layout);
    }
}
