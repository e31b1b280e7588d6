// Stand-in for the TMKit analytics service: logs each event (name, module, id, type) with android.util.Log.
package com.sobey.tmkit.dev.track2;

import android.content.Context;
import android.util.Log;

import com.sobey.tmkit.dev.track2.model.UserInfo;

public class Tracker {

    private static final String TAG = "Tracker";
    private static final Tracker INSTANCE = new Tracker();
    private String trackId;

    public static void init(Context context, String trackId) {
        INSTANCE.trackId = trackId;
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    private void log(String event, String module, String id, String type) {
        Log.i(TAG, "[" + trackId + "] " + event + " module=" + module + " id=" + id + " type=" + type);
    }

    public void setUser(UserInfo user) {
        Log.i(TAG, "[" + trackId + "] user " + user.userCode);
    }

    public void like(String module, String id, String type) { log("like", module, id, type); }

    public void disLike(String module, String id, String type) { log("disLike", module, id, type); }

    public void collect(String module, String id, String type) { log("collect", module, id, type); }

    public void disCollect(String module, String id, String type) { log("disCollect", module, id, type); }

    public void share(String module, String id, String type, String extra) { log("share", module, id, type); }

    public void showItem(String module, String id, String type) { log("showItem", module, id, type); }

    public void showDetail(String module, String id, String type) { log("showDetail", module, id, type); }

    public void disDetail(String module, String id, String type) { log("disDetail", module, id, type); }

    public void addComment(String module, String id, String type) { log("addComment", module, id, type); }

    public void complaint(String module, String id, String type) { log("complaint", module, id, type); }

    public void playVideo(String module, String id, String type) { log("playVideo", module, id, type); }

    public void stopVideo(String module, String id, String type) { log("stopVideo", module, id, type); }

    public void videoInFull(String module, String id, String type) { log("videoInFull", module, id, type); }

    public void videoOutFull(String module, String id, String type) { log("videoOutFull", module, id, type); }
}
