/*
 * Finds the RecyclerView and the two header views of a CircleMemberFragment in a source view and
 * assigns them to the fragment's fields. unbind clears those fields and detaches the binding from
 * its fragment.
 */
package com.android.project.ui.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.project.R;

public class CircleMemberFragment_ViewBinding implements Unbinder {
  public CircleMemberFragment target;

  @UiThread
  public CircleMemberFragment_ViewBinding(CircleMemberFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_circlemember_recycler, "field 'recyclerView'", RecyclerView.class);
    // The icon and name ids are looked up under the same source view as the list, so they must be
    // in the fragment's own layout.
    target.memberIcon = Utils.findRequiredViewAsType(source, R.id.item_circle_member_icon, "field 'memberIcon'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.item_circle_member_name, "field 'memberName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMemberFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.memberIcon = null;
    target.memberName = null;
  }
}
