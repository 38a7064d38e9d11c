/*
 * Connects the views of NewHabitActivity's layout to the activity's fields and routes clicks on
 * ten of them to the activity's single onClick(View), which must tell them apart by the view it
 * receives. The constructor looks up each view under a root view and stores it on the activity.
 * For each clickable view it also keeps its own reference, so that unbind can detach the listener
 * later. unbind reverses all of this and can run only once, because a second call throws. Both
 * construction and unbind are marked for the UI thread.
 */
package com.android.project.ui.habit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;

public class NewHabitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  public NewHabitActivity target;

  /**
   * Views that carry a click listener, held here rather than read back from the activity because
   * several of them (cancel, save and the row layouts) have no field on the activity.
   */
  public View treeImgClick;
  public View treeSelectClick;
  public View deleteBtnClick;
  public View cancelTextClick;
  public View saveBtnClick;
  public View typeRelClick;
  public View habitTitleRelClick;
  public View modelRelClick;
  public View dakaRateRelClick;
  public View remindTimeRelClick;

  @UiThread
  public NewHabitActivity_ViewBinding(NewHabitActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHabitActivity_ViewBinding(final NewHabitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted description, if the id is
    // absent under source. A layout missing any of these ids therefore fails here instead of
    // leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.activity_vipinfo_treeImg, "field 'treeImg' and method 'onClick'");
    // castView also throws with that description if the found view is not an ImageView, rather
    // than failing with a bare ClassCastException.
    target.treeImg = Utils.castView(view, R.id.activity_vipinfo_treeImg, "field 'treeImg'", ImageView.class);
    treeImgClick = view;
    // The debouncing listener drops a click that arrives while an earlier click from any such
    // listener is still being handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_vipinfo_treeSelect, "field 'treeSelectText' and method 'onClick'");
    target.treeSelectText = Utils.castView(view, R.id.activity_vipinfo_treeSelect, "field 'treeSelectText'", TextView.class);
    treeSelectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These ten views get fields but no listener. The arrow fields take a plain View, so their
    // view kind is not checked; the others are checked as ImageView or TextView.
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.activity_newhabit_typeImg, "field 'typeImg'", ImageView.class);
    target.typeArrowImg = Utils.findRequiredView(source, R.id.activity_newhabit_typeArrowImg, "field 'typeArrowImg'");
    target.habitTitleText = Utils.findRequiredViewAsType(source, R.id.activity_newhabit_habitTitle, "field 'habitTitleText'", TextView.class);
    target.titleArrowImg = Utils.findRequiredView(source, R.id.activity_newhabit_titleArrowImg, "field 'titleArrowImg'");
    target.modelText = Utils.findRequiredViewAsType(source, R.id.activity_newhabit_modelText, "field 'modelText'", TextView.class);
    target.modelArrowImg = Utils.findRequiredView(source, R.id.activity_newhabit_modelArrowImg, "field 'modelArrowImg'");
    target.dakaRateText = Utils.findRequiredViewAsType(source, R.id.ctivity_newhabit_dakaRateText, "field 'dakaRateText'", TextView.class);
    target.dakaRateArrowImg = Utils.findRequiredView(source, R.id.ctivity_newhabit_dakaRateArrowImg, "field 'dakaRateArrowImg'");
    target.remindTimeText = Utils.findRequiredViewAsType(source, R.id.ctivity_newhabit_remindTimeText, "field 'remindTimeText'", TextView.class);
    target.remindTimeArrowImg = Utils.findRequiredView(source, R.id.ctivity_newhabit_remindTimeArrowImg, "field 'remindTimeArrowImg'");
    view = Utils.findRequiredView(source, R.id.activity_newhabit_deleteBtn, "field 'deleteBtn' and method 'onClick'");
    // deleteBtn is both a field on the activity, typed as a plain View, and a click source.
    target.deleteBtn = view;
    deleteBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are only click sources. The activity has no field for them, so this
    // class's reference is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.activity_newhabit_cancelText, "method 'onClick'");
    cancelTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_newhabit_saveBtn, "method 'onClick'");
    saveBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_newhabit_typeRel, "method 'onClick'");
    typeRelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_newhabit_habitTitleRel, "method 'onClick'");
    habitTitleRelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_newhabit_modelRel, "method 'onClick'");
    modelRelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctivity_newhabit_dakaRateRel, "method 'onClick'");
    dakaRateRelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctivity_newhabit_remindTimeRel, "method 'onClick'");
    remindTimeRelClick = view;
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
    // Copying target to a local before clearing the field keeps it available for nulling the
    // activity's fields below.
    NewHabitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the views after unbind, and any later
    // read of them in the activity sees null.
    target.treeImg = null;
    target.treeSelectText = null;
    target.typeImg = null;
    target.typeArrowImg = null;
    target.habitTitleText = null;
    target.titleArrowImg = null;
    target.modelText = null;
    target.modelArrowImg = null;
    target.dakaRateText = null;
    target.dakaRateArrowImg = null;
    target.remindTimeText = null;
    target.remindTimeArrowImg = null;
    target.deleteBtn = null;

    // Each listener is removed before the reference is dropped, because the listener holds the
    // activity and would otherwise keep it reachable from the view.
    treeImgClick.setOnClickListener(null);
    treeImgClick = null;
    treeSelectClick.setOnClickListener(null);
    treeSelectClick = null;
    deleteBtnClick.setOnClickListener(null);
    deleteBtnClick = null;
    cancelTextClick.setOnClickListener(null);
    cancelTextClick = null;
    saveBtnClick.setOnClickListener(null);
    saveBtnClick = null;
    typeRelClick.setOnClickListener(null);
    typeRelClick = null;
    habitTitleRelClick.setOnClickListener(null);
    habitTitleRelClick = null;
    modelRelClick.setOnClickListener(null);
    modelRelClick = null;
    dakaRateRelClick.setOnClickListener(null);
    dakaRateRelClick = null;
    remindTimeRelClick.setOnClickListener(null);
    remindTimeRelClick = null;
  }
}
