/*
 * Makes the image view a 3:4 portrait box sized only by the width it is offered.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PingTuImageView extends AppCompatImageView {
    public PingTuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Skips super.onMeasure, so the drawable and the height spec are ignored; 300 px wide
        // gives 400 px tall.
        setMeasuredDimension(widthSize, widthSize * 4 / 3);
    }
}
