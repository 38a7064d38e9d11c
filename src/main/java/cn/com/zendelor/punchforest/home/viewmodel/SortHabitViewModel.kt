package cn.com.zendelor.punchforest.home.viewmodel

import androidx.lifecycle.ViewModel

import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager

import com.android.project.api.BaseAPI

import com.google.gson.Gson

/**
 * Saving the order SortHabitActivity's list shows (habitSort); onFinish closes the screen once it is saved,
 * onReload asks for the list again after a change (a deletion).
 */
class SortHabitViewModel : ViewModel() {

    var onFinish: (() -> Unit)? = null
    var onReload: (() -> Unit)? = null

    suspend fun saveOrder(ids: List<String>) {
        val service = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
        if (ApiChecker.check(MainApplication.instance, service.sortHabits(Gson().toJson(ids)).body())) {
            onFinish?.invoke()
        }
    }
}
