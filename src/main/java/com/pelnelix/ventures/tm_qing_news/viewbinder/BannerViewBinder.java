/*
 * Shows a plate's serviceLists as a banner row. Each ViewHolder owns a BannerAdapter, built with
 * this binder's style and attached to the BannerView once. Each bind hands the plate's items to
 * that adapter only when needUpdate reports a change, then starts the banner. A null serviceLists
 * counts as an empty list.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravanex.android.banner.BannerView;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BannerAdapter;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * news_banner: the plate's serviceLists as turning banner pages.
 */
public class BannerViewBinder extends ItemViewBinder<Plates.Plate, BannerViewBinder.ViewHolder> {
    /**
     * Fixed per binder and passed to every adapter it creates, so all rows from one binder share a
     * style.
     */
    private final int mStyle;

    public BannerViewBinder() {
        this(1);
    }

    /**
     * @param style the BannerAdapter style: 1 plain pages, 2 rounded, spaced pages.
     */
    protected BannerViewBinder(int style) {
        mStyle = style;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_banner_layout, parent, false);
        // One adapter per holder, so each recycled row keeps its own pages.
        return new ViewHolder(view, new BannerAdapter(parent.getContext(), mStyle));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Plate plate) {
        List<Information> items = plate.serviceLists != null ? plate.serviceLists : Collections.emptyList();
        // Rebuilding the pages only when they changed keeps the banner's page on a rebind.
        if (holder.adapter.needUpdate(items)) {
            holder.adapter.setItems(items);
        }
        // start is called on every bind, including when the items did not change.
        holder.banner.start();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private BannerView banner;
        private BannerAdapter adapter;

        ViewHolder(View view, BannerAdapter adapter) {
            super(view);
            this.adapter = adapter;
            banner = view.findViewById(R.id.banner);
            banner.setAdapter(adapter);
        }
    }
}
