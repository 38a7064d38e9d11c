/*
 * Connects HomeActivity's layout to its fields and its click handler. The constructor looks up
 * each required view by id, assigns the pager and the eight tab icons, and puts a debouncing
 * listener on the five tab containers that forwards to HomeActivity.onClick. The container views
 * are kept in fields so unbind can remove those listeners later. unbind clears the target's fields
 * and its own, and may run only once.
 */
package com.android.project.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Uses the window's decor view as the root for every view lookup.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type; the string names the field in that error.
    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_home_viewpage, "field 'mXViewPager'", XViewPager.class);
    target.todaySelectImg = Utils.findRequiredViewAsType(source, R.id.activity_home_todaySelectImg, "field 'todaySelectImg'", ImageView.class);
    target.todayUnSelectIm = Utils.findRequiredViewAsType(source, R.id.activity_home_todayUnSelectImg, "field 'todayUnSelectIm'", ImageView.class);
    target.habitSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_home_habitSelectImg, "field 'habitSelectImg'", ImageView.class);
    target.habitUnSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_home_habitUnSelectImg, "field 'habitUnSelectImg'", ImageView.class);
    target.circleSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_home_circleSelectImg, "field 'circleSelectImg'", ImageView.class);
    target.circleUnSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_home_circleUnSelectImg, "field 'circleUnSelectImg'", ImageView.class);
    target.mineSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_home_mineSelectImg, "field 'mineSelectImg'", ImageView.class);
    target.mineUnSelectImg = Utils.findRequiredViewAsType(source, R.id.activity_home_mineUnSelectImg, "field 'mineUnSelectImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_todayRel, "method 'onClick'");
    todayRelView = view;
    // The debouncing listener filters rapid repeated clicks, then passes the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_habitRel, "method 'onClick'");
    habitRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_addRel, "method 'onClick'");
    addRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_circleRel, "method 'onClick'");
    circleRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_mineRel, "method 'onClick'");
    mineRelView = view;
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
    HomeActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops the activity from holding views after unbinding.
    target.mXViewPager = null;
    target.todaySelectImg = null;
    target.todayUnSelectIm = null;
    target.habitSelectImg = null;
    target.habitUnSelectImg = null;
    target.circleSelectImg = null;
    target.circleUnSelectImg = null;
    target.mineSelectImg = null;
    target.mineUnSelectImg = null;

    // Listeners are removed from the stored containers so those views no longer reference this
    // binding or the activity.
    todayRelView.setOnClickListener(null);
    todayRelView = null;
    habitRelView.setOnClickListener(null);
    habitRelView = null;
    addRelView.setOnClickListener(null);
    addRelView = null;
    circleRelView.setOnClickListener(null);
    circleRelView = null;
    mineRelView.setOnClickListener(null);
    mineRelView = null;
  }

  /**
   * Non-null only between construction and unbind; unbind uses null to detect a repeat call.
   */
  public HomeActivity target;

  public View todayRelView;

  public View habitRelView;

  public View addRelView;

  public View circleRelView;

  public View mineRelView;
}
