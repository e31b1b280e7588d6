/*
 * Contract for handing the H5 page's reported info to its host.
 */
package com.pelnelix.ventures.tm_qing_news.web;

/**
 * Implemented by the activity hosting H5Fragment; receives the page's info (null when unknown).
 */
public interface H5Callback {
    void updateJsInfo(JSInfo jsInfo);
}
