/*
 * Connects a LogOffActivity to its layout. The constructor finds the views by id, assigns three of
 * them to the activity's fields and gives three of them debounced click listeners that all forward
 * to the activity's single onClick. It keeps each clicked view so that unbind can detach its
 * listener later. unbind works once: it clears the activity's fields and the listeners, and any
 * further call throws IllegalStateException.
 */
package com.android.project.ui.main.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class LogOffActivity_ViewBinding implements Unbinder {

  public LogOffActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; the knowText view has no field
   * on the activity, so this is its only reference here.
   */
  public View aggressImgView;
  public View logoffBtnView;
  public View knowTextView;

  @UiThread
  public LogOffActivity_ViewBinding(LogOffActivity target) {
    // The window's decor view is the search root, so any id inside the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
    this.target = target;

    target.selectTwoImg = Utils.findRequiredViewAsType(source, R.id.activity_logoff_selectTwoImg, "field 'selectTwoImg'", ImageView.class);
    View view;
    // findRequiredView throws if the id is not in the layout; the description string is what that
    // error message names.
    view = Utils.findRequiredView(source, R.id.activity_logoff_aggressImg, "field 'aggressImg' and method 'onClick'");
    target.aggressImg = Utils.castView(view, R.id.activity_logoff_aggressImg, "field 'aggressImg'", ImageView.class);
    aggressImgView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_logoff_logoffBtn, "field 'logoffBtn' and method 'onClick'");
    target.logoffBtn = Utils.castView(view, R.id.activity_logoff_logoffBtn, "field 'logoffBtn'", Button.class);
    logoffBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_logoff_knowText, "method 'onClick'");
    knowTextView = view;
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
    LogOffActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTwoImg = null;
    target.aggressImg = null;
    target.logoffBtn = null;

    aggressImgView.setOnClickListener(null);
    aggressImgView = null;
    logoffBtnView.setOnClickListener(null);
    logoffBtnView = null;
    knowTextView.setOnClickListener(null);
    knowTextView = null;
  }
}
