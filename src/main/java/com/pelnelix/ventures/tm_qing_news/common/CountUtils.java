/*
 * Sends a start report with the device id and package name at most once per process. A static flag
 * is checked under the class lock, so repeated or concurrent calls send nothing more.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.schedulers.Schedulers;

public class CountUtils {

    private static boolean sUploaded;

    /**
     * Reports this device's start to the server, once per process.
     */
    public static synchronized void upload(Context context) {
        if (sUploaded) {
            return;
        }
        // The flag is set before the request goes out, so a failed upload is not tried again in
        // this process.
        sUploaded = true;
        Api.getInstance().service.countUpload(DeviceIdUtils.getDeviceId(), context.getPackageName())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }
}
