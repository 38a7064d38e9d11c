/*
 * Connects AllHabitDetailFragment's frame and recyclerView fields to views found under the given
 * root view, and clears them again on unbind.
 */
package com.android.project.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class AllHabitDetailFragment_ViewBinding implements Unbinder {
  public AllHabitDetailFragment target;

  @UiThread
  public AllHabitDetailFragment_ViewBinding(AllHabitDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type. The
    // quoted text names the field in that error.
    target.frame = Utils.findRequiredViewAsType(source, R.id.fragment_allhabitdetail_frame, "field 'frame'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_allhabitdetail_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHabitDetailFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.recyclerView = null;
  }
}
