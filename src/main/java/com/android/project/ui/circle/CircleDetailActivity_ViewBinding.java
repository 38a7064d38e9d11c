/*
 * Connects CircleDetailActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each view in the given root, fails if one is missing and stores
 * it on the activity. For each of the twelve clickable views it installs a debouncing listener
 * that forwards the tapped view to the activity's onClick. Each clickable view is also kept in one
 * of the view7f… fields so that unbind can detach its listener. unbind works once: it clears the
 * activity's fields and every listener, and a second call throws.
 */
package com.android.project.ui.circle;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.view.XViewPager;

public class CircleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public CircleDetailActivity target;

    /**
     * Kept only so unbind can remove this view's click listener; the other view7f… fields serve
     * the same purpose for the remaining clickable views.
     */
    public View view7f09004e;
    public View view7f09004d;
    public View view7f090052;
    public View view7f090053;
    public View view7f090051;
    public View view7f09004c;
    public View view7f09004b;
    public View view7f090050;
    public View view7f090549;
    public View view7f09054a;
    public View view7f09054c;
    public View view7f09054b;

    @UiThread
    public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.activity_circledetail_title, "field 'titleText'", TextView.class);
        // Views that are both a field and a click target are found once, then cast, stored and
        // given a listener, so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.activity_circledetail_forestText, "field 'forestText' and method 'onClick'");
        target.forestText = Utils.castView(view, R.id.activity_circledetail_forestText, "field 'forestText'", TextView.class);
        view7f09004e = view;
        // DebouncingOnClickListener ignores further taps until the current one's frame has passed,
        // so a fast double tap does not run onClick twice, for example saving the share image
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the tapped view to the same onClick, which switches on
                // its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_circledetail_descText, "field 'descText' and method 'onClick'");
        target.descText = Utils.castView(view, R.id.activity_circledetail_descText, "field 'descText'", TextView.class);
        view7f09004d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_circledetail_memberText, "field 'memberText' and method 'onClick'");
        target.memberText = Utils.castView(view, R.id.activity_circledetail_memberText, "field 'memberText'", TextView.class);
        view7f090052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are only found and stored, so they get no view7f… field.
        target.mXViewPager = Utils.findRequiredViewAsType(source, R.id.activity_circledetail_viewpage, "field 'mXViewPager'", XViewPager.class);
        target.bottomInviteRel = Utils.findRequiredViewAsType(source, R.id.activity_circledetail_bottomInviteRel, "field 'bottomInviteRel'", RelativeLayout.class);
        target.circleMemberText = Utils.findRequiredViewAsType(source, R.id.activity_circledetail_circleMemberText, "field 'circleMemberText'", TextView.class);
        target.shareRel = Utils.findRequiredViewAsType(source, R.id.activity_circledetail_shareRel, "field 'shareRel'", RelativeLayout.class);
        // Click-only views are not assigned to any activity field; the view7f… field is the only
        // reference kept to them.
        view = Utils.findRequiredView(source, R.id.activity_circledetail_returnImg, "method 'onClick'");
        view7f090053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_circledetail_inviteText, "method 'onClick'");
        view7f090051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_circledetail_copyText, "method 'onClick'");
        view7f09004c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_circledetail_closebottomInviteImg, "method 'onClick'");
        view7f09004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_circledetail_invitationBtn, "method 'onClick'");
        view7f090050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The share sheet buttons are bound in the same way as the header controls, so they must
        // exist in the activity layout or binding fails.
        view = Utils.findRequiredView(source, R.id.tv_share_empty, "method 'onClick'");
        view7f090549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_moment, "method 'onClick'");
        view7f09054a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onClick'");
        view7f09054c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_more, "method 'onClick'");
        view7f09054b = view;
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
        CircleDetailActivity target = this.target;
        // A null target means unbind already ran, and failing here stops a second call from using
        // the view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the check above catches any later call.
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.titleText = null;
        target.forestText = null;
        target.descText = null;
        target.memberText = null;
        target.mXViewPager = null;
        target.bottomInviteRel = null;
        target.circleMemberText = null;
        target.shareRel = null;

        // Each listener holds the activity through its captured target, so removing the listener
        // from the view breaks that link before the field is cleared.
        view7f09004e.setOnClickListener(null);
        view7f09004e = null;
        view7f09004d.setOnClickListener(null);
        view7f09004d = null;
        view7f090052.setOnClickListener(null);
        view7f090052 = null;
        view7f090053.setOnClickListener(null);
        view7f090053 = null;
        view7f090051.setOnClickListener(null);
        view7f090051 = null;
        view7f09004c.setOnClickListener(null);
        view7f09004c = null;
        view7f09004b.setOnClickListener(null);
        view7f09004b = null;
        view7f090050.setOnClickListener(null);
        view7f090050 = null;
        view7f090549.setOnClickListener(null);
        view7f090549 = null;
        view7f09054a.setOnClickListener(null);
        view7f09054a = null;
        view7f09054c.setOnClickListener(null);
        view7f09054c = null;
        view7f09054b.setOnClickListener(null);
        view7f09054b = null;
    }
}
