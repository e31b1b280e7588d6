/*
 * Implemented by the hosting screen and called by the fragment it hosts, with no arguments.
 */
package com.pelnelix.ventures.tm_qing_news.callback;

/**
 * The navigate host: lets a hosted fragment close it.
 */
public interface TMNewsNavigateCallback {
    void finishNavigate();
}
