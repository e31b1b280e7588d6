/*
 * Binds any Information into a RowBinder layout. bind reports the item shown, fills the standard
 * views through Holder.fill, then shows the navigate type label if the layout has one. open passes
 * taps to NavigateUtils.navigate. Subclasses only choose the layout and the item type.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;

/**
 * A news item in the given layout (title, date, source, tag, type and its images: a
 * RecommendInfo's come from its cover url); a tap opens it.
 */
public class InfoRowBinder<T extends Information> extends RowBinder<T> {

    public InfoRowBinder(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void bind(Holder holder, T item) {
        Track.showItem(item.informationId);
        // Either source is a comma-separated url string, which fill splits.
        String images = item instanceof RecommendInfo ? ((RecommendInfo) item).getCoverUrl() : item.thumbnail;
        holder.fill(item.informationTitle, item.time, item.resource, item.className, images);
        // This has to come after fill, which hides the type label; showType makes it visible again
        // for items with a navigate type.
        TextView type = holder.itemView.findViewById(R.id.type);
        if (type != null) {
            NewsItem3Binder.showType(type, item);
        }
    }

    @Override
    protected void open(Context context, T item) {
        NavigateUtils.navigate(context, item);
    }
}
