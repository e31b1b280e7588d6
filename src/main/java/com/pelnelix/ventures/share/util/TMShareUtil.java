/*
 * A lazily created singleton. shareLink records the link and posts a completion to the listener on
 * the main looper; error and cancel are never reported. getLastShare returns the link recorded
 * last.
 */
package com.pelnelix.ventures.share.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnelix.ventures.share.bean.TMLinkShare;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for the share service, since none runs here: every share is reported as completed on
 * "Wechat" through the ShareSDK stand-in.
 */
public class TMShareUtil {
    private static TMShareUtil sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TMLinkShare mLastShare;

    /**
     * The context is unused; the single instance is created on the first call, under the class
     * lock.
     */
    public static synchronized TMShareUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TMShareUtil();
        }
        return sInstance;
    }

    /**
     * The listener hears the result on the main thread, after this call returns.
     */
    public void shareLink(TMLinkShare share, PlatformActionListener listener) {
        // Kept for getLastShare; each call replaces the one before.
        mLastShare = share;
        // 9 is ShareSDK's share action.
        mMainHandler.post(() -> listener.onComplete(new Platform("Wechat"), 9, new HashMap<>()));
    }

    /**
     * The link most recently handed to shareLink, or null.
     */
    public TMLinkShare getLastShare() {
        return mLastShare;
    }
}
