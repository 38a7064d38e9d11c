// Stand-in for the unserved library AgentWeb (com.just.agentweb): the WebChromeClient an AgentWeb
// page gets; it drives AgentWeb's progress bar and hands everything else on to Android's
// WebChromeClient.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) agentWeb.showProgress(newProgress);
    }
}
