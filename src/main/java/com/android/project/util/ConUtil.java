package com.android.project.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.project.http.util.NetRequest;

import cn.com.zendelor.punchforest.MainApplication;

/**
 * Small shared checks and actions.
 */
public class ConUtil {

    /**
     * The server's success code rule, the same as NetRequest's.
     */
    public static boolean isRequestSuccess(String success) {
        return NetRequest.isRequestSuccess(success);
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copyString(String text) {
        ClipboardManager cm = (ClipboardManager) MainApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
