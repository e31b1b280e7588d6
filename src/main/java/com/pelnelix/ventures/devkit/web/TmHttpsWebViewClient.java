package com.pelnelix.ventures.devkit.web;

import android.webkit.WebViewClient;

/**
 * The app's WebViewClient for its H5 pages.
 */
public class TmHttpsWebViewClient extends WebViewClient {
}
