/*
 * Binds the view fields of a CircleDescFragment to views found under a source view, and sends
 * clicks from four of those views to the fragment's onClick. unbind later reverses this. The
 * constructor runs on the UI thread with the fragment's inflated layout. Each required lookup
 * throws if its id is missing or has the wrong type. The four clickable views are kept in fields
 * so that unbind can remove their listeners. unbind works once per binding, and a second call
 * throws.
 */
package com.android.project.ui.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class CircleDescFragment_ViewBinding implements Unbinder {
  public CircleDescFragment target;

  /**
   * The clickable views get listeners here. They are held in these fields so that unbind can
   * detach the listeners and drop the references.
   */
  public View view7f0901d1;

  public View view7f0901c5;

  public View view7f0901cb;

  public View view7f0901cf;

  @UiThread
  public CircleDescFragment_ViewBinding(final CircleDescFragment target, View source) {
    this.target = target;

    View view;
    // titleEditImg is both a field and a click source, so it is looked up once as a plain View.
    // That single view is then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.fragment_circledesc_titleEditImg, "field 'titleEditImg' and method 'onClick'");
    target.titleEditImg = Utils.castView(view, R.id.fragment_circledesc_titleEditImg, "field 'titleEditImg'", ImageView.class);
    view7f0901d1 = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one call, so onClick is
    // not flooded by double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the clicked view, so the fragment must
        // tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_titleText, "field 'titleText'", TextView.class);
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_typeImg, "field 'typeImg'", ImageView.class);
    target.circleNumText = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_circleNumText, "field 'circleNumText'", TextView.class);
    target.createNameImg = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_createNameImg, "field 'createNameImg'", ImageView.class);
    target.createNameText = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_createNameText, "field 'createNameText'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_createTimeText, "field 'createTimeText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_descText, "field 'descText'", TextView.class);
    target.noAddhabitText = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_noAddhabitText, "field 'noAddhabitText'", TextView.class);
    target.habitLinear = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_habitLinear, "field 'habitLinear'", LinearLayout.class);
    target.habitIcon = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_habitIcon, "field 'habitIcon'", ImageView.class);
    target.habitText = Utils.findRequiredViewAsType(source, R.id.fragment_circledesc_habitText, "field 'habitText'", TextView.class);
    // addhabitRel has no field on the fragment. It is looked up only to attach a click listener.
    view = Utils.findRequiredView(source, R.id.fragment_circledesc_addhabitRel, "method 'onClick'");
    view7f0901c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_circledesc_habitEditImg, "method 'onClick'");
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_circledesc_logoutBtn, "method 'onClick'");
    view7f0901cf = view;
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
    CircleDescFragment target = this.target;
    // target doubles as the "bound" flag. Null means unbind already ran, so a second call fails
    // here instead of hitting null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call sees null and throws.
    this.target = null;

    target.titleEditImg = null;
    target.titleText = null;
    target.typeImg = null;
    target.circleNumText = null;
    target.createNameImg = null;
    target.createNameText = null;
    target.createTimeText = null;
    target.descText = null;
    target.noAddhabitText = null;
    target.habitLinear = null;
    target.habitIcon = null;
    target.habitText = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener objects.
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
