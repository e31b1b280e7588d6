/*
 * Shows a short toast.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Does nothing without a context (a late answer after the screen was left).
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            // Toast.makeText needs a thread with a Looper, which is normally the main thread.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
