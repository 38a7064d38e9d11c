/*
 * Binds HabitFragment's header views and pager from its layout, and sends taps on the two header
 * labels and the two mode icons to the fragment's onClick; unbind undoes both. The four clickable
 * views are also kept here so their listeners can be removed after the fragment's fields are
 * cleared. Every lookup is required, so a missing id fails at bind time.
 */
package com.android.project.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class HabitFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a second unbind throws.
   */
  public HabitFragment target;

  public View allHabitClick;
  public View myForestClick;
  public View listPageClick;
  public View detailPageClick;

  @UiThread
  public HabitFragment_ViewBinding(final HabitFragment target, View source) {
    this.target = target;

    // Reassigned for each clickable view before its field, click holder and listener are set from
    // it.
    View view;
    target.forestBackImg = Utils.findRequiredViewAsType(source, R.id.fragment_habit_forestBackImg, "field 'forestBackImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_habit_allHabitText, "field 'allHabitText' and method 'onClick'");
    target.allHabitText = Utils.castView(view, R.id.fragment_habit_allHabitText, "field 'allHabitText'", TextView.class);
    allHabitClick = view;
    // All four listeners call the same onClick, which picks the action by view id. Debouncing
    // drops a repeat click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_habit_myForestText, "field 'myForestText' and method 'onClick'");
    target.myForestText = Utils.castView(view, R.id.fragment_habit_myForestText, "field 'myForestText'", TextView.class);
    myForestClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, matching the View-typed modeLinear field in
    // HabitFragment.
    target.modeLinear = Utils.findRequiredView(source, R.id.fragment_habit_modeLinear, "field 'modeLinear'");
    view = Utils.findRequiredView(source, R.id.fragment_habit_listPage, "field 'listPage' and method 'onClick'");
    target.listPage = Utils.castView(view, R.id.fragment_habit_listPage, "field 'listPage'", ImageView.class);
    listPageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_habit_detailPage, "field 'detailPage' and method 'onClick'");
    target.detailPage = Utils.castView(view, R.id.fragment_habit_detailPage, "field 'detailPage'", ImageView.class);
    detailPageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_habit_viewpage, "field 'mXViewPager'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forestBackImg = null;
    target.allHabitText = null;
    target.myForestText = null;
    target.modeLinear = null;
    target.listPage = null;
    target.detailPage = null;
    target.mXViewPager = null;

    // Each listener holds the fragment. Removing the listeners breaks that link from the views
    // back to the fragment.
    allHabitClick.setOnClickListener(null);
    allHabitClick = null;
    myForestClick.setOnClickListener(null);
    myForestClick = null;
    listPageClick.setOnClickListener(null);
    listPageClick = null;
    detailPageClick.setOnClickListener(null);
    detailPageClick = null;
  }
}
