/*
 * Shows a dialog from R.layout.dialog_loading whose icon spins without stopping. onCreate builds
 * the rotation once, and each show() starts it on the icon.
 */
package cn.com.zendelor.punchforest.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import cn.com.zendelor.punchforest.R

class LoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.Theme_PunchForest_Loading) : AppCompatDialog(context, themeResId) {

    var loadingIcon: ImageView? = null
    var rotateAnimation: RotateAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        loadingIcon = findViewById(R.id.iv_loading)
        // Rotates from 0 to 360 degrees about the icon's centre, which is half of its own width
        // and height.
        rotateAnimation = RotateAnimation(
                0f,
                360f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f)
        // A linear interpolator, infinite repeats and 3000 ms per cycle give one steady turn every
        // three seconds.
        rotateAnimation?.interpolator = LinearInterpolator()
        rotateAnimation?.repeatCount = Animation.INFINITE
        rotateAnimation?.duration = 3000
        rotateAnimation?.fillAfter = true
    }

    override fun show() {
        super.show()
        // On the first show(), super.show() runs onCreate, so the icon and the animation are
        // already set here.
        loadingIcon?.startAnimation(rotateAnimation)
    }
}
