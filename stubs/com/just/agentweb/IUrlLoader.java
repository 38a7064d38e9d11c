// Stand-in for the unserved library AgentWeb (com.just.agentweb): loads pages in AgentWeb's WebView.
package com.just.agentweb;

public interface IUrlLoader {
    void reload();
}
