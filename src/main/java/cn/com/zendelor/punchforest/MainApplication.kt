package cn.com.zendelor.punchforest

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication

import app.wechat.WechatHelper

import com.umeng.commonsdk.UMConfigure

import cn.com.zendelor.punchforest.common.manager.ActivityLifecycleManager
import cn.com.zendelor.punchforest.common.manager.StartupManager
import cn.com.zendelor.punchforest.core.loader.BackgroundLoader

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainApplication : MultiDexApplication() {

    companion object {
        @JvmStatic
        lateinit var instance: MainApplication
            private set

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getColorByResId(resId: Int): Int = ContextCompat.getColor(instance, resId)

        @JvmStatic
        fun getStringByResId(resId: Int): String = instance.getString(resId)
    }

    /**
     * Starts the SDKs that wait for the user's consent (ActionActivity calls it once the privacy panel is
     * accepted): WeChat registration, which sharing needs.
     */
    fun initSDK() {
        WechatHelper.getInstance().register(this)
    }

    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(ActivityLifecycleManager)

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null)

        // Forces the loader object to initialize before its background work starts
        BackgroundLoader

        // This coroutine lives in GlobalScope, so load runs alongside StartupManager.initialize
        // and is never cancelled with any component.
        GlobalScope.launch {
            BackgroundLoader.load()
        }

        StartupManager.initialize()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // Set here, before onCreate runs, so getInstance works from onCreate onward. Reading it
        // any earlier throws, because the property is lateinit.
        instance = this
    }
}
