/*
 * Wires ActionActivity to its layout. It looks up the login button, consent panel and consent text
 * into the activity's fields, and sends clicks on the login, agree and refuse views to the
 * activity's single onClick. unbind undoes all of this and may be called only once.
 */
package com.android.project.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class ActionActivity_ViewBinding implements Unbinder {
    public ActionActivity target;

    /**
     * Kept so unbind can detach listeners; butterknife$count holds the agree button and
     * butterknife$countbtn holds the refuse button.
     */
    public View butterknife$btn;
    public View butterknife$count;
    public View butterknife$countbtn;

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionActivity_ViewBinding(final ActionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, using the description text in the error
        // message.
        view = Utils.findRequiredView(source, R.id.activity_action_btn, "field 'button' and method 'onClick'");
        target.button = Utils.castView(view, R.id.activity_action_btn, "field 'button'", TextView.class);
        butterknife$btn = view;
        // The debouncing listener filters rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.privacyRel = Utils.findRequiredViewAsType(source, R.id.activity_action_privacy, "field 'privacyRel'", RelativeLayout.class);
        target.privacyText = Utils.findRequiredViewAsType(source, R.id.view_privacy_text, "field 'privacyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_privacy_sureBtn, "method 'onClick'");
        butterknife$count = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_privacy_cancleBtn, "method 'onClick'");
        butterknife$countbtn = view;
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
        ActionActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.privacyRel = null;
        target.privacyText = null;

        // Clearing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        butterknife$btn.setOnClickListener(null);
        butterknife$btn = null;
        butterknife$count.setOnClickListener(null);
        butterknife$count = null;
        butterknife$countbtn.setOnClickListener(null);
        butterknife$countbtn = null;
    }
}
