/*
 * Binds GoldRecordActivity's list, progress layout and empty-state layout by id, with no click
 * handlers. unbind clears the three fields and refuses to run twice.
 */
package com.android.project.ui.main.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class GoldRecordActivity_ViewBinding implements Unbinder {
  public GoldRecordActivity target;

  @UiThread
  public GoldRecordActivity_ViewBinding(GoldRecordActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldRecordActivity_ViewBinding(GoldRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // change shows up at bind time.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_lrcyclerview_recycle, "field 'lRecyclerView'", LRecyclerView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_lrcyclerview_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.activity_lrcyclerview_emptyLinear, "field 'emptyLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldRecordActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.progressRel = null;
    target.emptyLinear = null;
  }
}
