/*
 * Builds the weekday header row for a calendar view: it inflates the week_bar layout into itself,
 * and on each week-start change it relabels its children from a string array rotated to match.
 */
package cn.com.zendelor.punchforest.home.fragment

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import cn.com.zendelor.punchforest.R

import com.haibin.calendarview.WeekBar

import java.util.Calendar

class HabitDetailWeekBar(context : Context) : WeekBar(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.week_bar, this, true)
    }

    /**
     * Every child must be a TextView, and the array needs at least seven entries. The array is
     * used as a Sunday-first list, so with Monday first child i shows arr[i + 1] and child 6 wraps
     * to arr[0].
     */
    override fun onWeekStartChange(startDayOfWeek: Int) {
        for (i in 0 until childCount) {
            val weekText = getChildAt(i) as TextView
            val arr = context.resources.getStringArray(R.array.habit_detail_week)
            // The week starts on Sunday, on Monday, or otherwise on Saturday
            when (startDayOfWeek) {
                Calendar.SUNDAY -> weekText.text = arr[i]
                Calendar.MONDAY -> if (i == 6) {
                    weekText.text = arr[0]
                } else {
                    weekText.text = arr[i + 1]
                }
                else -> if (i == 0) {
                    weekText.text = arr[6]
                } else {
                    weekText.text = arr[i - 1]
                }
            }
            weekText.setTextColor(context.resources.getColor(R.color.default_light_white))
            weekText.textSize = 10f
        }
    }

}
