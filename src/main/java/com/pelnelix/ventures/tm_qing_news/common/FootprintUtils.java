/*
 * Posts member footprints without waiting for the answer. Each method reads the member id through
 * TMSharedPUtil and returns at once when it is 0. Otherwise it subscribes the ApiService call on
 * the io scheduler, ignores the reply and prints any error.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.Star;

import io.reactivex.schedulers.Schedulers;

/**
 * Records the signed-in member's visits on the server; nothing when signed out.
 */
public class FootprintUtils {

    public static void addNewsFootprint(Star star, int type, Context context, int infoId, String title, String intro) {
        int memberId = TMSharedPUtil.getTMUser(context).getMember_id();
        if (memberId == 0) {
            return;
        }
        // Only the star's h5url is sent. A null star sends a null h5url, and Retrofit leaves a
        // null field out of the form body.
        Api.getInstance().service.addNewsFootprint(memberId, infoId, type, title, intro, star == null ? null : star.h5url)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    public static void addExtUrlFootprint(Context context, int infoId, int appId, String url) {
        int memberId = TMSharedPUtil.getTMUser(context).getMember_id();
        if (memberId == 0) {
            return;
        }
        Api.getInstance().service.addExtUrlFootprint(memberId, infoId, appId, url)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }
}
