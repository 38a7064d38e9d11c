/*
 * Binds VipPayActivity's views for ButterKnife. The constructor looks up each annotated view in
 * the layout and stores it in the activity's field. It attaches a debounced listener to each
 * clickable view, and every listener forwards to the activity's single onClick. The binding keeps
 * its own references to the seven clickable views so that unbind can detach their listeners after
 * clearing the activity's fields. The constructor needs the layout already in place, because each
 * lookup requires its id to exist.
 */
package com.android.project.ui.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as used up.
   */
  public VipPayActivity target;

  /**
   * Of the clickable views, only payBtn also has an activity field, so these references are how
   * unbind reaches the listeners on the rest.
   */
  public View payBtnView;

  public View closeImgView;

  public View monthRootRelView;

  public View month3RootRelView;

  public View month6RootRelView;

  public View userAgreementBtnView;

  public View privacyAgreementBtnView;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // With no explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.userIconImg = Utils.findRequiredViewAsType(source, R.id.activity_vippay_userIcon, "field 'userIconImg'", ImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_userNameText, "field 'userNameText'", TextView.class);
    target.userDescText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_userDescText, "field 'userDescText'", TextView.class);
    target.monthNameText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_monthNameText, "field 'monthNameText'", TextView.class);
    target.monthMoneyText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_monthMoneyText, "field 'monthMoneyText'", TextView.class);
    target.monthDetailText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_monthDetailText, "field 'monthDetailText'", TextView.class);
    target.month3NameText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_3monthNameText, "field 'month3NameText'", TextView.class);
    target.month3MoneyText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_3monthMoneyText, "field 'month3MoneyText'", TextView.class);
    target.month3DetailText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_3monthDetailText, "field 'month3DetailText'", TextView.class);
    target.month3TipsText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_3monthTipsText, "field 'month3TipsText'", TextView.class);
    target.month6NameText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_6monthNameText, "field 'month6NameText'", TextView.class);
    target.month6MoneyText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_6monthMoneyText, "field 'month6MoneyText'", TextView.class);
    target.month6DetailText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_6monthDetailText, "field 'month6DetailText'", TextView.class);
    target.month6TipsText = Utils.findRequiredViewAsType(source, R.id.activity_vippay_6monthTipsText, "field 'month6TipsText'", TextView.class);
    // payBtn is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.activity_vippay_payBtn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.activity_vippay_payBtn, "field 'payBtn'", TextView.class);
    payBtnView = view;
    // The debouncing listener ignores taps that follow too closely on an earlier one, so rapid
    // repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthSelectRel = Utils.findRequiredViewAsType(source, R.id.activity_vippay_monthSelectRel, "field 'monthSelectRel'", RelativeLayout.class);
    target.month3SelectRel = Utils.findRequiredViewAsType(source, R.id.activity_vippay_3monthSelectRel, "field 'month3SelectRel'", RelativeLayout.class);
    target.month6SelectRel = Utils.findRequiredViewAsType(source, R.id.activity_vippay_6monthSelectRel, "field 'month6SelectRel'", RelativeLayout.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.activity_vippay_progressRel, "field 'progressRel'", RelativeLayout.class);
    // Close, the three option rows and the two agreement links are click-only: there is no
    // activity field, just a stored view and a listener.
    view = Utils.findRequiredView(source, R.id.activity_vippay_closeImg, "method 'onClick'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_vippay_monthRootRel, "method 'onClick'");
    monthRootRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_vippay_3monthRootRel, "method 'onClick'");
    month3RootRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_vippay_6monthRootRel, "method 'onClick'");
    month6RootRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_vippay_userAgreementBtn, "method 'onClick'");
    userAgreementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_vippay_privacyAgreementBtn, "method 'onClick'");
    privacyAgreementBtnView = view;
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
    // A local copy keeps the activity reachable after this.target is cleared, so its view fields
    // can still be nulled below.
    VipPayActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so the activity must not touch its views
    // once unbound.
    target.userIconImg = null;
    target.userNameText = null;
    target.userDescText = null;
    target.monthNameText = null;
    target.monthMoneyText = null;
    target.monthDetailText = null;
    target.month3NameText = null;
    target.month3MoneyText = null;
    target.month3DetailText = null;
    target.month3TipsText = null;
    target.month6NameText = null;
    target.month6MoneyText = null;
    target.month6DetailText = null;
    target.month6TipsText = null;
    target.payBtn = null;
    target.monthSelectRel = null;
    target.month3SelectRel = null;
    target.month6SelectRel = null;
    target.progressRel = null;

    // Removing each listener stops the views from calling back into the activity after unbinding.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    monthRootRelView.setOnClickListener(null);
    monthRootRelView = null;
    month3RootRelView.setOnClickListener(null);
    month3RootRelView = null;
    month6RootRelView.setOnClickListener(null);
    month6RootRelView = null;
    userAgreementBtnView.setOnClickListener(null);
    userAgreementBtnView = null;
    privacyAgreementBtnView.setOnClickListener(null);
    privacyAgreementBtnView = null;
  }
}
