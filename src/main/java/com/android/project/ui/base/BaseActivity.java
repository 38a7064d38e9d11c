/*
 * Gives every screen one start-up order (layout, view binding, header lookup, EventBus
 * registration, then initViewsAndEvents) and undoes these steps in onDestroy. Events reach
 * subclasses on the main thread through onEventBus. The class also owns a single reusable progress
 * dialog and status bar helpers that set the bar colour and the icon shade.
 */
package com.android.project.ui.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util.ConUtil;
import com.android.project.util.NoLeakHandler;
import com.android.project.view.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: it sets the layout that getContentViewLayoutID names, binds the views with
 * ButterKnife, finds the HeaderView of the layout, registers with EventBus when isBindEventBusHere says so
 * and hands each EventCenter to subBusComming, then calls initViewsAndEvents.
 */
public abstract class BaseActivity extends AppCompatActivity implements NoLeakHandler.HandlerCallback {

    /**
     * Passing this as the callback lets the handler route messages to the screen; onDestroy calls
     * setValid(false) on it and empties its queue.
     */
    public NoLeakHandler mHandler = new NoLeakHandler(this);
    public HeaderView mHeadView;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView: some screens call fullScreen() from getContentViewLayoutID.
        int layoutId = getContentViewLayoutID();
        // A zero id means the subclass sets its content itself, so nothing is inflated here.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Must follow setContentView, since binding looks the views up in the content.
        mUnbinder = ButterKnife.bind(this);
        // Null when the layout has no view with the id header_view.
        mHeadView = findViewById(R.id.header_view);
        // Registered before initViewsAndEvents runs; isBindEventBusHere must give the same answer
        // here and in onDestroy so the unregister matches.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.setValid(false);
        // Pending messages and callbacks are dropped so none reach a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        // A dialog still showing when the activity goes would outlive its window, so it is
        // dismissed here.
        progressDismiss();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventCenter eventCenter) {
        if (eventCenter != null) {
            subBusComming(eventCenter);
        }
    }

    /**
     * White status bar with dark icons.
     */
    public void initCommonWindow() {
        initCommonWindow(R.color.whiteColor);
    }

    /**
     * Status bar in the given colour, with dark icons.
     */
    public void initCommonWindow(int colorRes) {
        setStatusBar(colorRes, true);
    }

    /**
     * Status bar in the given colour, with light icons.
     */
    public void initCommonWindowBlack(int colorRes) {
        setStatusBar(colorRes, false);
    }

    private void setStatusBar(int colorRes, boolean darkIcons) {
        // Without this flag the window does not draw the status bar background, and
        // setStatusBarColor has no effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        View decor = getWindow().getDecorView();
        // The current flags are read and changed so other system UI flags survive; the
        // light-status-bar flag is what makes the icons dark.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void progressDialogShow() {
        // No dialog is shown on a screen that is going away.
        if (isFinishing()) {
            return;
        }
        // Created once and reused; touches outside it do not dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.progress_load));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void progressDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isRequestSuccess(String success) {
        return ConUtil.isRequestSuccess(success);
    }

    public abstract int getContentViewLayoutID();

    public abstract void initViewsAndEvents();

    public abstract boolean isBindEventBusHere();

    public abstract void subBusComming(EventCenter eventCenter);
}
