// Stand-in for the unserved library AgentWeb (com.just.agentweb): hands the activity's lifecycle
// on to AgentWeb's WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
