package cn.com.zendelor.punchforest.common.login

import android.app.Activity
import android.content.Intent

import app.wechat.WechatHelper

import cn.com.zendelor.punchforest.home.activity.MainActivity

import com.android.project.pro.eventbus.EventCenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.lang.ref.WeakReference

/**
 * Login of the Kotlin screens, through the same WeChat path as ActionActivity: WechatHelper asks the WeChat
 * app, WXEntryActivity signs in with its code and posts event 1001 once the user is stored; then the tabs
 * open in place of the login screen.
 */
object LoginManager {

    private var loginActivity: WeakReference<Activity>? = null

    fun login(activity: Activity) {
        loginActivity = WeakReference(activity)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        WechatHelper.getInstance().login(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: EventCenter<*>) {
        val activity = loginActivity?.get()
        if (event.eventCode != 1001 || activity == null || activity.isFinishing) {
            return
        }
        loginActivity = null
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
