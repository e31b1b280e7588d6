/*
 * Has a single public field, the H5 detail URL of a starred item.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * What a star (favourite) records besides its ids: the detail page address.
 */
public class Star {
    public String h5url;
}
