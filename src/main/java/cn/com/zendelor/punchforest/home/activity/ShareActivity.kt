package cn.com.zendelor.punchforest.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.lib.core.common.support.data.ShareBitmapHolder
import app.lib.core.common.support.data.UserManager
import app.lib.core.common.support.util.ErrorHandler
import app.lib.core.common.support.util.QRCodeUtil
import app.lib.core.common.support.util.ViewBitmapUtil

import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.activity.ShareWayActivity

import com.bumptech.glide.Glide

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareActivity : BaseActivity(), CoroutineScope by MainScope() {

    private lateinit var clRoot: ConstraintLayout
    private lateinit var tvShare: TextView
    private lateinit var ivClose: ImageView
    private var avatar: Drawable? = null
    private var shareBitmap: Bitmap? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        launch {
            try {
                // Glide's get() blocks until the image loads, so it runs on the IO dispatcher
                // rather than the main thread.
                val bitmap = withContext(Dispatchers.IO) {
                    Glide.with(this@ShareActivity).load(UserManager.avatar).circleCrop()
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
                avatar = bitmap
                dismissLoading()
            } catch (e: Throwable) {
                // Loading is dismissed on both the success and the failure path.
                dismissLoading()
                ErrorHandler.handle(this@ShareActivity, e)
            }
        }
    }

    override fun initView() {
        clRoot = findViewById(R.id.cl_root)
        tvShare = findViewById(R.id.tv_share)
        ivClose = findViewById(R.id.iv_close)
    }

    override fun initListener() {
        clRoot.setOnClickListener {
            finish()
        }

        tvShare.setOnClickListener {
            val intent = Intent(this, ShareWayActivity::class.java)
            intent.putExtra("type", "bitmap")
            // The card is built on the first tap and reused afterwards, so it shows the avatar as
            // it was then; avatar is still null if the load has not finished or has failed.
            if (shareBitmap == null) {
                val linearLayout = layoutInflater.inflate(R.layout.layout_share, null)
                val imageView = linearLayout.findViewById<ImageView>(R.id.iv_avatar)
                imageView.setImageDrawable(avatar)
                val textView = linearLayout.findViewById<TextView>(R.id.tv_user_name)
                textView.text = UserManager.nickname
                val imageViewQr = linearLayout.findViewById<ImageView>(R.id.iv_qr)
                // 80dp converts with the screen density, e.g. 80 × 2.75 = 220px per side.
                imageViewQr.setImageBitmap(
                    QRCodeUtil.createQRCodeBitmap(
                        UserManager.qrCode,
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
                    )
                )
                // If no window manager is returned, the width falls back to 0 and the card is
                // measured at zero width.
                val wm =
                    MainApplication.instance.getSystemService(Context.WINDOW_SERVICE) as (WindowManager)?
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
                // The view is never attached to a window, so layout must run by hand; without it
                // the view keeps zero bounds and the captured bitmap has no content.
                linearLayout.layout(
                    0,
                    0,
                    linearLayout.measuredWidth,
                    linearLayout.measuredHeight
                )
                shareBitmap = ViewBitmapUtil.create(linearLayout)
            }
            // The holder gets only a weak reference; the shareBitmap field keeps the bitmap
            // reachable while this activity exists.
            ShareBitmapHolder.bitmapReference = WeakReference(shareBitmap)
            startActivity(intent)
        }

        ivClose.setOnClickListener {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition; it has to follow
        // super.finish().
        overridePendingTransition(0, 0)
    }
}
