/*
 * Connects a ModifyUserInfoActivity to its layout. The constructor assigns the name text and
 * avatar image to the activity's fields. It gives the avatar row, the name row and the log-off
 * entry debounced listeners that all forward to the activity's onClick. Those three rows are kept
 * only so unbind can detach their listeners. unbind may run once: it clears the activity's two
 * fields and the listeners, and a second call throws IllegalStateException.
 */
package com.android.project.ui.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {

  public ModifyUserInfoActivity target;

  /**
   * These fields are held only for unbind; the activity has no fields for these rows.
   */
  public View avatarView;
  public View nameView;
  public View logoffView;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class.
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userNameText'", TextView.class);
    target.userIconImg = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'userIconImg'", ImageView.class);
    View view;
    // Clicks on the whole avatar and name rows reach onClick, not only clicks on the image or text
    // inside them.
    view = Utils.findRequiredView(source, R.id.cl_avatar, "method 'onClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_name, "method 'onClick'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_modify_user_info_logoff, "method 'onClick'");
    logoffView = view;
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
    ModifyUserInfoActivity target = this.target;
    // Nulling target before the cleanup makes any later unbind call fail instead of repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameText = null;
    target.userIconImg = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;
  }
}
