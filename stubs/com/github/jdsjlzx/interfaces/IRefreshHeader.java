// Stand-in for the unserved library LRecyclerView (com.github.jdsjlzx): the pull-to-refresh header
// that LRecyclerView shows above its first row and drives while the user pulls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface IRefreshHeader {
    /** The finger moved by offSet (already damped) since the last call, sumOffSet in total. */
    void onMove(float offSet, float sumOffSet);

    /** The finger was lifted; true when the header has entered the refreshing state. */
    boolean onRelease();

    /** The refresh has finished; the header hides itself. */
    void refreshComplete();

    View getHeaderView();

    int getType();

    int getVisibleHeight();

    int getVisibleWidth();
}
