/*
 * Wires VipInfoActivity's two buttons to its single onClick with ButterKnife debounced listeners,
 * and unbind detaches them. Both listeners call the same handler, which tells the buttons apart by
 * view id.
 */
package com.android.project.ui.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class VipInfoActivity_ViewBinding implements Unbinder {
  public VipInfoActivity target;

  public View jumpBtnView;

  public View payBtnView;

  @UiThread
  public VipInfoActivity_ViewBinding(VipInfoActivity target) {
    // With no explicit root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInfoActivity_ViewBinding(final VipInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.activity_vipinfo_jumpBtn, "method 'onClick'");
    jumpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_vipinfo_payBtn, "method 'onClick'");
    payBtnView = view;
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
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    
    jumpBtnView.setOnClickListener(null);
    jumpBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
