/*
 * Binds ad rows: it shows the title, brand and image of the item's ad, and a tap opens that ad's
 * external url in ExternalH5Activity. The binder writes the chosen ad into the holder, and the
 * holder's click listener reads it at tap time.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;

import me.drakeet.multitype.ItemViewBinder;

public class VideoAdBigBinder extends ItemViewBinder<VideoItem, VideoAdBigBinder.AdBigViewHolder> {

    @Override
    @NonNull
    protected AdBigViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new AdBigViewHolder(layoutInflater.inflate(R.layout.item_biz_live_xm_advertis_big, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AdBigViewHolder viewHolder, @NonNull VideoItem videoItem) {
        // With a null or empty list the holder is emptied, so a recycled one shows and opens no
        // earlier ad.
        if (videoItem.getAdRespList() != null && !videoItem.getAdRespList().isEmpty()) {
            // Only the first ad in the list is used; any others are ignored.
            viewHolder.adResp = videoItem.getAdRespList().get(0);
            viewHolder.tvTitle.setText(videoItem.getAdRespList().get(0).getName());
            viewHolder.tvBrand.setText(videoItem.getAdRespList().get(0).getBrand_name());
            Glide.with(viewHolder.itemView.getContext()).load(videoItem.getAdRespList().get(0).getResource_url()).into(viewHolder.newsThumbnail);
        } else {
            viewHolder.adResp = null;
            viewHolder.tvTitle.setText(null);
            viewHolder.tvBrand.setText(null);
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.newsThumbnail);
        }
    }

    /**
     * Static nested holder: it needs no state from the binder, only the adResp set on it during
     * bind.
     */
    static class AdBigViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvBrand;
        private ImageView newsThumbnail;
        AdvertisResp adResp;

        public AdBigViewHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tv_title);
            this.newsThumbnail = view.findViewById(R.id.news_thumbnail);
            this.tvBrand = view.findViewById(R.id.tv_brand);
            // adResp is null while the bound item has no ad, and a tap then opens nothing.
            view.setOnClickListener(v -> {
                if (adResp == null) return;
                Intent intent = new Intent(view.getContext(), ExternalH5Activity.class);
                // The ad's external url goes to ExternalH5Activity under the "h5_url" key.
                intent.putExtra("h5_url", adResp.getExternal_url());
                view.getContext().startActivity(intent);
            });
        }
    }

}
