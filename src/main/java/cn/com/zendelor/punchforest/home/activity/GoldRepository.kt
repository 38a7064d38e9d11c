package cn.com.zendelor.punchforest.home.activity

import android.app.Activity

import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager
import cn.com.zendelor.punchforest.home.bean.GoldRecordList

import com.android.project.api.BaseAPI
import com.android.project.util.ErrorHandler
import kotlinx.coroutines.CancellationException

/**
 * The signed-in user's gold records, 20 a page, newest first: the same records as the Java GoldRecordActivity
 * (trans). A refused or failed request is reported to the user and gives a page with no records.
 */
class GoldRepository(private val activity: Activity) {

    suspend fun getRecords(page: Int): GoldRecordList {
        try {
            val body = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
                .getGoldRecords("20", page.toString()).body()
            if (ApiChecker.check(activity, body)) {
                return body?.content ?: GoldRecordList(null, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorHandler.handle(activity, e)
        }
        return GoldRecordList(null, null)
    }
}
