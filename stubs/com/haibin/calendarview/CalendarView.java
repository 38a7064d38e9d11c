// Stand-in for the unserved library CalendarView (com.haibin.calendarview): a month calendar built
// in code, a week bar over a grid of the shown month's days, opening on the current month with
// today selected. Days given by setSchemeDate are drawn in their scheme colour; a tapped day
// becomes the selected one; scrollToPre/scrollToNext change the month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A date outside the calendar's range was chosen; this stand-in has no range limit. */
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick is true for a tapped day, false when a month change moved the selection. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final int WEEK_START = java.util.Calendar.SUNDAY;

    private final MonthGrid grid;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private int shownYear;
    private int shownMonth; // 1 to 12
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        WeekBar weekBar = new DayNamesBar(context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(WEEK_START);
        grid = new MonthGrid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = date(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Replaces the marked days; each key is its Calendar's toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        grid.invalidate();
    }

    /** Shows the previous month. smooth asks for an animation, which this stand-in leaves out. */
    public void scrollToPre(boolean smooth) {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    /** Shows the next month. smooth asks for an animation, which this stand-in leaves out. */
    public void scrollToNext(boolean smooth) {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    /** Shows the month and selects today in the current month, else the month's first day. */
    private void showMonth(int year, int month) {
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        java.util.Calendar today = java.util.Calendar.getInstance();
        boolean thisMonth = year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1;
        selected = date(year, month, thisMonth ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1);
        grid.requestLayout();
        grid.invalidate();
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The default week bar: seven day names. */
    private static class DayNamesBar extends WeekBar {
        private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

        DayNamesBar(Context context) {
            super(context);
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }

        @Override protected void onWeekStartChange(int weekStart) {
            for (int i = 0; i < 7; i++) {
                ((TextView) getChildAt(i)).setText(NAMES[(weekStart - 1 + i) % 7]);
            }
        }
    }

    /** The shown month's days, seven to a row; a tap selects a day. */
    private class MonthGrid extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthGrid(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        /** Empty cells before day 1. */
        private int offset() {
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.clear();
            first.set(shownYear, shownMonth - 1, 1);
            return (first.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7;
        }

        private int daysInMonth() {
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.clear();
            first.set(shownYear, shownMonth - 1, 1);
            return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        }

        @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int rows = (offset() + daysInMonth() + 6) / 7;
            setMeasuredDimension(getDefaultSize(dp(300), widthMeasureSpec),
                    resolveSize(rows * dp(44), heightMeasureSpec));
        }

        @Override protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            float cellHeight = dp(44);
            float radius = Math.min(cellWidth, cellHeight) / 2 - dp(4);
            int offset = offset();
            for (int day = 1; day <= daysInMonth(); day++) {
                int cell = offset + day - 1;
                float cx = (cell % 7 + 0.5f) * cellWidth;
                float cy = (cell / 7 + 0.5f) * cellHeight;
                Calendar scheme = schemes.get(date(shownYear, shownMonth, day).toString());
                if (scheme != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(scheme.getSchemeColor());
                    canvas.drawCircle(cx, cy, radius, paint);
                }
                if (selected.getYear() == shownYear && selected.getMonth() == shownMonth && selected.getDay() == day) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1.5f));
                    paint.setColor(Color.DKGRAY);
                    canvas.drawCircle(cx, cy, radius, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(scheme != null ? Color.WHITE : Color.DKGRAY);
                paint.setTextSize(dp(14));
                canvas.drawText(String.valueOf(day), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int column = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / dp(44));
                int day = row * 7 + Math.min(column, 6) - offset() + 1;
                if (day >= 1 && day <= daysInMonth()) {
                    selected = date(shownYear, shownMonth, day);
                    invalidate();
                    performClick();
                    if (selectListener != null) selectListener.onCalendarSelect(selected, true);
                }
            }
            return true;
        }
    }
}
