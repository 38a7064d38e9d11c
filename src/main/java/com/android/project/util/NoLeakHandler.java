/*
 * Handler that passes each message to a callback held only weakly, so a queued message does not
 * keep the callback's owner alive. Messages are dropped once the callback is collected or
 * setValid(false) is called.
 */
package com.android.project.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 自定义handler，防止handler内存泄露
 */

public class NoLeakHandler extends Handler {

    /**
     * 弱引用
     */
    public WeakReference<HandlerCallback> mCallback;

    /**
     * 标志是否有效
     */
    public boolean isValid = true;


    public NoLeakHandler(HandlerCallback callback) {
        this.mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // mCallback is public and can be set to null, hence the check.
        HandlerCallback callback = mCallback == null ? null : mCallback.get();
        if (callback != null && isValid) {
            callback.handleMessage(msg);
        }
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * Handler回调接口
     */
    public interface HandlerCallback {

        void handleMessage(Message msg);

    }
}
