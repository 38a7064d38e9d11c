/*
 * Loads one habit by its id, with this month's punch rows, and fills the detail views from the
 * answer. The last loaded habit is kept for the edit button. An edit that returns RESULT_OK sets
 * edited and loads the habit again, and onRightNavClick then passes RESULT_OK to the host
 * activity. Requests run in a MainScope that is cancelled together with the view.
 */
package cn.com.zendelor.punchforest.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.network.ApiChecker
import cn.com.zendelor.punchforest.common.network.ForestApi
import cn.com.zendelor.punchforest.common.network.RetrofitManager
import cn.com.zendelor.punchforest.home.activity.AddHabitActivity
import cn.com.zendelor.punchforest.home.bean.Habit

import com.android.project.api.BaseAPI
import com.android.project.util.ErrorHandler

import com.bumptech.glide.Glide
import com.google.gson.Gson

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The detail of the habit given as argument "habit id" (habitDetail, this month's punches), as the Java
 * DaKaDetailFragment shows it: current tree, frequency, reminders, totals; "编辑" opens AddHabitActivity on
 * it. onRightNavClick, run as the host closes, hands an edit on to the host's caller as RESULT_OK.
 */
class HabitDetailFragment : Fragment() {

    private val scope = MainScope()
    private var habit: Habit? = null
    /**
     * Set only by an edit that returns RESULT_OK and never cleared, so once it is true the host
     * gets RESULT_OK when it closes.
     */
    private var edited = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_fragment_habit_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until the first answer arrives, habit is null and a tap on 编辑 is ignored.
        view.findViewById<View>(R.id.tv_edit).setOnClickListener { habit?.let { edit(it) } }
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancel()
    }

    private fun load() {
        // Without the argument nothing loads, and the views keep their layout defaults.
        val habitId = arguments?.getString("habit id") ?: return
        // Only the current month's punch rows are requested, so the punch count shown below covers
        // this month alone.
        val month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date())
        scope.launch {
            try {
                val body = RetrofitManager.getInstance(BaseAPI.baseUrl, ForestApi::class.java).service
                    .getHabitDetail(habitId, month).body()
                if (ApiChecker.check(requireContext(), body)) {
                    body?.content?.let { show(it) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Once the fragment is detached, activity is null and the error is dropped without
                // a message.
                activity?.let { ErrorHandler.handle(it, e) }
            }
        }
    }

    private fun show(habit: Habit) {
        this.habit = habit
        // The habit is kept before this check, and without a view nothing is drawn.
        val view = view ?: return
        Glide.with(this).load(habit.currentTreeIcon).centerInside().into(view.findViewById<ImageView>(R.id.iv_tree))
        view.findViewById<TextView>(R.id.tv_name).text = habit.name
        // Week and month frequencies show a count, with a missing count shown as 0. Any other
        // value, null included, lists the chosen weekdays.
        view.findViewById<TextView>(R.id.tv_frequency).text = when (habit.frequency) {
            Habit.FREQUENCY_WEEK -> getString(R.string.habit_detail_frequency_week, habit.frequencyTimes ?: 0)
            Habit.FREQUENCY_MONTH -> getString(R.string.habit_detail_frequency_month, habit.frequencyTimes ?: 0)
            else -> getString(R.string.habit_detail_frequency_day, days(habit.frequencyDays).joinToString("") {
                // it % 7 maps day 7 to entry 0 of habit_detail_week and days 1 to 6 to entries 1
                // to 6.
                resources.getStringArray(R.array.habit_detail_week)[it % 7]
            })
        }
        // Reminder times are joined with 、, so ["08:00","21:30"] gives "08:00、21:30"; with no
        // times the text shows 无.
        view.findViewById<TextView>(R.id.tv_remind).text =
            getString(R.string.habit_detail_remind, list(habit.remindTime).joinToString("、").ifEmpty { "无" })
        view.findViewById<TextView>(R.id.tv_total).text =
            getString(R.string.habit_detail_totals, habit.totalPunchedTimes ?: 0, habit.longestContinuousTimes ?: 0)
        // Counts only this month's rows whose type is TYPE_PUNCHED; a null list counts as 0.
        view.findViewById<TextView>(R.id.tv_punches).text = getString(R.string.habit_detail_month_punches,
            habit.punchInfos.orEmpty().filter { it.type == Habit.PunchInfo.TYPE_PUNCHED }.size)
    }

    /** AddHabitActivity's edit extras, from the habit shown. */
    private fun edit(habit: Habit) {
        val intent = Intent(requireContext(), AddHabitActivity::class.java)
        intent.putExtra("habit id", habit.id)
        // A missing mode is sent as MODE_NORMAL.
        intent.putExtra("habit mode", habit.mode ?: Habit.MODE_NORMAL)
        intent.putExtra("habit tree id", habit.currentTreeId)
        intent.putExtra("habit icon", habit.icon)
        intent.putExtra("habit name", habit.name)
        intent.putExtra("habit frequency", habit.frequency)
        // The days and remind times are decoded from their JSON strings and passed as an IntArray
        // and a String array.
        intent.putExtra("habit frequency days", days(habit.frequencyDays).toIntArray())
        // A missing count is sent as 1 here, while the screen shows it as 0.
        intent.putExtra("habit frequency times", habit.frequencyTimes ?: 1)
        intent.putExtra("habit remind time", list(habit.remindTime).toTypedArray())
        intent.putExtra("habit remind question", habit.remindQuestion)
        startActivityForResult(intent, REQUEST_EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK counts; a cancelled edit leaves edited and the shown data unchanged.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            edited = true
            load()
        }
    }

    fun onRightNavClick() {
        if (edited) {
            activity?.setResult(Activity.RESULT_OK)
        }
    }

    /** signDays, a JSON array of weekdays 1..7 in a string. */
    private fun days(json: String?): List<Int> =
        if (json.isNullOrBlank()) emptyList() else Gson().fromJson(json, IntArray::class.java).toList()

    /** remind, a JSON array of "HH:mm" times in a string. */
    private fun list(json: String?): List<String> =
        if (json.isNullOrBlank()) emptyList() else Gson().fromJson(json, Array<String>::class.java).toList()

    companion object {
        // The request code that ties the editor's result back to this fragment in
        // onActivityResult.
        private const val REQUEST_EDIT = 2000
    }
}
