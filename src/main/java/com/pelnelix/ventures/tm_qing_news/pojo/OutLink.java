/*
 * Fields of that JSON: the id of the information item, an app id and the target URL.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * An external link opened from a detail page (JSON from the page's outlinkCallback).
 */
public class OutLink {
    public int informationId;
    public int appId;
    public String url;
}
