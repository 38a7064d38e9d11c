package com.android.project.util;

import android.app.Activity;

import com.android.project.R;

/**
 * The program's one error handler (the Kotlin screens call it as ErrorHandler.handle, handleError,
 * Errors.onError and NetworkErrorHandler.handleIOError): a failed request or load is logged and the user is
 * told in a toast to check the network.
 */
public class ErrorHandler {

    public static void handle(Activity activity, Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast(activity.getString(R.string.net_work_error_hint));
    }
}
