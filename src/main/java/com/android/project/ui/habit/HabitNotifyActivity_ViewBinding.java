/*
 * Butter Knife binding for HabitNotifyActivity. The constructor looks up the title, the time
 * RecyclerView and the question box and stores them in the activity's fields. It then gives the
 * return button, the save button and the add-time image each a listener that forwards to the
 * activity's onClick. The three view fields hold those clicked views until unbind removes their
 * listeners.
 */
package com.android.project.ui.habit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class HabitNotifyActivity_ViewBinding implements Unbinder {
    public HabitNotifyActivity target;

    public View view7f09041b;
    public View view7f09041c;
    public View view7f090069;

    @UiThread
    public HabitNotifyActivity_ViewBinding(HabitNotifyActivity target) {
        // The decor view is the lookup root, so the activity's layout must already be in place or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HabitNotifyActivity_ViewBinding(final HabitNotifyActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class throws, with the quoted field name in the error
        // message.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
        target.timeRecycle = Utils.findRequiredViewAsType(source, R.id.activity_habitnotify_timeRecycle, "field 'timeRecycle'", RecyclerView.class);
        target.questionEdit = Utils.findRequiredViewAsType(source, R.id.activity_habitnotify_questionEdit, "field 'questionEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
        view7f09041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_head_saveBtn, "method 'onClick'");
        view7f09041c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_habitnotify_addTimeImg, "method 'onClick'");
        view7f090069 = view;
        // DebouncingOnClickListener ignores a click arriving before the previous one is handled,
        // so a double tap on add opens one picker.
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
        HabitNotifyActivity target = this.target;
        // target is cleared first, so a repeated unbind throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.timeRecycle = null;
        target.questionEdit = null;

        view7f09041b.setOnClickListener(null);
        view7f09041b = null;
        view7f09041c.setOnClickListener(null);
        view7f09041c = null;
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
    }
}
