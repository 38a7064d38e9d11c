/*
 * Base FrameLayout whose every constructor inflates the subclass's layout into itself, binds its
 * ButterKnife fields and then calls initViewsAndEvents. Both abstract methods run from the
 * superclass constructor, before the subclass's own field initializers, so fields set by those
 * initializers are not yet assigned inside them.
 */
package com.android.project.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class BaseView extends FrameLayout {
    public BaseView(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(getContentViewLayoutID(), this);
        ButterKnife.bind(this);
        initViewsAndEvents();
    }

    /**
     * Called after binding, so bound views are ready to use here.
     */
    public abstract void initViewsAndEvents();

    public abstract int getContentViewLayoutID();
}
