// Stand-in for the AgentWeb library: one android.webkit.WebView added to a parent. This one class is the
// builder, and its own settings, JS-interface holder, web creator, URL loader, life cycle and JS entrance.
package com.just.agentweb;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    /** STRICT_CHECK: JS objects are reachable only through @JavascriptInterface methods (WebView's own rule). */
    public enum SecurityType { STRICT_CHECK }

    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebViewClient webViewClient;
    private WebView webView;

    private AgentWeb() {
    }

    /**
     * The fragment is ignored here; AgentWeb itself keeps it and its activity.
     */
    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb();
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    // The progress bar, the security type, the way other apps are opened and unknown schemes are left
    // to the WebView here.
    public AgentWeb useDefaultIndicator() {
        return this;
    }

    public AgentWeb setSecurityType(SecurityType type) {
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        webViewClient = client;
        return this;
    }

    public AgentWeb createAgentWeb() {
        webView = new WebView(parent.getContext());
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        parent.addView(webView, layoutParams);
        return this;
    }

    /**
     * Only JavaScript and DOM storage are turned on here, while AgentWeb's default settings also
     * set cache, file access and other options.
     */
    public AgentWeb ready() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        parent.removeView(webView);
        webView.destroy();
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    /** Runs fn('a','b') in the page; a null argument is passed as null. */
    public void quickCallJs(String fn, String... args) {
        StringBuilder js = new StringBuilder(fn).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            js.append(args[i] == null ? "null" : "'" + args[i].replace("\\", "\\\\").replace("'", "\\'") + "'");
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }
}
