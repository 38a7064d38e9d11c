// Stand-in for the unserved SmartRefreshLayout 1.x package (com.scwang.smartrefresh.layout): the
// served SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel, package
// com.scwang.smart.refresh.layout) does the work; this class only gives it the 1.x name.
// SmartRefreshLayout.LayoutParams, setOnRefreshListener and finishRefresh are 2.x's own.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
