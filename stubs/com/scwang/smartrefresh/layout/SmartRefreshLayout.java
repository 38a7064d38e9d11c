// Stand-in for the unserved SmartRefreshLayout 1.x package (com.scwang.smartrefresh.layout): the
// served SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel, package
// com.scwang.smart.refresh.layout) does the work; this class gives it the 1.x name and, as 1.x
// did, a header of its own when the layout sets none (the 2.x kernel has none, and without one a
// pull refreshes nothing). SmartRefreshLayout.LayoutParams, setOnRefreshListener and
// finishRefresh are 2.x's own.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        if (getRefreshHeader() == null) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            setRefreshHeader(new TextHeader(text));
        }
        super.onAttachedToWindow();
    }

    /** A line of text that tells the pull's state. */
    private static class TextHeader extends SimpleComponent implements RefreshHeader {
        private final TextView text;

        TextHeader(TextView text) {
            super(text);
            this.text = text;
            text.setText("下拉刷新");
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            text.setText(newState == RefreshState.ReleaseToRefresh ? "释放立即刷新"
                    : newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased ? "正在刷新..."
                    : "下拉刷新");
        }
    }
}
