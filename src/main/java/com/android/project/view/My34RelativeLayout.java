/*
 * Sizes the layout with a height of three quarters of its width by rewriting the height spec
 * before RelativeLayout measures it and its children.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class My34RelativeLayout extends RelativeLayout {
    public My34RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public My34RelativeLayout(Context context) {
        super(context);
    }

    public My34RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为宽度的3/4
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height reuses the width's mode, so an exact 400 px width yields an exact 300 px
        // height; the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(widthSize * 3 / 4, MeasureSpec.getMode(widthMeasureSpec)));
    }
}
