package cn.com.zendelor.punchforest.common.network

import android.content.Context

import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.bean.ApiData

import com.android.project.api.BaseAPI
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.ConUtil
import com.android.project.util.ToastUtils

/**
 * The Kotlin screens' response check, by the program's success rule (ConUtil.isRequestSuccess): a failed
 * answer's message is shown in a toast, a missing one as the network hint.
 */
object ApiChecker {

    @JvmStatic
    fun check(context: Context, data: ApiData<*>?): Boolean {
        if (data != null && ConUtil.isRequestSuccess(data.code)) {
            return true
        }
        ToastUtils.showToast(data?.message ?: context.getString(R.string.net_work_error_hint))
        return false
    }
}

/**
 * Reads the signed-in user's account (balance, name, avatar…) from userInfo into the user store, as the Java
 * screens do after a change. Returns false when the server refused.
 */
suspend fun UserInfo.refreshUserInfo(): Boolean {
    val body = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service.getUserInfo().body()
    if (body == null || !ConUtil.isRequestSuccess(body.success)) {
        return false
    }
    setLoginBean(body)
    return true
}
