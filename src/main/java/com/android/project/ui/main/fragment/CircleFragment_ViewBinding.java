/*
 * Finds CircleFragment's title, list, progress and empty views under the given root and assigns
 * them to its fields. Clicks on the two add controls and the search control are sent to the
 * fragment's onClick. unbind clears those fields, removes the three listeners and fails if called
 * a second time. The constructor must run before the fragment reads any of these fields.
 */
package com.android.project.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CircleFragment_ViewBinding implements Unbinder {
  public CircleFragment target;

  /**
   * The three click views are kept as fields so unbind can detach the listeners from the same
   * objects.
   */
  public View addImgView;

  public View addBtnView;

  public View searchImgView;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is not found under source or the view has another
    // type, and the message names the field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.fragment_circle_titleText, "field 'titleText'", TextView.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_circle_recycle, "field 'lRecyclerView'", LRecyclerView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.fragment_circle_progressRel, "field 'progressRel'", RelativeLayout.class);
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.fragment_circle_emptyLinear, "field 'emptyLinear'", LinearLayout.class);
    // The text names method 'onClick' because these views are looked up only to receive a
    // listener, not to fill a field.
    addImgView = Utils.findRequiredView(source, R.id.fragment_circle_addImg, "method 'onClick'");
    // Each listener debounces clicks and forwards the clicked view, whose id onClick switches on.
    addImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    addBtnView = Utils.findRequiredView(source, R.id.fragment_circle_addBtn, "method 'onClick'");
    addBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    searchImgView = Utils.findRequiredView(source, R.id.fragment_circle_searchImg, "method 'onClick'");
    searchImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    // target is set to null right after this check, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.lRecyclerView = null;
    target.progressRel = null;
    target.emptyLinear = null;

    // Removing each listener drops its hold on the fragment.
    addImgView.setOnClickListener(null);
    addImgView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
  }
}
