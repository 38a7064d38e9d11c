/*
 * Closes the sort screen on click; FINISH and CANCEL both call finish(), and any other kind value
 * does nothing.
 */
package cn.com.zendelor.punchforest.home.activity

import android.view.View

class FinishClickListener(
    private val kind: Int,
    private val activity:SortHabitActivity
):
    View.OnClickListener{
    companion object{
         const val FINISH = 0
         const val CANCEL = 1
    }
    override fun onClick(v: View?) {
        when(kind){
            FINISH -> activity.finish()
            CANCEL -> activity.finish()
        }
    }
}
