/*
 * Ties view binding, EventBus registration and the handler queue to the fragment's view rather
 * than to the fragment itself: they are set up once the view exists and undone in onDestroyView.
 * Progress dialog calls go to the host activity when it is a BaseActivity and do nothing
 * otherwise.
 */
package com.android.project.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util.NoLeakHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: inflates getContentViewLayoutID, binds it with ButterKnife, registers with
 * EventBus when isBindEventBusHere says so, and calls initViewsAndEvents once the view exists. The progress
 * dialog is the host activity's.
 */
public abstract class BaseFragment extends Fragment implements NoLeakHandler.HandlerCallback {

    public Context mContext;
    public NoLeakHandler mHandler = new NoLeakHandler(this);
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from attach so subclasses have a context before the view exists.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check prevents a second registration, which EventBus refuses, when the
        // view is made again.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment lives on, for example on the back stack, so
        // queued messages and event delivery stop here and start again in onViewCreated.
        mHandler.removeCallbacksAndMessages(null);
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

    public void progressDialogShow() {
        // getActivity() is null once the fragment is detached, and instanceof is then false, so
        // nothing happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).progressDialogShow();
        }
    }

    public void progressDismiss() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).progressDismiss();
        }
    }

    public abstract int getContentViewLayoutID();

    public abstract void initViewsAndEvents();

    public abstract boolean isBindEventBusHere();

    public abstract void subBusComming(EventCenter eventCenter);
}
