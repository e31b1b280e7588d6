/*
 * Mutable bean with a getter and a setter per field; ExternalH5Activity fills the title,
 * description and url and leaves thumb null, and TMShareUtil keeps the last one it was given.
 */
package com.pelnelix.ventures.share.bean;

/**
 * A link to share: thumbnail url, description, title and the link itself.
 */
public class TMLinkShare {
    private String thumb;
    private String description;
    private String title;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
