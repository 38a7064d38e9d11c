/*
 * Handles both buttons of the habit-delete dialog. Confirm closes the dialog, shows the sort
 * screen's loading state and, in a coroutine of that screen (taken from HabitDeleteHandler), sends
 * delete for habitId; on success it calls the view model's onReload. Cancel only closes the
 * dialog.
 */
package cn.com.zendelor.punchforest.home.activity

import android.view.View

import cn.com.zendelor.punchforest.common.dialog.GenericDialog
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager

import com.android.project.api.BaseAPI
import com.android.project.util.ErrorHandler

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The delete dialog's confirm button: deletes the habit on the server (delete), then has the sort screen
 * load its list again.
 */
class DeleteHabitClickListener(
    private val habitId: String,
    private val dialog: GenericDialog,
    private val handler: HabitDeleteHandler
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        val activity = handler.activity
        activity.showLoading()
        activity.launch {
            try {
                val service = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
                val deleted = ApiChecker.check(activity, service.deleteHabit(habitId).body())
                // Loading is hidden for both a refused and an accepted answer, and the catch below
                // hides it for a thrown error.
                activity.dismissLoading()
                if (deleted) {
                    // If the sort screen set no onReload, the deletion still stands but the list
                    // is not refreshed.
                    activity.sortHabitViewModel.onReload?.invoke()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                // reported as an error below.
                throw e
            } catch (e: Throwable) {
                activity.dismissLoading()
                ErrorHandler.handle(activity, e)
            }
        }
    }
}

/** The delete dialog's cancel button. */
class DismissDialogClickListener(private val dialog: GenericDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
