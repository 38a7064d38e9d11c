/*
 * Binds HelpActivity's header title and save button and attaches click listeners to the back image
 * and twelve help title views, all forwarding to HelpActivity.onClick. Each view that gets a
 * listener is kept in its own field so that unbind can remove the listener and drop the view. The
 * ids wired here must match HelpActivity's @OnClick list and switch. A view wired here but missing
 * from the switch is tapped with no effect.
 */
package com.android.project.ui.main.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  public HelpActivity target;

  /**
   * view7f09041b holds the back image. The twelve fields after it hold tv_title_1_1 through
   * tv_title_3_2, in the order they are bound below.
   */
  public View view7f09041b;

  public View view7f090557;

  public View view7f090558;

  public View view7f090559;

  public View view7f09055a;

  public View view7f09055b;

  public View view7f09055c;

  public View view7f09055d;

  public View view7f09055e;

  public View view7f090560;

  public View view7f090561;

  public View view7f090563;

  public View view7f090564;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Binds against the activity's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw if an id is absent, so every title view
    // listed here must exist in the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'title'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.title_head_saveBtn, "field 'saveBtn'", Button.class);
    // Each view is stored before its listener is set, so unbind can reach every view that got a
    // listener.
    view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
    view7f09041b = view;
    // DebouncingOnClickListener ignores taps until its re-enable runs on the main thread, so two
    // taps in the same cycle open only one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every title view gets the same forwarding listener; HelpActivity.onClick tells the views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_title_1_1, "method 'onClick'");
    view7f090557 =  view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_1_2, "method 'onClick'");
    view7f090558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_1_3, "method 'onClick'");
    view7f090559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_1_4, "method 'onClick'");
    view7f09055a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_1_5, "method 'onClick'");
    view7f09055b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_1_6, "method 'onClick'");
    view7f09055c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_1_7, "method 'onClick'");
    view7f09055d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_1_8, "method 'onClick'");
    view7f09055e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_2_1, "method 'onClick'");
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_2_2, "method 'onClick'");
    view7f090561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_3_1, "method 'onClick'");
    view7f090563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the twelve title views; group 3 ends at tv_title_3_2.
    view = Utils.findRequiredView(source, R.id.tv_title_3_2, "method 'onClick'");
    view7f090564 = view;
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
    HelpActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared so it no longer holds its views after unbinding.
    target.title = null;
    target.saveBtn = null;

    // Each listener is removed before its field is cleared, because the field is this class's only
    // reference to that view.
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f090557.setOnClickListener(null);
    view7f090557 = null;
    view7f090558.setOnClickListener(null);
    view7f090558 = null;
    view7f090559.setOnClickListener(null);
    view7f090559 = null;
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
    view7f09055b.setOnClickListener(null);
    view7f09055b = null;
    view7f09055c.setOnClickListener(null);
    view7f09055c = null;
    view7f09055d.setOnClickListener(null);
    view7f09055d = null;
    view7f09055e.setOnClickListener(null);
    view7f09055e = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f090561.setOnClickListener(null);
    view7f090561 = null;
    view7f090563.setOnClickListener(null);
    view7f090563 = null;
    view7f090564.setOnClickListener(null);
    view7f090564 = null;
  }
}
