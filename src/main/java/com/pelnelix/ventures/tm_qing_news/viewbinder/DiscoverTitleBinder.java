/*
 * Shows a DiscoverTitle's title in the news_title view of the default title layout, or of a layout
 * a subclass passes in. A tap does nothing, since open is not overridden.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;

public class DiscoverTitleBinder extends RowBinder<DiscoverTitle> {

    public DiscoverTitleBinder() {
        this(R.layout.tm_qing_news_discover_title_layout);
    }

    protected DiscoverTitleBinder(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void bind(Holder holder, DiscoverTitle item) {
        // Holder.text hides the view when the title is empty, and skips it when the layout has no
        // news_title.
        holder.text(R.id.news_title, item.title);
    }
}
