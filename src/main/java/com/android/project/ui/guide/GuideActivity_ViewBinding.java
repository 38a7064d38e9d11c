/*
 * Wires GuideActivity's pager field to the view with id activity_guide_viewpage and clears it
 * again on unbind. The one-argument constructor searches the activity's window decor view.
 * findRequiredViewAsType fails with an exception naming the field if that view is absent or of
 * another type.
 */
package com.android.project.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
  public GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_guide_viewpage, "field 'mXViewPager'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXViewPager = null;
  }
}
