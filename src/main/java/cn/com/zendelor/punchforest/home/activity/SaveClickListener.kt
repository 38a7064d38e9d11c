/*
 * Handles a tap on Save by passing the habits' current on-screen order to the sort view model. The
 * call runs in the activity's coroutine scope, with the loading indicator shown until it ends or
 * fails.
 */
package cn.com.zendelor.punchforest.home.activity

import android.view.View
import com.android.project.util.ErrorHandler
import cn.com.zendelor.punchforest.home.bean.Habit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SaveClickListener(
    private val activity: SortHabitActivity
): View.OnClickListener {

    override fun onClick(v: View?) {
        // With no items, the click does nothing and no loading indicator appears.
        if(activity.adapter.items.isNotEmpty()) {
            activity.showLoading()
            activity.launch {
                try {
                    // Ids follow the adapter's current order, which dragging changes. Non-Habit
                    // items are skipped, and a null id is sent as an empty string.
                    activity.sortHabitViewModel
                        .saveOrder(
                        activity.adapter.items
                            .filterIsInstance<Habit>()
                            .map { it.id ?: "" }
                        )
                    activity.dismissLoading()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops; only other errors
                    // reach ErrorHandler.
                    throw e
                } catch (e: Throwable){
                    activity.dismissLoading()
                    ErrorHandler.handle(activity, e)
                }
            }
        }
    }
}
