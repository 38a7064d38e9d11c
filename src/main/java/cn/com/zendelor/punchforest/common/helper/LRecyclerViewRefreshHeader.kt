/*
 * Implements the pull-to-refresh header from the com.github.jdsjlzx IRefreshHeader interface,
 * using the loading-dialog layout as its content. While the user drags, the host calls onMove,
 * which resizes the container and switches state between 0 and 1 around refreshHeight. onRelease
 * then either enters state 2 and settles at refreshHeight, or collapses to 0. refreshComplete sets
 * state 3, collapses after 200 ms and resets to 0 500 ms after that. The visible height is the
 * container's layout height, not this view's height.
 */
package cn.com.zendelor.punchforest.common.helper

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import cn.com.zendelor.punchforest.R
import com.github.jdsjlzx.interfaces.IRefreshHeader
import com.github.jdsjlzx.util.WeakHandler

class LRecyclerViewRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), IRefreshHeader {

    /**
     * onMove changes state only while it is 0 or 1, so values of 2 and above block changes from
     * dragging.
     */
    private var state = 0
    private val handler = WeakHandler()
    private lateinit var container: FrameLayout
    private lateinit var loadingIcon: ImageView
    private var rotateAnimation: RotateAnimation? = null
    private val refreshHeight: Int

    init {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)
        this.layoutParams = layoutParams
        setPadding(0, 0, 0, 0)

        // Inflated without a parent and added with height 0, so the header starts collapsed;
        // BOTTOM gravity keeps the content at the bottom edge as it grows.
        container = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null) as FrameLayout
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        gravity = Gravity.BOTTOM
        loadingIcon = findViewById(R.id.iv_loading)

        rotateAnimation = RotateAnimation(
                0f,
                360f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f)
        rotateAnimation!!.interpolator = LinearInterpolator()
        rotateAnimation!!.repeatCount = Animation.INFINITE
        rotateAnimation!!.duration = 3000
        rotateAnimation!!.fillAfter = true
        // The measuredHeight from this call, kept as refreshHeight (later layouts change it), is the
        // threshold. A visible height beyond it means release-to-refresh, and it is also the height
        // held while refreshing.
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        refreshHeight = measuredHeight
    }

    // 状态：0 普通，1 松开刷新，2 刷新中，3 完成
    private fun setState(state: Int) {
        // Repeated calls with the same state, as onMove makes on every drag step, return early and
        // leave the animation alone.
        if (state == this.state) {
            return
        }
        when (state) {
            2 -> {
            }
            1 -> loadingIcon.setAnimation(rotateAnimation)
            3 -> {
                loadingIcon.clearAnimation()
            }
            // Going from 3 to 0 needs no clear, because entering 3 already cleared the animation.
            0 -> {
                if (this.state == 1) {
                    loadingIcon.clearAnimation()
                }
                if (this.state == 2) {
                    loadingIcon.clearAnimation()
                }
            }
        }
        this.state = state
    }

    /**
     * Example with refreshHeight 120: released at 150 in state 0 or 1, the header enters state 2,
     * animates 150 to 120 and returns true. Released at 80, it animates to 0 and returns false.
     */
    override fun onRelease(): Boolean {
        var isOnRefresh = false
        val height = getVisibleHeight()
        // The state < 2 check stops a release during refreshing or completion from starting
        // another refresh.
        if (height > refreshHeight && this.state < 2) {
            setState(2)
            isOnRefresh = true
        }

        if (this.state == 2 && height > refreshHeight) {
            animateVisibleHeight(refreshHeight)
        }
        // Any state except 2 collapses, including 3 while refreshComplete's own collapse is still
        // pending.
        if (this.state != 2) {
            animateVisibleHeight(0)
        }
        // In state 2 the header always settles at refreshHeight, which also raises one that was
        // pushed below it during the refresh.
        if (this.state == 2) {
            animateVisibleHeight(refreshHeight)
        }
        return isOnRefresh
    }

    override fun onMove(delta: Float, totalDistance: Float) {
        // Once the header is fully collapsed, an upward drag (negative delta) is ignored;
        // setVisibleHeight also clamps the height at 0.
        if (getVisibleHeight() > 0 || delta > 0) {
            // The delta is cut toward zero, so 2.7 adds 2 pixels.
            setVisibleHeight(getVisibleHeight() + delta.toInt())
            if (this.state <= 1) { // 未处于刷新状态时，根据高度更新状态
                if (getVisibleHeight() > refreshHeight) {
                    setState(1)
                } else {
                    setState(0)
                }
            }
        }
    }

    override fun refreshComplete() {
        // 停止动画，延时收起头部
        setState(3)
        // The collapse starts 200 ms after this call and runs for 300 ms; state 0 follows 500 ms
        // after it starts, and until then onMove cannot change the state.
        handler.postDelayed({
            animateVisibleHeight(0)
            handler.postDelayed({ setState(0) }, 500)
        }, 200)
    }

    override fun getType(): Int {
        return 0
    }

    override fun getHeaderView(): View {
        return this
    }

    override fun getVisibleWidth(): Int {
        return 0
    }

    /**
     * Read from the layout params, so a height set by setVisibleHeight is returned at once, before
     * the next layout pass.
     */
    override fun getVisibleHeight(): Int {
        val lp = container.layoutParams as LayoutParams
        return lp.height
    }

    fun setVisibleHeight(height: Int) {
        var finalHeight = height
        // Negative heights are clamped to 0, and reassigning layoutParams requests a new layout.
        if (finalHeight < 0) finalHeight = 0
        val lp = container.layoutParams as LayoutParams
        lp.height = finalHeight
        container.layoutParams = lp
    }

    fun animateVisibleHeight(target: Int) {
        // Starts from the current height, so a new animation picks up wherever the header is now.
        val animator = ValueAnimator.ofInt(getVisibleHeight(), target)
        animator.setDuration(300).start()
        // Each frame's int value goes through setVisibleHeight over the 300 ms duration.
        animator.addUpdateListener { animation -> setVisibleHeight(animation.animatedValue as Int) }
        animator.start()
    }
}
