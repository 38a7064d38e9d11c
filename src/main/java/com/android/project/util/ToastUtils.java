package com.android.project.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.zendelor.punchforest.MainApplication;

/**
 * Short toasts from any thread: the toast is posted to the main thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
