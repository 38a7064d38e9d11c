/*
 * Finishes ModifyUserInfoActivity's avatar upload. On success it takes the uploaded object's URL
 * for objName and sends it as the new portrait in a coroutine of the activity. Only when the
 * server accepts the portrait is the URL stored in UserInfo and shown, circle-cropped, in
 * iv_avatar. Success and failure both end the activity's loading state; a failure shows the
 * network hint instead.
 */
package cn.com.zendelor.punchforest.home.callback

import android.widget.ImageView

import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager
import cn.com.zendelor.punchforest.home.activity.ModifyUserInfoActivity

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.android.project.api.BaseAPI
import com.android.project.logger.OSSCenter
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.ErrorHandler
import com.android.project.util.ToastUtils

import com.bumptech.glide.Glide

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The end of ModifyUserInfoActivity's avatar upload (OSS calls it on its own thread): the uploaded
 * object's URL becomes the user's avatar (portrait), in the user store and on the screen.
 */
class UploadCallback(
    private val activity: ModifyUserInfoActivity,
    private val objName: String
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        val url = OSSCenter.getInstance(activity).getFileUrl(objName)
        // The server call and the view updates run in a coroutine of the activity's scope instead
        // of directly in the OSS callback.
        activity.launch {
            try {
                val service = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
                val saved = ApiChecker.check(activity, service.modifyAvatar(url).body())
                activity.dismissLoading()
                if (saved) {
                    // The store and the view change only after the server accepted the portrait,
                    // so a refused change leaves the old avatar in both places.
                    UserInfo.getInstance().setAvatarPath(url)
                    Glide.with(activity).load(url).circleCrop().into(activity.findViewById<ImageView>(R.id.iv_avatar))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                // reported as an error.
                throw e
            } catch (e: Throwable) {
                activity.dismissLoading()
                ErrorHandler.handle(activity, e)
            }
        }
    }

    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        // Failure is reported off the main thread, so the loading view and the toast are touched
        // through runOnUiThread. The client and service exceptions are not shown, only the generic
        // network hint.
        activity.runOnUiThread {
            activity.dismissLoading()
            ToastUtils.showToast(activity.getString(R.string.net_work_error_hint))
        }
    }
}
