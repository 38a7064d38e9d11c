// Stand-in for the unserved library LRecyclerView (com.github.jdsjlzx): called when a pull or
// LRecyclerView.refresh() starts a refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
