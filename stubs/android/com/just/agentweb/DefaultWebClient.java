// Stand-in for the AgentWeb library: holds the choice of how links into other apps are opened.
package com.just.agentweb;

/**
 * Unlike AgentWeb's own class, this one is no WebViewClient.
 */
public final class DefaultWebClient {

    /** ASK: ask the user before leaving for another app. */
    public enum OpenOtherPageWays { ASK }
}
