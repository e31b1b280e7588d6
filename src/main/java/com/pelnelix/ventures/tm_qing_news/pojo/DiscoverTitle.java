/*
 * Holds a title's text and the type number that picks its layout.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A title row: type 2 or 3 centred, 4 a line, else left-aligned.
 */
public class DiscoverTitle {
    public String title;
    public int type;

    public DiscoverTitle(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
