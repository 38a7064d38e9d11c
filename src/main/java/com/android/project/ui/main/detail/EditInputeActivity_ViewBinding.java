/*
 * Connects EditInputeActivity to its layout. The text field and title are stored in the activity's
 * fields. The back and save views get debouncing click listeners that both forward to the
 * activity's single onClick, which tells them apart by view id. unbind clears the fields and both
 * listeners, and a second call throws.
 */
package com.android.project.ui.main.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class EditInputeActivity_ViewBinding implements Unbinder {
  public EditInputeActivity target;

  public View returnImgView;

  public View saveBtnView;

  @UiThread
  public EditInputeActivity_ViewBinding(EditInputeActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInputeActivity_ViewBinding(final EditInputeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, with the quoted name in the message, when the view is missing or
    // has another type.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.activity_editinpute_contentEdit, "field 'contentEdit'", EditText.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
    returnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view variable is reused for the save button, so its reference is kept in saveBtnView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.title_head_saveBtn, "method 'onClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInputeActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails here before it touches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdit = null;
    target.titleText = null;

    // Both listeners are cleared so the views no longer hold the activity.
    returnImgView.setOnClickListener(null);
    returnImgView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
