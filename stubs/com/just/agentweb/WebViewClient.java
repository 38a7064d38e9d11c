// Stand-in for the unserved library AgentWeb (com.just.agentweb): the WebViewClient an AgentWeb
// page gets; it sends links of other apps' schemes to AgentWeb, shows AgentWeb's error view when
// the page fails, and hands everything else on to Android's WebViewClient.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return agentWeb != null && agentWeb.openInOtherApp(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return agentWeb != null && agentWeb.openInOtherApp(Uri.parse(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (agentWeb != null) agentWeb.showError(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) agentWeb.showError(true);
    }
}
