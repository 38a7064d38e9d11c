package cn.com.zendelor.punchforest.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The activity lifecycle callbacks MainApplication registers at start; nothing in the app reads the events yet.
 */
object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
