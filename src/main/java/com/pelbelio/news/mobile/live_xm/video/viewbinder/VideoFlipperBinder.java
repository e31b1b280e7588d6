/*
 * Binds an item's ad list to a ViewFlipper, with one single-line title view per ad, and flips only
 * when there are two or more ads. The holder keeps the bound list so that its click listener, set
 * once in the constructor, can open ExternalH5Activity with the URL of the ad whose view is
 * showing. This works because the flipper's children are added in the same order as the ads.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * "SLIDE" item: flips through the titles of the item's ads; a tap opens the shown ad's page.
 */
public class VideoFlipperBinder extends ItemViewBinder<VideoItem, VideoFlipperBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.video_item_flipper, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoItem item) {
        // Holders are reused, so the old flipping is stopped and the old views are removed before
        // the new ads are added; a null list leaves an empty, still flipper.
        holder.ads = item.getAdRespList();
        holder.flipper.stopFlipping();
        holder.flipper.removeAllViews();
        if (holder.ads == null) {
            return;
        }
        for (AdvertisResp ad : holder.ads) {
            TextView tv = (TextView) LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.video_item_title, holder.flipper, false);
            tv.setPadding(0, 0, 0, 0);
            tv.setMaxLines(1);
            tv.setText(ad.getName());
            holder.flipper.addView(tv);
        }
        // With one ad there is nothing to flip to.
        if (holder.ads.size() > 1) {
            holder.flipper.startFlipping();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewFlipper flipper;
        private List<AdvertisResp> ads;

        ViewHolder(View view) {
            super(view);
            flipper = view.findViewById(R.id.video_flipper);
            view.setOnClickListener(v -> {
                // With a null or empty list, taps do nothing.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(v.getContext(), ExternalH5Activity.class);
                // getDisplayedChild indexes the ads directly; for example, showing child 2 opens
                // the third ad's external URL.
                intent.putExtra("h5_url", ads.get(flipper.getDisplayedChild()).getExternal_url());
                v.getContext().startActivity(intent);
            });
        }
    }
}
