/*
 * Loads the ad for the VideoItem at a list position and sets it into an AdPlayer. findItem climbs
 * from the player to the nearest RecyclerView and reads the item from its MultiTypeAdapter, so the
 * player must sit inside such a list. Each request is added to the shared ADDisposables so it is
 * held with the other ad requests.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.network.ADDisposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.view.AdPlayer;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;

import java.util.List;

import cn.jzvd.JZVideoPlayer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.MultiTypeAdapter;

public class AdUtils {

    /**
     * Asks the server for the ad of the video at this adapter position (the item of the list that
     * holds the player) and sets it up in the player, which then shows its picture and play
     * button over the card.
     */
    public static void getAd(AdPlayer adPlayer, int position) {
        // No item means no request; this covers a detached player, another kind of adapter, a
        // position out of range and a row that is not a video.
        VideoItem item = findItem(adPlayer, position);
        if (item == null) {
            return;
        }
        Disposable disposable = Api.getInstance().service.getVideoAd(item.getVideo_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    AdvertisResp ad = result.data;
                    // An ad without a resource URL leaves the player untouched; the player is made
                    // visible only after setUp.
                    if (ad == null || TextUtils.isEmpty(ad.getResource_url())) {
                        return;
                    }
                    adPlayer.setUp(ad.getResource_url(), JZVideoPlayer.SCREEN_WINDOW_LIST, ad.getName());
                    Glide.with(adPlayer.thumbImageView).load(ad.getShow_img()).into(adPlayer.thumbImageView);
                    adPlayer.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
        ADDisposables.getInstance().add(disposable);
    }

    private static VideoItem findItem(View view, int position) {
        ViewParent parent = view.getParent();
        // Walks up the ViewParents and stops at the nearest RecyclerView, so inside a nested list
        // the inner list and its adapter are used.
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent == null || position < 0
                || !(((RecyclerView) parent).getAdapter() instanceof MultiTypeAdapter)) {
            return null;
        }
        List<?> items = ((MultiTypeAdapter) ((RecyclerView) parent).getAdapter()).getItems();
        // A position past the end, such as 5 in a 5-item list, gives null instead of throwing.
        Object item = position < items.size() ? items.get(position) : null;
        return item instanceof VideoItem ? (VideoItem) item : null;
    }
}
