/*
 * Draws a round record button entirely in onDraw, sized from the smaller of its width and height.
 * Two public flags choose the picture: with isPhotoPage set it draws a thick white ring around a
 * white disc; otherwise it draws a colored ring over a white one, enclosing a filled disc when
 * idle or two vertical bars while isRecording is set. Ring width and background color come from
 * RoundProgressBar attributes read once in init. The flags are plain fields, so after changing
 * them the caller must call invalidate() for the new state to show.
 */
package com.android.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.android.project.R;
import com.android.project.util.ScreenUtils;

public class RecordButtonView extends View {
    public Paint paint;
    public boolean isPhotoPage = true;

    public int roundColor;

    public int roundColorBg;

    public int roundProgressColor;
    public boolean isRecording;


    public int size_5;
    public static final String TAG = "RecordButtonView";
    public float roundWidth;
    public Handler mHandler = new Handler();

    public RecordButtonView(Context context) {
        this(context, null);
    }

    public RecordButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        size_5 = ScreenUtils.dip2px(5, context);

        // Without attributes, as from the one-argument constructor, every color stays 0 and
        // roundWidth stays 0, which Paint treats as a hairline stroke.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
            //获取自定义属性和默认值
            roundColor = typedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
            roundColorBg = typedArray.getColor(R.styleable.RoundProgressBar_roundColorBg, Color.TRANSPARENT);
            roundProgressColor = typedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, context.getResources().getColor(R.color.color_47bafe));
            // getDimension returns pixels, so the default width is 5 px.
            roundWidth = typedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        int viewSize = Math.min(width, height);
        int contentSize = Math.max(width, height);
        // Both center coordinates use half the smaller side, so in a non-square view the button
        // sits in the top-left square rather than in the middle.
        int circleCenter = viewSize / 2;

        // Subtracting half the stroke keeps the ring inside the view: a 200 px view with
        // roundWidth 10 gives a center of 100 and a radius of 95, so the stroke reaches exactly to
        // 100.
        int radius = (int) (circleCenter - roundWidth / 2);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(circleCenter, circleCenter, radius, paint);

        paint.setColor(roundColorBg);
        paint.setStyle(Paint.Style.FILL);

        if (!isPhotoPage) {
            int ringColorId = R.color.color_eaefff;
            if (!isRecording) {
                // circle
                paint.setColor(getResources().getColor(R.color.color_5d7ef8));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(circleCenter, circleCenter, radius * 8 / 20, paint);
            } else {
                paint.setColor(getResources().getColor(R.color.color_5d7ef8));
                // The two bars straddle the center: with radius 95 and size_5 of 10 px, 95*7/20 is
                // 33, so both span y 77 to 123, the left bar x 88 to 95 and the right bar x 105 to
                // 112.
                canvas.drawRect(circleCenter - size_5 * 1.7f + 5,
                        (circleCenter - radius * 7 / 20) + size_5,
                        circleCenter - size_5 + 5,
                        (circleCenter + radius * 7 / 20) - size_5,
                        paint);
                ringColorId = R.color.color_5d7ef8;
                canvas.drawRect(circleCenter + size_5 - 5,
                        (circleCenter - radius * 7 / 20) + size_5,
                        circleCenter + size_5 * 1.7f - 5,
                        (circleCenter + radius * 7 / 20) - size_5,
                        paint);
            }

            paint.setStrokeWidth(roundWidth);
            paint.setColor(getResources().getColor(ringColorId));
            final RectF oval = new RectF(circleCenter - radius, circleCenter - radius, circleCenter + radius, circleCenter + radius);
            paint.setStyle(Paint.Style.STROKE);
            // A 360-degree arc at the same radius and width covers the white ring, in color_eaefff
            // when idle and in color_5d7ef8 while recording.
            canvas.drawArc(oval, 270, 360, false, paint);
        } else {
            // The doubled stroke is centered on radius2, so with a center of 100 and roundWidth 10
            // the ring spans 80 to 100, and the disc of radius 72 leaves a gap inside it.
            int radius2 = (int) (circleCenter - roundWidth);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundWidth * 2);
            paint.setAntiAlias(true);
            canvas.drawCircle(circleCenter, circleCenter, radius2, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(circleCenter, circleCenter, radius2 * 8 / 10, paint);
        }
    }
}
