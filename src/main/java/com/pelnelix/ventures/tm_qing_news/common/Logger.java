/*
 * Writes error messages to Logcat under the single tag TMNews.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.util.Log;

public class Logger {

    private static final String TAG = "TMNews";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
