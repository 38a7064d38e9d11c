/*
 * Base template for screens. In onCreate it sets the orientation, inflates the layout and calls
 * initView, initData and initListener in that order. It then sets up an optional toolbar from the
 * overridable hooks. Each onResume checks connectivity and shows a toast when there is no usable
 * network. showLoading and dismissLoading share one lazily created loading dialog.
 */
package cn.com.zendelor.punchforest.common.activity

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.dialog.LoadingDialog
import com.android.project.util.ToastUtils

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData(bundle: Bundle?)
    abstract fun initListener()

    open fun isPortraitOnly() = true
    open fun hasToolbar() = false
    open fun isToolbarLineVisible() = false
    open fun getTitleText(): CharSequence? { return null }
    open fun getLeftNavIcon(): Int { return 0}
    open fun getRightNavIcon(): Int { return 0 }
    open fun onPreDestroy() {}
    open fun onLeftNavClick() {}
    open fun onRightNavClick() {}

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // The orientation is requested before super.onCreate, so the activity starts in portrait.
        if (isPortraitOnly()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)

        // A layout id of 0 skips setContentView and initView, but initData still receives the
        // saved-state bundle and initListener still runs.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
            initView()
        }

        initData(savedInstanceState)

        initListener()

        // When hasToolbar is true, the inflated layout must contain v_toolbar_line, tv_title and
        // both nav button ids. Otherwise findViewById returns null and the access below throws.
        if (getLayoutId() != 0 && hasToolbar()) {

            val toolbarLine = findViewById<View>(R.id.v_toolbar_line)
            if (isToolbarLineVisible()) {
                toolbarLine.visibility = View.VISIBLE
            } else {
                toolbarLine.visibility = View.GONE
            }

            val title = findViewById<TextView>(R.id.tv_title)
            // When getTitleText returns null, the title keeps whatever visibility the layout gives
            // it.
            getTitleText()?.let {
                title.visibility = View.VISIBLE
                title.text = it
            }

            val leftNavButton = findViewById<ImageView>(R.id.iv_nav_left_btn)
            // An icon id of 0 means no button is set up, and the view keeps its layout visibility.
            if (getLeftNavIcon() != 0) {
                leftNavButton.visibility = View.VISIBLE
                leftNavButton.setImageResource(getLeftNavIcon())
                // onPreDestroy runs first, then onLeftNavClick; both do nothing by default, so the
                // left button does nothing unless a subclass overrides one.
                leftNavButton.setOnClickListener {
                    onPreDestroy()
                    onLeftNavClick()
                }
            }

            val rightNavButton = findViewById<ImageView>(R.id.iv_nav_right_btn)
            if (getRightNavIcon() != 0) {
                rightNavButton.visibility = View.VISIBLE
                rightNavButton.setImageResource(getRightNavIcon())
                rightNavButton.setOnClickListener {
                    onRightNavClick()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // This runs on every resume. A null or unavailable active network only shows a toast, and
        // the screen carries on.
        if (activeNetwork == null || !activeNetwork.isAvailable) {
            ToastUtils.showToast(
                this.getString(R.string.net_work_error_hint)
            )
        }
    }

    /**
     * The dialog is built once and kept, so later calls only show the same instance again.
     */
    fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.show()
        } else {
            loadingDialog = LoadingDialog(
                this
            )
            loadingDialog!!.setCanceledOnTouchOutside(false)
            loadingDialog!!.setOnKeyListener(
                DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish()
                        dialog.dismiss()
                        return@OnKeyListener true
                    }
                    false
                }
            )
            loadingDialog!!.show()
        }
    }

    open fun dismissLoading() {
        // This does nothing if showLoading was never called or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }
}
