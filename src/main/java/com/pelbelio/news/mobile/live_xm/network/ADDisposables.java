/*
 * Holds one Disposables for the whole process. Every getInstance caller gets the same container,
 * so ad requests added from different rows are kept together.
 */
package com.pelbelio.news.mobile.live_xm.network;

import com.pelnelix.ventures.tm_qing_news.common.Disposables;

/**
 * One Disposables shared by the list's ad requests, so a new playing row can cancel them all.
 */
public class ADDisposables {

    private static final Disposables INSTANCE = new Disposables();

    public static Disposables getInstance() {
        return INSTANCE;
    }
}
