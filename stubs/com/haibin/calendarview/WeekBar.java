// Stand-in for the unserved library CalendarView (com.haibin.calendarview): the row of weekday
// names above the month grid. A subclass adds its own day views and labels them in
// onWeekStartChange.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Called by CalendarView when the bar is shown, with the first day of the week:
     * 1 Sunday, 2 Monday, 7 Saturday (java.util.Calendar's numbers).
     */
    protected void onWeekStartChange(int weekStart) {
    }
}
