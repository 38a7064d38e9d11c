/*
 * Draws progress as a rounded-rectangle outline that is stroked only part of the way round.
 * Setting any property requests a redraw, and the colour and width setters also update the shared
 * Paint. Each draw rebuilds the full outline inside the padded area, starting at the top middle
 * and going clockwise. PathMeasure then cuts out the leading share given by progress, and that
 * piece is shifted by the padding and stroked.
 */
package cn.com.zendelor.punchforest.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View

import cn.com.zendelor.punchforest.R

class HabitPunchProgressView @JvmOverloads constructor(
        context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0, defStyleRes : Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Only the part of progress below 1 is drawn, so 0.5 strokes half the outline, while 1.0 and
     * 2.0 stroke nothing.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    var progressColor = 0
        set(value) {
            field = value
            strokePaint.color = value
            invalidate()
        }
    var progressWidth = 0f
        set(value) {
            field = value
            strokePaint.strokeWidth = value
            invalidate()
        }
    var progressRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val strokePaint = Paint()
    private val path = Path()
    private val segmentPath = Path()
    private val pathMeasure = PathMeasure()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HabitPunchProgressView)
        // With both bases set to 1, a value of 50% or 50%p is read as 0.5.
        progress = typedArray.getFraction(R.styleable.HabitPunchProgressView_progress, 1, 1, 0f)
        progressColor = typedArray.getColor(R.styleable.HabitPunchProgressView_progress_color, 0)
        progressWidth = typedArray.getDimension(R.styleable.HabitPunchProgressView_progress_width, 0f)
        progressRadius = typedArray.getDimension(R.styleable.HabitPunchProgressView_progress_radius, 0f)
        typedArray.recycle()

        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = progressWidth
        strokePaint.color = progressColor
    }


    override fun onDraw(canvas : Canvas?) {
        if (null != canvas) {
            val usedWidth = width - paddingLeft - paddingRight
            val usedHeight = height - paddingTop - paddingBottom
            // The path runs along the middle of the stroke, so the radius loses half the stroke
            // width. The checks below then cap it so that both corners fit across the shorter
            // side. For example, width 200, height 40, stroke 4 and radius 30 give 28 at first;
            // since 40 < 4 + 56, the radius becomes 40 / 2 - 2 = 18.
            var radius = progressRadius - strokePaint.strokeWidth / 2
            if (usedWidth > usedHeight) {
                // 高比宽短，则圆角不能大于高的一半
                if (usedHeight < strokePaint.strokeWidth + radius * 2) {
                    radius = usedHeight / 2f - strokePaint.strokeWidth / 2
                }
            }
            if (usedWidth < usedHeight) {
                if (usedWidth < strokePaint.strokeWidth + radius * 2) {
                    radius = usedWidth / 2f - strokePaint.strokeWidth / 2
                }
            }
            path.reset()
            // Each coordinate is inset by half the stroke so the stroke's outer edge stays inside
            // the padded area. Screen y points down, so angle 270 is the top of an arc's oval and
            // 90-degree sweeps run clockwise.
            path.moveTo(usedWidth / 2f, strokePaint.strokeWidth / 2)
            path.lineTo(usedWidth - radius - strokePaint.strokeWidth / 2, strokePaint.strokeWidth / 2)
            path.arcTo(
                    usedWidth - radius * 2 - strokePaint.strokeWidth / 2, strokePaint.strokeWidth / 2,
                    usedWidth - strokePaint.strokeWidth / 2, radius * 2 + strokePaint.strokeWidth / 2,
                    270f, 90f, false
            )
            path.lineTo(usedWidth - strokePaint.strokeWidth / 2, usedHeight - radius - strokePaint.strokeWidth / 2)
            path.arcTo(
                    usedWidth - radius * 2 - strokePaint.strokeWidth / 2, usedHeight - radius * 2 - strokePaint.strokeWidth / 2,
                    usedWidth - strokePaint.strokeWidth / 2, usedHeight - strokePaint.strokeWidth / 2,
                    0f, 90f, false
            )
            path.lineTo(radius + strokePaint.strokeWidth / 2, usedHeight - strokePaint.strokeWidth / 2)
            path.arcTo(
                    strokePaint.strokeWidth / 2, usedHeight - radius * 2 - strokePaint.strokeWidth / 2,
                    radius * 2 + strokePaint.strokeWidth / 2, usedHeight - strokePaint.strokeWidth / 2,
                    90f, 90f, false
            )
            path.lineTo(strokePaint.strokeWidth / 2, radius + strokePaint.strokeWidth / 2)
            path.arcTo(
                    strokePaint.strokeWidth / 2, strokePaint.strokeWidth / 2,
                    radius * 2 + strokePaint.strokeWidth / 2, radius * 2 + strokePaint.strokeWidth / 2,
                    180f,
                    90f,
                    false
            )
            path.close()
            segmentPath.reset()
            segmentPath.lineTo(0f, 0f)
            pathMeasure.setPath(path, true)
            // The length is measured from the top-middle start, so progress 0.25 strokes the first
            // quarter of the perimeter. startWithMoveTo true makes the segment begin with its own
            // move to that point.
            pathMeasure.getSegment(0f, progress % 1 * pathMeasure.length, segmentPath, true)
            // The outline is built in the padded area's own coordinates, so it moves by the padding.
            segmentPath.offset(paddingLeft.toFloat(), paddingTop.toFloat())
            canvas.drawPath(segmentPath, strokePaint)
        }
    }
}
