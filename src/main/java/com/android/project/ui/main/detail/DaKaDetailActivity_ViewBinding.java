/*
 * Connects DaKaDetailActivity to its layout. The title text and frame layout are looked up and
 * stored in the activity's fields. The close image gets a debouncing click listener that forwards
 * to the activity's onClick. unbind clears the fields and the listener, and it can run only once.
 */
package com.android.project.ui.main.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class DaKaDetailActivity_ViewBinding implements Unbinder {
  public DaKaDetailActivity target;

  public View closeImgView;

  @UiThread
  public DaKaDetailActivity_ViewBinding(DaKaDetailActivity target) {
    // The window's decor view is the root, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaKaDetailActivity_ViewBinding(final DaKaDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or has another type; the quoted name
    // appears in that failure message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.activity_dakadetail_titleText, "field 'titleText'", TextView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.activity_dakadetail_framelayout, "field 'framelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_dakadetail_closeImg, "method 'onClick'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaKaDetailActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.framelayout = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
