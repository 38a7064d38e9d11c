/*
 * Injects MineFragment's seven view fields from its inflated layout and routes clicks on thirteen
 * views to MineFragment.onClick, keeping each clicked view in a field so unbind can detach it.
 * Three views are both fields and click targets: the VIP row, the avatar and the sound switch.
 * Each is looked up once and then cast. The constructor runs on the UI thread right after
 * inflation, and unbind undoes it and may be called only once.
 */
package com.android.project.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;

  /**
   * Each of these thirteen fields holds one click target so unbind can remove its listener. They
   * are set only in the constructor.
   */
  public View view7f0901e7;

  public View view7f090254;

  public View view7f0903b4;

  public View view7f0901e5;

  public View view7f090364;

  public View view7f090361;

  public View view7f090363;

  public View view7f090370;

  public View view7f090360;

  public View view7f090362;

  public View view7f090368;

  public View view7f090519;

  public View view7f09051a;

  /**
   * Any required id missing from source, or a view of the wrong class, makes the Utils lookup
   * throw with the quoted description naming the field or method, so a broken layout fails at bind
   * time.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'userNameText'", TextView.class);
    target.vipicon = Utils.findRequiredViewAsType(source, R.id.iv_user_vipicon, "field 'vipicon'", ImageView.class);
    // The description names both the field and the method because this single lookup serves both.
    // castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.fragment_mine_vipRel, "field 'vipRel' and method 'onClick'");
    target.vipRel = Utils.castView(view, R.id.fragment_mine_vipRel, "field 'vipRel'", RelativeLayout.class);
    view7f0901e7 = view;
    // The debouncing listener drops further clicks, on any view wired this way, until it
    // re-enables itself on the next main-loop pass. It then forwards the view to target.onClick,
    // whose switch on id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vipText = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vipText, "field 'vipText'", TextView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vipBtn, "field 'vipBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'userIconImg' and method 'onClick'");
    target.userIconImg = Utils.castView(view, R.id.iv_user, "field 'userIconImg'", ImageView.class);
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switch gets a click listener, not a change listener, so only taps reach onClick and
    // setChecked calls in MineFragment do not.
    view = Utils.findRequiredView(source, R.id.s_sound, "field 'aSwitch' and method 'onClick'");
    target.aSwitch = Utils.castView(view, R.id.s_sound, "field 'aSwitch'", Switch.class);
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are click targets only, so no field on the fragment receives them.
    view = Utils.findRequiredView(source, R.id.fragment_mine_title, "method 'onClick'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inviteFriend, "method 'onClick'");
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gold_record, "method 'onClick'");
    view7f090361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation_record, "method 'onClick'");
    view7f090363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus_on_developer, "method 'onClick'");
    view7f090360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onClick'");
    view7f090368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_1, "method 'onClick'");
    view7f090519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_2, "method 'onClick'");
    view7f09051a = view;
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
    // The target is read and cleared first, so a second unbind throws instead of clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, MineFragment.show returns early from now on because it checks
    // userNameText.
    target.userNameText = null;
    target.vipicon = null;
    target.vipRel = null;
    target.vipText = null;
    target.vipBtn = null;
    target.userIconImg = null;
    target.aSwitch = null;

    // Each listener captures the fragment, so removing them keeps the views from holding it after
    // unbind.
    view7f0901e7.setOnClickListener(null);
    view7f0901e7 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
    view7f090361.setOnClickListener(null);
    view7f090361 = null;
    view7f090363.setOnClickListener(null);
    view7f090363 = null;
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    view7f090368.setOnClickListener(null);
    view7f090368 = null;
    view7f090519.setOnClickListener(null);
    view7f090519 = null;
    view7f09051a.setOnClickListener(null);
    view7f09051a = null;
  }
}
