/*
 * Lazily creates one ApiService for the qrcode calls on the retrofit of the tm_qing_news Api. The
 * volatile field and the second check inside the lock make concurrent first calls create only one
 * instance.
 */
package com.pelnelix.ventures.qrcode.network;

public class Api {
    private static volatile Api sInstance;
    public final ApiService service;

    private Api() {
        service = com.pelnelix.ventures.tm_qing_news.network.Api.getInstance().retrofit.create(ApiService.class);
    }

    public static Api getInstance() {
        if (sInstance == null) {
            synchronized (Api.class) {
                if (sInstance == null) {
                    sInstance = new Api();
                }
            }
        }
        return sInstance;
    }
}
