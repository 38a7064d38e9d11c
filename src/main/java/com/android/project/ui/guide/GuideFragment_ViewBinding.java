/*
 * Binds a tap on fl_guide in a GuideFragment layout to onClick and keeps the view in view7f0901b2
 * so that unbind can detach its listener; unbind then clears both. The fragment's root view must
 * be passed in, and a missing fl_guide raises an exception while binding.
 */
package com.android.project.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class GuideFragment_ViewBinding implements Unbinder {
  public GuideFragment target;

  public View view7f0901b2;

  @UiThread
  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_guide, "method 'onClick'");
    view7f0901b2 = view;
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
    // A second call throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
  }
}
