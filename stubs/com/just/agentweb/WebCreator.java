// Stand-in for the unserved library AgentWeb (com.just.agentweb): gives the WebView that AgentWeb
// built its page on.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
