/*
 * Connects a DaKaDetailFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and routes the six clickable views to the fragment's single
 * onClick; unbind later undoes this. This object keeps the six click views in its own fields only
 * so that unbind can detach their listeners. Construction must finish before the fragment reads
 * its fields, and unbind may run once, since a second call throws. Every lookup is required, so a
 * layout missing any listed id fails the binding instead of leaving a null field.
 */
package com.android.project.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.ui.main.view.ForestView;
import com.haibin.calendarview.CalendarView;

public class DaKaDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  public DaKaDetailFragment target;

  /**
   * Each click field holds the same view object that is written into the fragment, or, for the
   * month buttons, a view with no fragment field. This lets unbind clear its listener after the
   * fragment's references are gone.
   */
  public View prevYearClick;
  public View nextYearClick;
  public View prevMonthClick;
  public View nextMonthClick;
  public View editClick;
  public View sortClick;

  /**
   * Must run on the main thread, as it attaches listeners to views. The string passed with each
   * lookup only names the field or method in the error raised when that id is missing or has the
   * wrong type.
   */
  @UiThread
  public DaKaDetailFragment_ViewBinding(final DaKaDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so it is reassigned before each
    // setOnClickListener call.
    View view;
    target.frequencyText = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'frequencyText'", TextView.class);
    target.remindTimeImg = Utils.findRequiredViewAsType(source, R.id.iv_remind_time, "field 'remindTimeImg'", ImageView.class);
    target.remindTimeText = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'remindTimeText'", TextView.class);
    target.forestView = Utils.findRequiredViewAsType(source, R.id.fv_forest, "field 'forestView'", ForestView.class);
    target.ivStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_status_1, "field 'ivStatus1'", ImageView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status_1, "field 'tvStatus1'", TextView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'ivArrow1'", ImageView.class);
    target.ivStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_status_2, "field 'ivStatus2'", ImageView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status_2, "field 'tvStatus2'", TextView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'ivArrow2'", ImageView.class);
    target.ivStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_status_3, "field 'ivStatus3'", ImageView.class);
    target.tvStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_status_3, "field 'tvStatus3'", TextView.class);
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_3, "field 'ivArrow3'", ImageView.class);
    target.ivStatus4 = Utils.findRequiredViewAsType(source, R.id.iv_status_4, "field 'ivStatus4'", ImageView.class);
    target.tvStatus4 = Utils.findRequiredViewAsType(source, R.id.tv_status_4, "field 'tvStatus4'", TextView.class);
    target.tvTotalPunchedTimes = Utils.findRequiredViewAsType(source, R.id.tv_total_punched_times, "field 'tvTotalPunchedTimes'", TextView.class);
    target.tvLongestContinuousTimes = Utils.findRequiredViewAsType(source, R.id.tv_longest_continuous_times, "field 'tvLongestContinuousTimes'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.cv_punch, "field 'mCalendarView'", CalendarView.class);
    // Looked up untyped first so that one view object can be cast into the field, kept for unbind,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_prev_year, "field 'tvPrevYear' and method 'onClick'");
    target.tvPrevYear = Utils.castView(view, R.id.tv_prev_year, "field 'tvPrevYear'", TextView.class);
    prevYearClick = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, then passes the view to onClick. All six buttons share onClick, so it must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_year, "field 'tvNextYear' and method 'onClick'");
    target.tvNextYear = Utils.castView(view, R.id.tv_next_year, "field 'tvNextYear'", TextView.class);
    nextYearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYearlyTotalPunchedTimes = Utils.findRequiredViewAsType(source, R.id.tv_yearly_total_punched_times, "field 'tvYearlyTotalPunchedTimes'", TextView.class);
    // Twelve month containers, January to December, each bound to its own field.
    target.llJan = Utils.findRequiredViewAsType(source, R.id.ll_jan, "field 'llJan'", LinearLayout.class);
    target.llFeb = Utils.findRequiredViewAsType(source, R.id.ll_feb, "field 'llFeb'", LinearLayout.class);
    target.llMar = Utils.findRequiredViewAsType(source, R.id.ll_mar, "field 'llMar'", LinearLayout.class);
    target.llApr = Utils.findRequiredViewAsType(source, R.id.ll_apr, "field 'llApr'", LinearLayout.class);
    target.llMay = Utils.findRequiredViewAsType(source, R.id.ll_may, "field 'llMay'", LinearLayout.class);
    target.llJun = Utils.findRequiredViewAsType(source, R.id.ll_jun, "field 'llJun'", LinearLayout.class);
    target.llJul = Utils.findRequiredViewAsType(source, R.id.ll_jul, "field 'llJul'", LinearLayout.class);
    target.llAug = Utils.findRequiredViewAsType(source, R.id.ll_aug, "field 'llAug'", LinearLayout.class);
    target.llSep = Utils.findRequiredViewAsType(source, R.id.ll_sep, "field 'llSep'", LinearLayout.class);
    target.llOct = Utils.findRequiredViewAsType(source, R.id.ll_oct, "field 'llOct'", LinearLayout.class);
    target.llNov = Utils.findRequiredViewAsType(source, R.id.ll_nov, "field 'llNov'", LinearLayout.class);
    target.llDec = Utils.findRequiredViewAsType(source, R.id.ll_dec, "field 'llDec'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    // No cast is applied here, so the fragment's tvEdit and tvSort fields must be typed as View or
    // wider.
    target.tvEdit = view;
    editClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
    target.tvSort = view;
    sortClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.advertRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_habit_detail_advertRecycler, "field 'advertRecycler'", RecyclerView.class);
    // The month arrows bind only a click handler and the fragment keeps no field for them, so
    // prevMonthClick and nextMonthClick are the only references used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_prev_month, "method 'onClick'");
    prevMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_month, "method 'onClick'");
    nextMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaKaDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment outlive its view hierarchy without holding
    // those views.
    target.frequencyText = null;
    target.remindTimeImg = null;
    target.remindTimeText = null;
    target.forestView = null;
    target.ivStatus1 = null;
    target.tvStatus1 = null;
    target.ivArrow1 = null;
    target.ivStatus2 = null;
    target.tvStatus2 = null;
    target.ivArrow2 = null;
    target.ivStatus3 = null;
    target.tvStatus3 = null;
    target.ivArrow3 = null;
    target.ivStatus4 = null;
    target.tvStatus4 = null;
    target.tvTotalPunchedTimes = null;
    target.tvLongestContinuousTimes = null;
    target.tvMonth = null;
    target.mCalendarView = null;
    target.tvPrevYear = null;
    target.tvYear = null;
    target.tvNextYear = null;
    target.tvYearlyTotalPunchedTimes = null;
    target.llJan = null;
    target.llFeb = null;
    target.llMar = null;
    target.llApr = null;
    target.llMay = null;
    target.llJun = null;
    target.llJul = null;
    target.llAug = null;
    target.llSep = null;
    target.llOct = null;
    target.llNov = null;
    target.llDec = null;
    target.tvEdit = null;
    target.tvSort = null;
    target.advertRecycler = null;

    // Each anonymous listener holds the fragment. Removing the listeners stops the views from
    // keeping the fragment reachable.
    prevYearClick.setOnClickListener(null);
    prevYearClick = null;
    nextYearClick.setOnClickListener(null);
    nextYearClick = null;
    editClick.setOnClickListener(null);
    editClick = null;
    sortClick.setOnClickListener(null);
    sortClick = null;
    prevMonthClick.setOnClickListener(null);
    prevMonthClick = null;
    nextMonthClick.setOnClickListener(null);
    nextMonthClick = null;
  }
}
