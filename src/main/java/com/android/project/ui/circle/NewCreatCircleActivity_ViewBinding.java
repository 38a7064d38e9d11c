/*
 * Connects NewCreatCircleActivity's annotated fields and click handler to the views of its layout,
 * and later undoes that connection. The constructor looks up each required view by id under a
 * source view, writes it into the activity's public field, and attaches a listener that forwards
 * clicks to the activity's onClick for six clickable views. Those listener-bearing views are also
 * kept in this object's own fields, so unbind can detach them after clearing the activity's
 * fields.
 */
package com.android.project.ui.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class NewCreatCircleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  public NewCreatCircleActivity target;

  public View addhabitRelView;

  public View titleReturnView;

  public View titleSaveView;

  public View circleTitleRelView;

  public View typeRelView;

  public View habitDescRelView;

  /**
   * Uses the window's decor view as the search root, so each id may be found anywhere in the
   * activity's view hierarchy.
   */
  @UiThread
  public NewCreatCircleActivity_ViewBinding(NewCreatCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCreatCircleActivity_ViewBinding(final NewCreatCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
    target.circleTitle = Utils.findRequiredViewAsType(source, R.id.activity_newcreatecircle_circleTitle, "field 'circleTitle'", TextView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.activity_newcreatecircle_typeImg, "field 'typeImg'", ImageView.class);
    target.circleDescTitle = Utils.findRequiredViewAsType(source, R.id.activity_newcreatecircle_circleDescTitle, "field 'circleDescTitle'", TextView.class);
    target.addhabitTitle = Utils.findRequiredView(source, R.id.activity_newcreatecircle_addhabitTitle, "field 'addhabitTitle'");
    // addhabitRel is both a field and a click target, so it is stored in the activity and also in
    // addhabitRelView.
    view = Utils.findRequiredView(source, R.id.activity_newcreatecircle_addhabitRel, "field 'addhabitRel' and method 'onClick'");
    target.addhabitRel = view;
    addhabitRelView = view;
    // DebouncingOnClickListener filters out clicks that follow another click too closely before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noAddhabitText = Utils.findRequiredViewAsType(source, R.id.activity_newcreatecircle_noAddhabitText, "field 'noAddhabitText'", TextView.class);
    target.habitLinear = Utils.findRequiredViewAsType(source, R.id.activity_newcreatecircle_habitLinear, "field 'habitLinear'", LinearLayout.class);
    target.habitIcon = Utils.findRequiredViewAsType(source, R.id.activity_newcreatecircle_habitIcon, "field 'habitIcon'", ImageView.class);
    target.habitText = Utils.findRequiredViewAsType(source, R.id.activity_newcreatecircle_habitText, "field 'habitText'", TextView.class);
    // This view has no field in the activity. It is looked up only to attach the click handler,
    // and titleReturnView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_head_saveBtn, "method 'onClick'");
    titleSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_newcreatecircle_circleTitleRel, "method 'onClick'");
    circleTitleRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_newcreatecircle_typeRel, "method 'onClick'");
    typeRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_newcreatecircle_habitDescRel, "method 'onClick'");
    habitDescRelView = view;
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
    NewCreatCircleActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the guard above trips on any later call.
    this.target = null;

    target.titleText = null;
    target.circleTitle = null;
    target.typeImg = null;
    target.circleDescTitle = null;
    target.addhabitTitle = null;
    target.addhabitRel = null;
    target.noAddhabitText = null;
    target.habitLinear = null;
    target.habitIcon = null;
    target.habitText = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the activity.
    addhabitRelView.setOnClickListener(null);
    addhabitRelView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    titleSaveView.setOnClickListener(null);
    titleSaveView = null;
    circleTitleRelView.setOnClickListener(null);
    circleTitleRelView = null;
    typeRelView.setOnClickListener(null);
    typeRelView = null;
    habitDescRelView.setOnClickListener(null);
    habitDescRelView = null;
  }
}
