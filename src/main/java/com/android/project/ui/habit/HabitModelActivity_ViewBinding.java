/*
 * Binds HabitModelActivity to its layout for Butter Knife. The constructor looks up the title text
 * and both check images and stores them into the activity's fields. It then attaches a click
 * listener to the return button, the save button and both mode rows, and each listener forwards to
 * the activity's onClick. The four view fields keep those clicked views so that unbind can detach
 * their listeners and drop every reference it set.
 */
package com.android.project.ui.habit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class HabitModelActivity_ViewBinding implements Unbinder {
    public HabitModelActivity target;

    public View view7f09041b;
    public View view7f09041c;
    public View view7f090066;
    public View view7f090068;

    @UiThread
    public HabitModelActivity_ViewBinding(HabitModelActivity target) {
        // The decor view is the lookup root, so the activity's layout must already be set, since
        // every lookup below is required.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HabitModelActivity_ViewBinding(final HabitModelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another class; the
        // quoted text names the field in that error message.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_head_title, "field 'titleText'", TextView.class);
        target.model0Img = Utils.findRequiredViewAsType(source, R.id.activity_habitmodel_model0Img, "field 'model0Img'", ImageView.class);
        target.model1Img = Utils.findRequiredViewAsType(source, R.id.activity_habitmodel_model1Img, "field 'model1Img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_head_returnImg, "method 'onClick'");
        view7f09041b = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap on save cannot deliver two results.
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
        view = Utils.findRequiredView(source, R.id.activity_habitmodel_model0Rel, "method 'onClick'");
        view7f090066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_habitmodel_model1Rel, "method 'onClick'");
        view7f090068 = view;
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
        HabitModelActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.model0Img = null;
        target.model1Img = null;

        view7f09041b.setOnClickListener(null);
        view7f09041b = null;
        view7f09041c.setOnClickListener(null);
        view7f09041c = null;
        view7f090066.setOnClickListener(null);
        view7f090066 = null;
        view7f090068.setOnClickListener(null);
        view7f090068 = null;
    }
}
