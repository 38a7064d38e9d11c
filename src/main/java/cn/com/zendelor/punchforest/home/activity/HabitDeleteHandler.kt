/*
 * Turns a habit click into a delete confirmation dialog. Its delete button gets a listener holding
 * the habit id, the dialog and this handler, and its cancel button only dismisses the dialog.
 */
package cn.com.zendelor.punchforest.home.activity

import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.dialog.GenericDialog
import cn.com.zendelor.punchforest.home.bean.Habit

class HabitDeleteHandler(
    val activity:SortHabitActivity
): (Habit) -> Unit {
    override fun invoke(habit: Habit) {
        // A habit with a null id opens no dialog.
        habit.id?.let {habitId ->
            GenericDialog(
                activity
            ).apply {
                setTitle(
                    activity.getString(R.string.delete_habit_confirm_message)
                )
                setPositiveButton(activity.getString(R.string.delete),
                    DeleteHabitClickListener(habitId, this, this@HabitDeleteHandler))
                setNegativeButton(activity.getString(R.string.cancel), DismissDialogClickListener(
                    this
                ))
                // A tap outside the dialog also closes it.
                setCanceledOnTouchOutside(true)
                show()
            }
        }
    }
}
