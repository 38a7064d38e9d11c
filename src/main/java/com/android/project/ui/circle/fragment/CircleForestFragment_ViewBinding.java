/*
 * Finds the required cl_forest LinearLayout in a source view and assigns it to
 * CircleForestFragment.clForest, the container that receives the forest cards. unbind clears that
 * field and may run only once.
 */
package com.android.project.ui.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class CircleForestFragment_ViewBinding implements Unbinder {
  public CircleForestFragment target;

  @UiThread
  public CircleForestFragment_ViewBinding(CircleForestFragment target, View source) {
    this.target = target;

    target.clForest = Utils.findRequiredViewAsType(source, R.id.cl_forest, "field 'clForest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleForestFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clForest = null;
  }
}
