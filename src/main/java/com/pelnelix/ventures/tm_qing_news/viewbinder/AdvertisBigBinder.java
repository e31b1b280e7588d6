/*
 * Binds a feed item that carries adverts into a big-image advert card, and only the first advert
 * in the item's list is used. onBindViewHolder fills the title, brand and image and stores that
 * advert in the holder. The holder's click listener reads the stored advert at tap time and hands
 * its title, external URL and resource URL to NavigateUtils. That stored advert is the state
 * shared between bind and click, so every bind must set it, including the empty case.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

public class AdvertisBigBinder extends ItemViewBinder<Information, AdvertisBigBinder.AdBigImageViewHolder> {
    @NonNull
    @Override
    protected AdBigImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself; the parent
        // only supplies layout params.
        return new AdBigImageViewHolder(inflater.inflate(R.layout.item_tm_qing_news_advertis_big, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AdBigImageViewHolder holder, @NonNull Information information) {
        // An item with no adverts empties the holder, so a recycled view shows and opens no
        // earlier advert.
        if (information.advertisResps == null || information.advertisResps.isEmpty()) {
            holder.advertisResp = null;
            holder.tvTitle.setText(null);
            holder.tvBrand.setText(null);
            Glide.with(holder.itemView.getContext()).clear(holder.newsThumbnail);
            return;
        }
        // Only element 0 is used; with three adverts in the list, the other two are never shown or
        // opened.
        holder.advertisResp = information.advertisResps.get(0);
        holder.tvTitle.setText(information.advertisResps.get(0).getName());
        holder.tvBrand.setText(information.advertisResps.get(0).getBrand_name());
        // Glide loads resource_url asynchronously into the thumbnail and replaces any earlier
        // request still running for this view.
        Glide.with(holder.itemView.getContext()).load(information.advertisResps.get(0).getResource_url()).into(holder.newsThumbnail);
    }

    static class AdBigImageViewHolder extends RecyclerView.ViewHolder {
        private AdvertisResp advertisResp;
        private TextView tvTitle;
        private TextView tvBrand;
        private ImageView newsThumbnail;
        AdBigImageViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvBrand = itemView.findViewById(R.id.tv_brand);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            itemView.setOnClickListener(v -> {
                // Pairs with the empty-list branch of onBindViewHolder, which sets the advert to
                // null, so tapping such a row opens nothing.
                if (advertisResp == null) return;
                NavigateUtils.navigate2ExternalH5(itemView.getContext(),  advertisResp.getTitle(), advertisResp.getTitle(),
                    advertisResp.getExternal_url(), advertisResp.getResource_url(),0);
            });

        }
    }
}
