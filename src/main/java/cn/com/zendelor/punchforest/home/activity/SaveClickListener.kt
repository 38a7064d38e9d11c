package cn.com.zendelor.punchforest.home.activity

import android.view.View
import app.shared.feature.core.common.error.handleError
import cn.com.zendelor.punchforest.home.bean.Habit
import kotlinx.coroutines.launch

class SaveClickListener(
    private val activity: SortHabitActivity
): View.OnClickListener {

    override fun onClick(v: View?) {
        // With no items, nothing is saved and no loading is shown.
        if(activity.adapter.items.isNotEmpty()) {
            activity.showLoading()
            activity.launch {
                try {
                    // Ids are sent in the adapter's current order, which dragging rearranges;
                    // non-Habit items are dropped.
                    activity.sortHabitViewModel
                        .saveOrder(
                        activity.adapter.items
                            .filterIsInstance<Habit>()
                            .map { it.id ?: "" }
                        )
                    activity.dismissLoading()
                } catch (e: Throwable){
                    activity.dismissLoading()
                    activity.handleError(e)
                }
            }
        }
    }
}
