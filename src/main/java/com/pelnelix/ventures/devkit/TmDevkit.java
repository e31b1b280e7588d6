/*
 * Keeps a static application context, set by init, which TMActivity calls on every create, and
 * derives a device id from it. getDeviceId prefers the system's ANDROID_ID. When there is none, it
 * falls back to a random UUID that is generated once and kept in its own preferences file, so
 * later calls return the same fallback id.
 */
package com.pelnelix.ventures.devkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Holds the application context for the shared helpers, and the device id.
 */
public class TmDevkit {
    private static final String PREFS_NAME = "tm_devkit";
    private static final String KEY_DEVICE_ID = "device_id";
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context rather than the activity means the static field holds no
        // screen.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * ANDROID_ID, or a random UUID kept in the prefs where the device has none. Needs init first.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // sContext is null until init runs, so calling this first throws NullPointerException.
        String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
