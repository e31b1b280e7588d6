/*
 * Builds on first use one shared Retrofit with the RxJava2 call adapter and Gson conversion, and
 * the ApiService created from it.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The news (and video) service on Retrofit at ServerConfig.BASE_URL.
 */
public class Api {

    /**
     * volatile makes the double-checked lock in getInstance publish an Api only once it is fully
     * built.
     */
    private static volatile Api sInstance;

    public final ApiService service;

    /** The one Retrofit of the app; the qrcode Api makes its service from it too. */
    public final Retrofit retrofit;

    private Api() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static Api getInstance() {
        if (sInstance == null) {
            synchronized (Api.class) {
                // Checked again inside the lock, so two threads calling at first start build only
                // one instance.
                if (sInstance == null) {
                    sInstance = new Api();
                }
            }
        }
        return sInstance;
    }
}
