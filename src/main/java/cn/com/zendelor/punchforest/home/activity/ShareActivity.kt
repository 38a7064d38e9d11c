/*
 * Shows a share card for the current user and hands it on as a bitmap to ShareWayActivity. On
 * start, a coroutine loads the user's avatar from avatarPath and stores it in the avatar field.
 * When the share button is tapped, the avatar, nickname and a QR code of shareUrl are drawn into
 * an inflated card. The card is laid out, captured once into shareBitmap, and then passed on. The
 * caller is given RESULT_OK, and tapping the root or the close icon ends the screen with no
 * transition.
 */
package cn.com.zendelor.punchforest.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.qrcode.QrCodeUtil

import com.android.project.ui.main.util.UserInfo
import com.android.project.util.BitmapUtil
import com.android.project.util.ErrorHandler

import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.activity.ShareWayActivity

import com.bumptech.glide.Glide

import java.lang.ref.WeakReference

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating to MainScope means each launch here runs on the main thread until it switches
 * context, and the one cancel() in onDestroy stops all of them.
 */
class ShareActivity : BaseActivity(), CoroutineScope by MainScope() {

    private lateinit var clRoot: ConstraintLayout
    private lateinit var tvShare: TextView
    private lateinit var ivClose: ImageView
    /**
     * Stays null until the avatar load succeeds, and stays null if the load fails.
     */
    private var avatar: Drawable? = null
    /**
     * Built on the first share tap and reused on every later tap while this screen lives.
     */
    private var shareBitmap: Bitmap? = null

    companion object {
        @JvmStatic
        fun jump(activity: Activity, requestCode: Int) {
            // Passes false, so the share button keeps the text set in the layout.
            jump(activity, false, requestCode)
        }

        /**
         * isShareFriend: opened from "分享给好友" (the Java MineFragment) rather than from the gold balance;
         * the share button then reads share_friend instead of share_gold. The caller gets RESULT_OK under
         * requestCode once the card has gone to the share ways, and re-reads the balance.
         */
        @JvmStatic
        fun jump(activity: Activity, isShareFriend: Boolean, requestCode: Int) {
            val intent = Intent(activity, ShareActivity::class.java)
            // This key must match the one read in initView, or the button text never changes.
            intent.putExtra("share friend", isShareFriend)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        launch {
            try {
                // Glide's submit().get() blocks until the image is ready, so it runs on the IO
                // dispatcher and not on the main thread.
                val drawable = withContext(Dispatchers.IO) {
                    // The 80dp target is converted to pixels, e.g. 80dp at density 3.0 gives 240
                    // by 240 pixels.
                    Glide.with(this@ShareActivity).load(UserInfo.getInstance().userInfoBean.avatarPath).circleCrop()
                        .submit(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                80f,
                                MainApplication.instance.resources.displayMetrics
                            ).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                80f,
                                MainApplication.instance.resources.displayMetrics
                            ).toInt()
                        ).get()
                }
                avatar = drawable
                dismissLoading()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The loading indicator is cleared on both the success and failure paths.
                dismissLoading()
                ErrorHandler.handle(this@ShareActivity, e)
            }
        }
    }

    override fun initView() {
        clRoot = findViewById(R.id.cl_root)
        tvShare = findViewById(R.id.tv_share)
        ivClose = findViewById(R.id.iv_close)
        // A missing extra reads as false.
        if (intent.getBooleanExtra("share friend", false)) {
            tvShare.setText(R.string.share_friend)
        }
    }

    override fun initListener() {
        // A tap on any part of the root that no child consumes closes the screen.
        clRoot.setOnClickListener {
            finish()
        }

        tvShare.setOnClickListener {
            val intent = Intent(this, ShareWayActivity::class.java)
            intent.putExtra("type", "bitmap")
            if (shareBitmap == null) {
                val linearLayout = layoutInflater.inflate(R.layout.layout_share, null)
                val imageView = linearLayout.findViewById<ImageView>(R.id.iv_avatar)
                imageView.setImageDrawable(avatar)
                val textView = linearLayout.findViewById<TextView>(R.id.tv_user_name)
                textView.text = UserInfo.getInstance().userInfoBean.nickname
                val imageViewQr = linearLayout.findViewById<ImageView>(R.id.iv_qr)
                imageViewQr.setImageBitmap(
                    QrCodeUtil.createQrCodeOnWhite(
                        UserInfo.getInstance().userInfoBean.shareUrl,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            80f,
                            MainApplication.instance.resources.displayMetrics
                        ).toInt(),
                        Color.BLACK,
                        null
                    )
                )
                // If no WindowManager is returned, the width falls back to 0 and the card is
                // measured at zero width.
                val wm =
                    MainApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val width: Int = wm?.run {
                    val outMetrics = DisplayMetrics()
                    defaultDisplay.getMetrics(outMetrics)
                    outMetrics.widthPixels
                } ?: 0
                // Lay the share card out off-screen at screen width so it can be captured as a bitmap
                linearLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
                )
                // Layout gives the detached view and its children their bounds, and BitmapUtil
                // needs these before it can draw them.
                linearLayout.layout(
                    0,
                    0,
                    linearLayout.measuredWidth,
                    linearLayout.measuredHeight
                )
                shareBitmap = BitmapUtil.getViewBitmap(linearLayout)
            }
            // ShareWayActivity gets only a weak reference, so the bitmap stays reachable through
            // this activity's shareBitmap field and not through the static.
            ShareWayActivity.sharedBitmapRef = WeakReference(shareBitmap)
            // The result is set before leaving so the caller receives RESULT_OK whenever this
            // screen later finishes.
            setResult(RESULT_OK)
            startActivity(intent)
        }

        ivClose.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the loads and reports still running, so they do not touch this destroyed screen.
        cancel()
    }

    override fun finish() {
        super.finish()
        // Passing 0 and 0 removes the exit animation for every way this screen closes.
        overridePendingTransition(0, 0)
    }
}
