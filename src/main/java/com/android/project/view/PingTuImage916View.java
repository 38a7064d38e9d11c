/*
 * Makes the image view a 9:16 portrait box sized only by the width it is offered.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PingTuImage916View extends AppCompatImageView {
    public PingTuImage916View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Skips super.onMeasure; with integer math, 900 px wide gives 1600 px tall and 100 gives
        // 177.
        setMeasuredDimension(widthSize, widthSize * 16 / 9);
    }
}
