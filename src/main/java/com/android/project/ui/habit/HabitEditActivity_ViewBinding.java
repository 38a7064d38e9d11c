/*
 * Attaches HabitEditActivity's title and list views to its fields and routes clicks on the
 * header's return and save views to its single onClick, which tells them apart by id. The
 * one-argument constructor looks views up under the window's decor view. Each clickable view is
 * kept in a field only so that unbind can remove its listener; unbind also nulls the two bound
 * fields and refuses a second call.
 */
package com.android.project.ui.habit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class HabitEditActivity_ViewBinding implements Unbinder {
  public HabitEditActivity target;

  public View view7f09041b;

  public View view7f09041c;

  @UiThread
  public HabitEditActivity_ViewBinding(HabitEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HabitEditActivity_ViewBinding(final HabitEditActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw an exception naming the field if an id is missing or the view has the
    // wrong type, so a layout without them fails as soon as the activity binds.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_edithabit_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
    view7f09041b = view;
    // Both listeners are DebouncingOnClickListener instances, which drop a click that arrives
    // right after another, and both forward the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_head_saveBtn, "method 'onClick'");
    view7f09041c = view;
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
    HabitEditActivity target = this.target;
    // A second unbind throws, because the first already cleared target before nulling the fields
    // and listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.recyclerView = null;

    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f09041c.setOnClickListener(null);
    view7f09041c = null;
  }
}
