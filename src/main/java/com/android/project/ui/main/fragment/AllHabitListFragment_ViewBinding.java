/*
 * Finds AllHabitListFragment's list and empty views under the given root and routes clicks on the
 * add button to its onClick. On unbind it clears those fields and detaches the listener.
 */
package com.android.project.ui.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class AllHabitListFragment_ViewBinding implements Unbinder {
  public AllHabitListFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  public View addBtnView;

  @UiThread
  public AllHabitListFragment_ViewBinding(final AllHabitListFragment target, View source) {
    this.target = target;

    target.habitRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_allhabitlist_recycle, "field 'habitRecycle'", LRecyclerView.class);
    // emptyLinear is looked up as a plain View, so no type check is made for it.
    target.emptyLinear = Utils.findRequiredView(source, R.id.fragment_habit_emptyLinear, "field 'emptyLinear'");
    addBtnView = Utils.findRequiredView(source, R.id.fragment_habit_addBtn, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come too soon after one it has passed on, which
    // keeps a quick double tap from opening the screen twice.
    addBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHabitListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.habitRecycle = null;
    target.emptyLinear = null;

    // Removing the listener drops its hold on the captured target fragment.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
