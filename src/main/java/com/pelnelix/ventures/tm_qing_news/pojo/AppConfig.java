/*
 * Holds the server's app configuration inside one nested config object: the home logo, the theme
 * and title text colours, and a tracking id.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class AppConfig {
    public Config config;

    public static class Config {
        public String siteHomeLogo;
        public String themeColor;
        public String titleTextColor;
        public String android_track_id;
    }
}
