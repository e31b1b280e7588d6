/*
 * Posts a count increment on the io scheduler and logs a non-200 reply. The returned Disposable
 * lets a screen stop listening for the reply.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;

import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UIUtils {

    /**
     * Raises the count named by field (e.g. "forward_num") of an item on the server by one; type
     * and source are passed on as given. The caller keeps the Disposable with its screen.
     */
    public static Disposable incNum(Activity activity, int infoId, String field, int type, int source) {
        return Api.getInstance().service.incNum(infoId, field, type, source)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // A reply code other than 200 is only logged, and a network or parse error is
                    // only printed, so the caller never sees a failure.
                    if (result.code != 200) {
                        Logger.e("incNum " + field + " failed: " + result.msg);
                    }
                }, Throwable::printStackTrace);
    }
}
