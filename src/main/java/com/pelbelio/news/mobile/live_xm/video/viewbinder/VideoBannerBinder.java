/*
 * Reuses the horizontal plate row with a banner item layout and attaches a PagerSnapHelper when
 * the list is created, so a fling stops on one page.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;

/**
 * A "banner" plate: its videos as full-width pages that snap one at a time.
 */
public class VideoBannerBinder extends VideoHorizonBinder {

    @Override
    protected int getItemLayout() {
        return R.layout.video_item_banner;
    }

    @Override
    protected void onListCreated(RecyclerView list) {
        new PagerSnapHelper().attachToRecyclerView(list);
    }
}
