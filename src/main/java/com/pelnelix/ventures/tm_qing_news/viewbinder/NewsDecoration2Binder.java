/*
 * Inflates the shared line layout for a NewsDecoration2. RowBinder's bind and open stay empty, so
 * nothing is bound and a tap does nothing.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration2;

/**
 * A thin line between rows.
 */
public class NewsDecoration2Binder extends RowBinder<NewsDecoration2> {

    public NewsDecoration2Binder() {
        super(R.layout.tm_qing_news_line_layout);
    }
}
