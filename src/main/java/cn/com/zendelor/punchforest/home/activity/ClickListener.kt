/*
 * Handles taps on the login screen, with each view choosing a branch through the index it passes
 * in. Index 0 starts login only when the agreement box is ticked and otherwise shows a hint toast.
 * Indexes 1 and 2 open WebActivity with a "url" extra, and any other index does nothing.
 */
package cn.com.zendelor.punchforest.home.activity

import android.content.Intent
import android.view.View
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.WebActivity
import cn.com.zendelor.punchforest.common.login.LoginManager
import com.android.project.util.ToastUtils

class ClickListener (private val index: Int, private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // Read at tap time; LoginActivity ticks the box during setup, so this passes
                // unless the user unticks it.
                if (activity.cbAgreement.isChecked) {
                    LoginManager.login(activity)
                } else {
                    ToastUtils.showToast(activity.getString(R.string.login_agreement_hint))
                }
            }
            1 -> {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("url", "https://pages.example/agreement-1")
                activity.startActivity(intent)
            }
            2 -> { val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("url", "https://pages.example/agreement-2")
                activity.startActivity(intent)
            }
        }
    }
}
