// Stand-in for the unserved library LRecyclerView (com.github.jdsjlzx): called when the list is
// scrolled down to its last row and more rows may be loaded.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
