/*
 * Inflates the line layout for a DiscoverTitle. bind and open stay RowBinder's empty ones, so no
 * field is shown and a tap does nothing.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;

/**
 * A thin line (DiscoverTitle type 4).
 */
public class DiscoverLineBinder extends RowBinder<DiscoverTitle> {

    public DiscoverLineBinder() {
        super(R.layout.tm_qing_news_line_layout);
    }
}
