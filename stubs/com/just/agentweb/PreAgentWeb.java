// Stand-in for the unserved library AgentWeb (com.just.agentweb): the built AgentWeb before its
// first page: ready() sets the WebView up, go(url) loads the page.
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Turns on JavaScript (the page's JS objects need it) and DOM storage. */
    public PreAgentWeb ready() {
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        agentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        return this;
    }

    /** Loads url; an empty url loads nothing. */
    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
