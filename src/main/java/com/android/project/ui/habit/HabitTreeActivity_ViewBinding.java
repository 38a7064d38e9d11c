/*
 * Binds the sapling screen's VIP icon, balance text and grid into a HabitTreeActivity, and sends
 * debounced clicks on the balance area to its onClick. The balance root view is held only in this
 * object, for its listener. unbind clears the three fields and that listener once, and throws on a
 * second call.
 */
package com.android.project.ui.habit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class HabitTreeActivity_ViewBinding implements Unbinder {
  public HabitTreeActivity target;

  public View titleVipBalanceRootListenedView;

  @UiThread
  public HabitTreeActivity_ViewBinding(HabitTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HabitTreeActivity_ViewBinding(final HabitTreeActivity target, View source) {
    this.target = target;

    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.title_vip_vipIcon, "field 'vipIcon'", ImageView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.title_vip_balance, "field 'balance'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.activity_habittree_recycle, "field 'recycle'", RecyclerView.class);
    View view;
    // A missing id throws; no activity field stores this view, only the ListenedView field here.
    view = Utils.findRequiredView(source, R.id.title_vip_balanceRoot, "method 'onClick'");
    titleVipBalanceRootListenedView = view;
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
    HabitTreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipIcon = null;
    target.balance = null;
    target.recycle = null;

    // Removes the listener that captures target, so this view no longer holds a path back to the
    // activity.
    titleVipBalanceRootListenedView.setOnClickListener(null);
    titleVipBalanceRootListenedView = null;
  }
}
