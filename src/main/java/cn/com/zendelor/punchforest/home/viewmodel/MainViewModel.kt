/*
 * Fetches the habit list from habitList and publishes it through habits for a screen to observe.
 */
package cn.com.zendelor.punchforest.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.com.zendelor.punchforest.MainApplication
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager
import cn.com.zendelor.punchforest.home.bean.Habit

import com.android.project.api.BaseAPI

/**
 * The signed-in user's habits, in their saved order (habitList).
 */
class MainViewModel : ViewModel() {

    private val mutableHabits = MutableLiveData<List<Habit>?>()
    val habits: LiveData<List<Habit>?> = mutableHabits

    /**
     * On a refused or missing answer, ApiChecker shows a toast and habits keeps its previous
     * value. Thrown network errors are not caught here and reach the caller.
     */
    suspend fun loadHabits() {
        val body = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service.getHabits().body()
        if (ApiChecker.check(MainApplication.instance, body)) {
            // Setting value requires the main thread, so loadHabits must run in a main-thread
            // coroutine.
            mutableHabits.value = body?.content
        }
    }
}
