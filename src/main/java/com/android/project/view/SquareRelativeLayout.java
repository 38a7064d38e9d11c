/*
 * Keeps the layout square by measuring it with its width spec in place of the height spec.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the same constraint, so an exact 500 px width gives an
        // exact 500 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
