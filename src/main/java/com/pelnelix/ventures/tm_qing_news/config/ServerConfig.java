/*
 * Holds the server base address, read once when the class loads, plus the area code and the theme
 * colour lookup.
 */
package com.pelnelix.ventures.tm_qing_news.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.R;

/**
 * The one place naming the server. BASE_URL has no trailing slash; the system property
 * "tm.server" overrides the default stub server on this machine.
 */
public class ServerConfig {

    /**
     * Read only once, when the class loads; setting the property afterwards changes nothing.
     */
    public static final String BASE_URL = System.getProperty("tm.server", "http://127.0.0.1:8765");

    /** Base of the h5 pages. */
    public static final String VERSION_URL = BASE_URL;

    /** Area code sent with article details. */
    public static String areaCode = "150000";

    /**
     * The theme colour of the stored app config, or the default colour when none is stored or it
     * does not parse.
     */
    public static int getThemeColor(Context context) {
        // Example: "#FF0000" parses to opaque red, and a name such as "red" parses too. "#12"
        // throws, and the default colour is used instead.
        String color = TMSharedPUtil.getTMThemeColor(context);
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The default colour comes from the tm_qing_news_theme colour resource.
        return context.getResources().getColor(R.color.tm_qing_news_theme);
    }
}
