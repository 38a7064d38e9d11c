package com.android.project.logger;

import android.util.Log;

/**
 * Log output of the network layer (android.util.Log).
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
