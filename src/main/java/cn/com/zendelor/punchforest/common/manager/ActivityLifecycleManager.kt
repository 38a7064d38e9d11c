package cn.com.zendelor.punchforest.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activities that are alive, in the order they were created, so the one on top can be found.
 */
object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {

    val activities = mutableListOf<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
