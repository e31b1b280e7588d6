/*
 * Returns TmDevkit's device id unchanged.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import com.pelnelix.ventures.devkit.TmDevkit;

public class DeviceIdUtils {

    public static String getDeviceId() {
        return TmDevkit.getDeviceId();
    }
}
