/*
 * Runs the module's start-up by passing the context straight to the video module's initModule.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;

public class NewsUtils {

    /**
     * The module's start-up (devkit, start count, tracker and its user): the video module's, run
     * once per process.
     */
    public static void initModule(Context context) {
        VideoUtils.initModule(context);
    }
}
