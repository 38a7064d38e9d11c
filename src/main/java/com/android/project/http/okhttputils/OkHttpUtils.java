package com.android.project.http.okhttputils;

import android.content.Context;

import cn.com.zendelor.punchforest.MainApplication;

/**
 * The application context the network layer works with.
 */
public class OkHttpUtils {

    public static Context getContext() {
        return MainApplication.getContext();
    }
}
