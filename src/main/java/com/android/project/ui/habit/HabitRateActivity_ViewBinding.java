/*
 * Binds the rate-setting screen's views into a HabitRateActivity and sends clicks from twelve
 * views to its single onClick(View). The constructor looks up each view by id under the given root
 * and stores most of them on the activity's fields. It also keeps each clickable view in a
 * ListenedView field so that unbind can detach that view's listener later. Every lookup is
 * required: a missing id or a wrong view type throws, and the quoted description goes into the
 * error message. unbind undoes this work once: it clears the activity's fields, removes every
 * listener and forgets the views, and a second call throws.
 */
package com.android.project.ui.habit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class HabitRateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled here; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  public HabitRateActivity target;

  /**
   * Each ListenedView field holds a view that received a click listener here, so unbind can clear
   * that listener; the return image and save button are held only in these fields, not on the
   * activity.
   */
  public View rateDateListenedView;

  public View rateWeekListenedView;

  public View rateMonthListenedView;

  public View monListenedView;

  public View tueListenedView;

  public View wedListenedView;

  public View thuListenedView;

  public View friListenedView;

  public View satListenedView;

  public View sunListenedView;

  public View returnImgListenedView;

  public View saveBtnListenedView;

  @UiThread
  public HabitRateActivity_ViewBinding(HabitRateActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HabitRateActivity_ViewBinding(final HabitRateActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
    // One temporary is reused for every clickable view, so each view is copied into its own
    // ListenedView field before the next lookup replaces it.
    View view;
    // Looks up the view first, then casts it: the plain View is kept for the listener and the
    // typed TextView goes to the field, and a view that is not a TextView makes castView throw.
    view = Utils.findRequiredView(source, R.id.activity_habitrate_rateDate, "field 'rateDate' and method 'onClick'");
    target.rateDate = Utils.castView(view, R.id.activity_habitrate_rateDate, "field 'rateDate'", TextView.class);
    rateDateListenedView = view;
    // The DebouncingOnClickListener passes a click on to doClick only while clicks are enabled. It
    // then disables clicks until the main thread posts a re-enable, so a fast second tap on any
    // debounced view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click lands in this one onClick, so that method has to tell the views apart
        // itself, for example by the view passed in.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_rateWeek, "field 'rateWeek' and method 'onClick'");
    target.rateWeek = Utils.castView(view, R.id.activity_habitrate_rateWeek, "field 'rateWeek'", TextView.class);
    rateWeekListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_rateMonth, "field 'rateMonth' and method 'onClick'");
    target.rateMonth = Utils.castView(view, R.id.activity_habitrate_rateMonth, "field 'rateMonth'", TextView.class);
    rateMonthListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three linear containers are stored as plain View, with no cast and no listener.
    target.dateSelectLinear = Utils.findRequiredView(source, R.id.activity_habitrate_dateSelectLinear, "field 'dateSelectLinear'");
    target.ereryWeekLinear = Utils.findRequiredView(source, R.id.activity_habitrate_ereryWeekLinear, "field 'ereryWeekLinear'");
    target.ereryMonthLinear = Utils.findRequiredView(source, R.id.activity_habitrate_ereryMonthLinear, "field 'ereryMonthLinear'");
    // The seven weekday views follow the same pattern as rateDate: a typed field on the activity
    // plus a debounced click that goes to onClick.
    view = Utils.findRequiredView(source, R.id.activity_habitrate_mon, "field 'mon' and method 'onClick'");
    target.mon = Utils.castView(view, R.id.activity_habitrate_mon, "field 'mon'", TextView.class);
    monListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_tue, "field 'tue' and method 'onClick'");
    target.tue = Utils.castView(view, R.id.activity_habitrate_tue, "field 'tue'", TextView.class);
    tueListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_wed, "field 'wed' and method 'onClick'");
    target.wed = Utils.castView(view, R.id.activity_habitrate_wed, "field 'wed'", TextView.class);
    wedListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_thu, "field 'thu' and method 'onClick'");
    target.thu = Utils.castView(view, R.id.activity_habitrate_thu, "field 'thu'", TextView.class);
    thuListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_fri, "field 'fri' and method 'onClick'");
    target.fri = Utils.castView(view, R.id.activity_habitrate_fri, "field 'fri'", TextView.class);
    friListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_sat, "field 'sat' and method 'onClick'");
    target.sat = Utils.castView(view, R.id.activity_habitrate_sat, "field 'sat'", TextView.class);
    satListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_habitrate_sun, "field 'sun' and method 'onClick'");
    target.sun = Utils.castView(view, R.id.activity_habitrate_sun, "field 'sun'", TextView.class);
    sunListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both edit fields are typed as EditText and get no listener here.
    target.ereryWeekEdit = Utils.findRequiredViewAsType(source, R.id.activity_habitrate_ereryWeekEdit, "field 'ereryWeekEdit'", EditText.class);
    target.ereryMonthEdit = Utils.findRequiredViewAsType(source, R.id.activity_habitrate_ereryMonthEdit, "field 'ereryMonthEdit'", EditText.class);
    // Found only for its click: no field on the activity receives the return image, and the same
    // is true of the save button below.
    view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
    returnImgListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_head_saveBtn, "method 'onClick'");
    saveBtnListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitRateActivity target = this.target;
    // Makes unbind one-shot: a second call finds target already null and throws instead of
    // clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its view tree.
    target.titleText = null;
    target.rateDate = null;
    target.rateWeek = null;
    target.rateMonth = null;
    target.dateSelectLinear = null;
    target.ereryWeekLinear = null;
    target.ereryMonthLinear = null;
    target.mon = null;
    target.tue = null;
    target.wed = null;
    target.thu = null;
    target.fri = null;
    target.sat = null;
    target.sun = null;
    target.ereryWeekEdit = null;
    target.ereryMonthEdit = null;

    // Each listener is an anonymous class that captures target, so clearing it cuts the link from
    // the view back to the activity before the view reference itself is dropped.
    rateDateListenedView.setOnClickListener(null);
    rateDateListenedView = null;
    rateWeekListenedView.setOnClickListener(null);
    rateWeekListenedView = null;
    rateMonthListenedView.setOnClickListener(null);
    rateMonthListenedView = null;
    monListenedView.setOnClickListener(null);
    monListenedView = null;
    tueListenedView.setOnClickListener(null);
    tueListenedView = null;
    wedListenedView.setOnClickListener(null);
    wedListenedView = null;
    thuListenedView.setOnClickListener(null);
    thuListenedView = null;
    friListenedView.setOnClickListener(null);
    friListenedView = null;
    satListenedView.setOnClickListener(null);
    satListenedView = null;
    sunListenedView.setOnClickListener(null);
    sunListenedView = null;
    returnImgListenedView.setOnClickListener(null);
    returnImgListenedView = null;
    saveBtnListenedView.setOnClickListener(null);
    saveBtnListenedView = null;
  }
}
