/*
 * Reads the application context's display metrics fresh on every call. The Context overload of
 * dip2px uses the given context's metrics instead.
 */
package com.android.project.util;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.com.zendelor.punchforest.MainApplication;

/**
 * Screen size and dp conversion from the application's display metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return MainApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adds 0.5 before truncating, which rounds: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
