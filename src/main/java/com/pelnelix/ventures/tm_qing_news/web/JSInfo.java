/*
 * Mutable holder for the fields an H5 page reports. update copies every field from another
 * instance, so a single shared object can be refreshed in place.
 */
package com.pelnelix.ventures.tm_qing_news.web;

/**
 * Page info that an H5 detail page reports through informationCallback (JSON).
 */
public class JSInfo {
    public int informationId;
    public int starId;
    public int type;
    public int isReprint;
    public String title;

    public void update(JSInfo info) {
        informationId = info.informationId;
        starId = info.starId;
        type = info.type;
        isReprint = info.isReprint;
        title = info.title;
    }
}
