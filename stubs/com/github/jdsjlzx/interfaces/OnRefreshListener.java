// Stand-in for the unserved library LRecyclerView (com.github.jdsjlzx): called when a pull starts
// a refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
