/*
 * Binds an item holding several adverts into a ViewFlipper row. Each bind clears the flipper and
 * inflates one big-advert page per AdvertisResp with its name, brand and image. Each page gets its
 * own tap, which opens that advert's external url. Automatic flipping starts only when there is
 * more than one page.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

/**
 * SLIDE: flips through the item's adverts, each shown as in AdvertisBigBinder; a tap opens the
 * advert shown.
 */
public class AdvertisFlipperBinder extends RowBinder<Information> {

    public AdvertisFlipperBinder() {
        super(R.layout.tm_qing_news_advertis_flipper_layout);
    }

    @Override
    protected void bind(Holder holder, Information information) {
        ViewFlipper flipper = (ViewFlipper) holder.itemView;
        // Rows are recycled, so the previous item's flipping and pages are cleared first; without
        // removeAllViews, pages would pile up on every rebind.
        flipper.stopFlipping();
        flipper.removeAllViews();
        // A null advert list leaves the row empty and still.
        if (information.advertisResps == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(flipper.getContext());
        for (AdvertisResp resp : information.advertisResps) {
            // Inflated with the flipper as parent but not attached, so the page gets the flipper's
            // layout params; it is added at the end of the loop.
            View page = inflater.inflate(R.layout.item_tm_qing_news_advertis_big, flipper, false);
            ((TextView) page.findViewById(R.id.tv_title)).setText(resp.getName());
            ((TextView) page.findViewById(R.id.tv_brand)).setText(resp.getBrand_name());
            Glide.with(page.getContext()).load(resp.getResource_url()).into((ImageView) page.findViewById(R.id.news_thumbnail));
            page.setOnClickListener(v -> NavigateUtils.navigate2ExternalH5(v.getContext(), resp.getTitle(), resp.getTitle(),
                    resp.getExternal_url(), resp.getResource_url(), 0));
            flipper.addView(page);
        }
        // With zero pages or one page there is nothing to flip to, so the flipper stays stopped.
        if (flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }
}
