/*
 * Holds the plate name shown in the row, the plate id that the more link opens, and the style
 * string passed on to that list.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A list row naming a plate, with a "more" link to the plate's full list.
 */
public class NewsTitle {
    public String title;
    public int plateId;
    public String style;

    public NewsTitle(String title, int plateId, String style) {
        this.title = title;
        this.plateId = plateId;
        this.style = style;
    }
}
