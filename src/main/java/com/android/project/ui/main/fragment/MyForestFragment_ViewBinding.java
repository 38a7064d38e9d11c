/*
 * Binds MyForestFragment's forest container, statistics text and empty view from its layout, and
 * sends clicks on the add button to onClick. unbind clears the three fields and that listener, and
 * throws if called a second time.
 */
package com.android.project.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class MyForestFragment_ViewBinding implements Unbinder {
  public MyForestFragment target;

  public View view7f0901d5;

  @UiThread
  public MyForestFragment_ViewBinding(final MyForestFragment target, View source) {
    this.target = target;

    View view;
    // The Utils lookups throw if an id is missing or of the wrong class, so these fields are never
    // null after construction.
    target.clForest = Utils.findRequiredViewAsType(source, R.id.cl_forest, "field 'clForest'", LinearLayout.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    target.emptyLinear = Utils.findRequiredView(source, R.id.fragment_habit_emptyLinear, "field 'emptyLinear'");
    view = Utils.findRequiredView(source, R.id.fragment_habit_addBtn, "method 'onClick'");
    view7f0901d5 = view;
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
    MyForestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clForest = null;
    target.tvStatistics = null;
    target.emptyLinear = null;

    // The listener captures the fragment, so removing it lets the view stop holding it.
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
  }
}
