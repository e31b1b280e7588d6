/*
 * Binds an Information item into the text-only item0 row, made of a title drawn by LabelHelper
 * with style 0, a date and an optional source line. The holder keeps the bound item so that its
 * row click navigates with the latest data. Every bind reports the item's id to Track.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

public class LocationTack0Binder extends ItemViewBinder<Information, LocationTack0Binder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item0_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information information) {
        // Set first, so a tap after this bind opens this item and not one from the holder's
        // previous position.
        holder.item = information;
        Track.showItem(information.informationId);

        // This visibility overrides the GONE set in the constructor.
        if (TextUtils.isEmpty(information.resource)){
            holder.newsSource.setVisibility(View.GONE);
        }else {
            holder.newsSource.setVisibility(View.VISIBLE);
            holder.newsSource.setText(information.resource);
        }

        holder.newsDate.setText(information.time);
        // Passes 0, the same value NewsItem0Binder uses for this layout.
        LabelHelper.showTopTitle(holder.title, information, 0);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its binder, although its
     * code reads no binder state.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.news_title);
            newsDate = view.findViewById(R.id.news_date);
            newsSource= view.findViewById(R.id.news_source);
            newsSource.setVisibility(View.GONE);

            view.setOnClickListener(v -> NavigateUtils.navigate(view.getContext(), item));
        }
    }
}
