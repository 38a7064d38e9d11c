/*
 * Binds a SearchCircleActivity's views and click handlers by resource id, and later releases them.
 * The constructor fills nine activity fields with required views and gives three more views
 * debouncing click listeners that all forward to the activity's onClick. Those three views are
 * kept in fields so unbind can detach their listeners. unbind nulls everything it set and may run
 * only once.
 */
package com.android.project.ui.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class SearchCircleActivity_ViewBinding implements Unbinder {
  public SearchCircleActivity target;

  public View view7f09041b;

  public View view7f0900c0;

  public View view7f0900bb;

  @UiThread
  public SearchCircleActivity_ViewBinding(SearchCircleActivity target) {
    // Uses the window's decor view as the lookup root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCircleActivity_ViewBinding(final SearchCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // class; the quoted text names the field in that error.
    target.editRel = Utils.findRequiredViewAsType(source, R.id.activity_searchcircle_editRel, "field 'editRel'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_searchcircle_edit, "field 'editText'", EditText.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
    target.resultRel = Utils.findRequiredViewAsType(source, R.id.activity_searchcircle_resultRel, "field 'resultRel'", RelativeLayout.class);
    target.circleNameText = Utils.findRequiredViewAsType(source, R.id.item_circle_nameText, "field 'circleNameText'", TextView.class);
    target.circleIconText = Utils.findRequiredViewAsType(source, R.id.item_circle_icon, "field 'circleIconText'", ImageView.class);
    target.mumberRecycle = Utils.findRequiredViewAsType(source, R.id.item_circle_mumberRecycle, "field 'mumberRecycle'", RecyclerView.class);
    target.mumberText = Utils.findRequiredViewAsType(source, R.id.item_circle_mumberText, "field 'mumberText'", TextView.class);
    // saveBtn is bound as a plain View, so no class check applies to it.
    target.saveBtn = Utils.findRequiredView(source, R.id.title_head_saveBtn, "field 'saveBtn'");
    view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
    // Kept so unbind can remove this listener later.
    view7f09041b = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_searchcircle_searchBtn, "method 'onClick'");
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_searchcircle_addCircleBtn, "method 'onClick'");
    view7f0900bb = view;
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
    SearchCircleActivity target = this.target;
    // A null target marks the binding as cleared, so a second call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRel = null;
    target.editText = null;
    target.titleText = null;
    target.resultRel = null;
    target.circleNameText = null;
    target.circleIconText = null;
    target.mumberRecycle = null;
    target.mumberText = null;
    target.saveBtn = null;

    // Removing the listeners drops the anonymous listeners, which each hold the activity.
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
