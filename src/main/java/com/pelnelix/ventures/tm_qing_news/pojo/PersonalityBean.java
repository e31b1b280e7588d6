/*
 * Read-only personalised feed entry with no constructor or setters, only getters for its id, type,
 * title, cover images, source, time and link URL.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A personalised item: type 5 video, 22 big image, 32 image text (cover_url comma-separated).
 */
public class PersonalityBean {
    private int id;
    private int type;
    private String title;
    /**
     * A single string that may hold several image URLs separated by commas, depending on the type.
     */
    private String cover_url;
    private String source;
    private String time;
    private String url;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
