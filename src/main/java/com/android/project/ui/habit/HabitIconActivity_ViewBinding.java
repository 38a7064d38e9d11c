/*
 * Fills HabitIconActivity's title, save and grid fields from the layout and sends clicks on the
 * return view to onClick; unbind nulls them all and detaches the listener. The save view is bound
 * as a plain View with no type check, and the activity only calls setVisibility on it. The
 * one-argument constructor uses the window's decor view as the search root.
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

public class HabitIconActivity_ViewBinding implements Unbinder {
  public HabitIconActivity target;

  public View view7f09041b;

  @UiThread
  public HabitIconActivity_ViewBinding(HabitIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HabitIconActivity_ViewBinding(final HabitIconActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
    // findRequiredView still throws if title_head_saveBtn is missing, even though the activity
    // hides that view right after binding.
    target.saveBtn = Utils.findRequiredView(source, R.id.title_head_saveBtn, "field 'saveBtn'");
    target.iconRecycle = Utils.findRequiredViewAsType(source, R.id.activity_habiticon_iconRecycle, "field 'iconRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
    view7f09041b = view;
    // The listener is kept in view7f09041b so unbind can take it off the view; clicks are
    // debounced before reaching onClick.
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
    HabitIconActivity target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.saveBtn = null;
    target.iconRecycle = null;

    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
  }
}
