/*
 * Binds CropActivity's clip view and progress layout by id and routes taps on the back and confirm
 * buttons to CropActivity.onClick; unbind undoes both.
 */
package com.android.project.ui.main.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.view.ClipViewLayout;

public class CropActivity_ViewBinding implements Unbinder {
  public CropActivity target;

  /**
   * view7f090058 and view7f09005b hold the back and confirm views so that unbind can detach their
   * listeners.
   */
  public View view7f090058;

  public View view7f09005b;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // When no root is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    target.clipViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_crop_clipViewLayout, "field 'clipViewLayout'", ClipViewLayout.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_crop_progressRel, "field 'progressRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_crop_back, "method 'onClick'");
    view7f090058 = view;
    // DebouncingOnClickListener ignores further taps until its re-enable runs on the main thread,
    // which limits a fast double tap on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_crop_sure, "method 'onClick'");
    view7f09005b = view;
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
    CropActivity target = this.target;
    // A second unbind throws. The target's fields are nulled so the binding no longer reaches the
    // activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipViewLayout = null;
    target.progressRel = null;

    view7f090058.setOnClickListener(null);
    view7f090058 = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
  }
}
