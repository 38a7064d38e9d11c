// Stand-in for the unserved library AgentWeb (com.just.agentweb): exposes Java objects to the
// page's JavaScript (WebView.addJavascriptInterface).
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
