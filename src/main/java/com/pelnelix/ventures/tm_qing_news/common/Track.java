/*
 * Forwards the news module's analytics events to the Tracker singleton. Each event sends the
 * module name "news" and the item id converted to text. setUser delegates to the video module's
 * VideoUtils.setUser.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.sobey.tmkit.dev.track2.Tracker;

/**
 * The news module's analytics events; ids go to the tracker as decimal strings.
 */
public class Track {

    /**
     * The same value goes into the intent as moduleName when NavigateUtils opens a video.
     */
    public static final String MODULE_NAME = "news";

    public static void showItem(int infoId) {
        // showItem, collect and disCollect pass null where showDetail and disDetail pass a uuid.
        Tracker.getInstance().showItem(MODULE_NAME, String.valueOf(infoId), null);
    }

    /** Opens a detail view; uuid pairs it with its disDetail. */
    public static void showDetail(int infoId, String uuid) {
        Tracker.getInstance().showDetail(MODULE_NAME, String.valueOf(infoId), uuid);
    }

    public static void disDetail(int infoId, String uuid) {
        // Pass the uuid given to the matching showDetail, as in showDetail(12, u) followed by
        // disDetail(12, u).
        Tracker.getInstance().disDetail(MODULE_NAME, String.valueOf(infoId), uuid);
    }

    public static void collect(int infoId) {
        Tracker.getInstance().collect(MODULE_NAME, String.valueOf(infoId), null);
    }

    public static void disCollect(int infoId) {
        Tracker.getInstance().disCollect(MODULE_NAME, String.valueOf(infoId), null);
    }

    public static void share(int infoId) {
        Tracker.getInstance().share(MODULE_NAME, String.valueOf(infoId), null, null);
    }

    public static void setUser(Context context) {
        VideoUtils.setUser(context);
    }
}
