/*
 * Sends the increment request for one named count field on an IO thread. The answer is discarded
 * and any error is only printed, so callers get no feedback.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.schedulers.Schedulers;

/**
 * Raises one count field (scan_num, forward_num ...) of a video on the server; the answer is not
 * needed.
 */
public class IncVideoUtils {

    public static void incVideoScan(Context context, int videoId, String field) {
        Api.getInstance().service.incVideoNum(videoId, field)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }
}
