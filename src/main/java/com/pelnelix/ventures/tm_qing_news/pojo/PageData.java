/*
 * Generic page envelope: the page count and this page's items, where the item list may be null.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * One page of a paged list: totalPage counts the pages (page numbers start at 1).
 */
public class PageData<T> {
    public int totalPage;
    public List<T> informations;
}
