package cn.com.zendelor.punchforest.common.manager

import cn.com.zendelor.punchforest.MainApplication

import com.android.project.db.DBManager

import org.xutils.x

/**
 * What the app needs before its first screen: xUtils bound to the application, and the local database.
 */
object StartupManager {

    fun initialize() {
        x.Ext.init(MainApplication.instance)
        DBManager.initDB()
    }
}
