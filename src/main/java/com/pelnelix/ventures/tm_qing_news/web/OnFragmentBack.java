/*
 * Contract that lets a hosted fragment handle the back press first.
 */
package com.pelnelix.ventures.tm_qing_news.web;

/**
 * A fragment that may consume the back press; true when it did.
 */
public interface OnFragmentBack {
    boolean onKeyBack();
}
