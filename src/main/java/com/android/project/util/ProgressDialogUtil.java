/*
 * Each method builds a new ProgressDialog, sets its message and cancel behavior, and returns it
 * without showing it, so the caller must call show() and later dismiss it.
 */
package com.android.project.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.project.R;

public class ProgressDialogUtil {

    public static ProgressDialog getLoading(final Context context, final int messageId, ProgressDialog dialog) {
        // messageId must name a string resource, because getText throws if it does not resolve.
        dialog = new ProgressDialog(context);
        // 使用ProgressDialog的不定精度模式
        dialog.setIndeterminate(true);
        // 按返回键是否能取消
        dialog.setCancelable(true);
        // 设置提示的title的内
        dialog.setMessage(context.getText(messageId));
        return dialog;
    }

    public static ProgressDialog getLoading(Context context, String msg, ProgressDialog dialog) {
        dialog = new ProgressDialog(context);
        // 使用ProgressDialog的不定精度模式
        dialog.setIndeterminate(true);
        // 按返回键是否能取消
        dialog.setCancelable(true);
        // 设置提示的title的内
        dialog.setMessage(msg);
        return dialog;
    }

    /**
     * This dialog is not indeterminate and Back cannot cancel it, so only the caller can dismiss
     * it.
     */
    public static ProgressDialog getLoading(Context context, ProgressDialog dialog) {
        dialog = new ProgressDialog(context);
        // 使用ProgressDialog的不定精度模式
        dialog.setIndeterminate(false);
        // 按返回键是否能取消
        dialog.setCancelable(false);
        // 设置提示的title的内
        dialog.setMessage(context.getText(com.android.project.R.string.progress_load));
        return dialog;
    }
}
