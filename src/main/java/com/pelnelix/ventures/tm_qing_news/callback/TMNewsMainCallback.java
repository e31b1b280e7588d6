/*
 * Implemented by the home screen and called by a page with a target pager position and an animate
 * flag.
 */
package com.pelnelix.ventures.tm_qing_news.callback;

/**
 * The news home: lets a page switch the home to another channel.
 */
public interface TMNewsMainCallback {
    void scrollItem(int position, boolean smoothScroll);
}
