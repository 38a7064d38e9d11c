/*
 * Binds a HomeFragment's views from an inflated layout and wires two click targets to its onClick,
 * then releases all of it in unbind. The constructor must run first, and unbind may run only once;
 * a second call throws because target is already null.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * Kept only so unbind can remove the listener set on the balance root view.
   */
  public View view7f090420;

  /**
   * Same role for the add button's view.
   */
  public View view7f0901e0;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each Utils lookup throws if the id is absent or the view has the wrong class, so a layout
    // missing any of these views fails here rather than at first use.
    target.todayText = Utils.findRequiredViewAsType(source, R.id.fragment_home_todayText, "field 'todayText'", TextView.class);
    target.habitRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_home_habitRecycle, "field 'habitRecycle'", LRecyclerView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.title_vip_vipIcon, "field 'vipIcon'", ImageView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.title_vip_balance, "field 'balance'", TextView.class);
    target.emptyLinear = Utils.findRequiredView(source, R.id.fragment_home_emptyLinear, "field 'emptyLinear'");
    view = Utils.findRequiredView(source, R.id.title_vip_balanceRoot, "method 'onClick'");
    view7f090420 = view;
    // The anonymous listener captures target, so the fragment stays reachable from this view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_addBtn, "method 'onClick'");
    view7f0901e0 = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the check above.
    this.target = null;

    target.todayText = null;
    target.habitRecycle = null;
    target.vipIcon = null;
    target.balance = null;
    target.emptyLinear = null;

    // Removing the listeners drops their hold on the fragment.
    view7f090420.setOnClickListener(null);
    view7f090420 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}
