/*
 * Builds a grid of service tiles by hand inside the row's LinearLayout. Each bind clears the
 * container and splits serviceLists into rows of columns() tiles. Each tile gets the service's
 * title and image, a tap that calls NavigateUtils.navigate, and a shown report through Track.
 * Subclasses change the grid only by overriding columns.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import java.util.List;

/**
 * news_service with more than four services: their icons and names in a grid of four columns; a
 * tap opens the service.
 */
public class DiscoverViewBinder extends RowBinder<Plates.Plate> {

    public DiscoverViewBinder() {
        super(R.layout.tm_qing_news_discover_layout);
    }

    /**
     * Hook for subclasses: it receives the service count so a row can be sized from it, while this
     * default ignores the count and always gives 4.
     */
    protected int columns(int count) {
        return 4;
    }

    @Override
    protected void bind(Holder holder, Plates.Plate plate) {
        LinearLayout container = (LinearLayout) holder.itemView;
        // Tiles are rebuilt on every bind, so views from a recycled row's previous plate must go
        // first.
        container.removeAllViews();
        List<Information> services = plate.serviceLists;
        if (services == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int columns = columns(services.size());
        LinearLayout row = null;
        for (int i = 0; i < services.size(); i++) {
            Information service = services.get(i);
            // Example: with 6 services and 4 columns, i = 0 and i = 4 start rows, giving a row of
            // 4 tiles and then a row of 2.
            if (i % columns == 0) {
                row = new LinearLayout(container.getContext());
                // Every row has room for the full count of columns, so a short last row keeps the
                // grid's widths.
                row.setWeightSum(columns);
                container.addView(row);
            }
            // Inflated against the current row but not attached, so the tile takes a
            // LinearLayout's layout params; it is added below.
            View view = inflater.inflate(R.layout.tm_qing_news_discover_item_layout, row, false);
            ((TextView) view.findViewById(R.id.news_title)).setText(service.informationTitle);
            NewsItem3Binder.loadImage((ImageView) view.findViewById(R.id.news_thumbnail), service.informationImg);
            view.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), service));
            row.addView(view);
            // Every tile is reported as shown on each bind, so a rebind reports the same ids
            // again.
            Track.showItem(service.informationId);
        }
    }
}
