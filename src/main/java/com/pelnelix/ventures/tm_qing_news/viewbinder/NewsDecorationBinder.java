/*
 * Inflates the decoration layout for a NewsDecoration. Nothing is bound and a tap does nothing,
 * since bind and open are not overridden.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;

/**
 * A gap between list sections.
 */
public class NewsDecorationBinder extends RowBinder<NewsDecoration> {

    public NewsDecorationBinder() {
        super(R.layout.tm_qing_news_decoration_layout);
    }
}
