/*
 * Shows modal alert dialogs with a message and either confirm and cancel buttons or a single
 * confirm button. Titles and button labels come from string resources or from the caller. Every
 * dialog is non-cancelable, so back presses and outside taps cannot dismiss it, and one listener
 * receives each button click. The single-button variants take an Activity and skip showing when it
 * is null or finishing.
 */
package com.android.project.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

import com.android.project.R;

/**
 * 对话框工具
 */

public class TipsDialogUtil {
    /**
     * 确定取消对话框
     */

    public static void getTips2Dialog(Context context, String msg,
                                      OnClickListener lisner) {
        // The same listener serves both buttons; its which argument,
        // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, tells them apart.
        new AlertDialog.Builder(context)
                .setTitle(R.string.prompt)
                // 提示标题
                .setMessage(msg)
                // 提示内容
                .setPositiveButton(R.string.define, lisner)
                // 确定按钮
                .setNegativeButton(R.string.cancel, lisner).setCancelable(false)
                .create().show();
    }

    /**
     * Same dialog as the first variant, but the title is caller-supplied text.
     */
    public static void getTips2Dialog(Context context, String title, String msg,
                                      OnClickListener lisner) {
        new AlertDialog.Builder(context).setTitle(title)
                // 提示标题
                .setMessage(msg)
                // 提示内容
                .setPositiveButton(R.string.define, lisner)
                // 确定按钮
                .setNegativeButton(R.string.cancel, lisner).setCancelable(false)
                .create().show();
    }

    /**
     * Button labels come from the caller: btName for the positive button and ctName for the
     * negative one, both routed to the same listener.
     */
    public static void getTips2Dialog(Context context, String title, String msg,
                                      String btName, String ctName, OnClickListener lisner) {
        new AlertDialog.Builder(context).setTitle(title)
                // 提示标题
                .setMessage(msg)
                // 提示内容
                .setPositiveButton(btName, lisner).setNegativeButton(ctName, lisner)
                .setCancelable(false).create().show();
    }

    /**
     * Title is given as a string resource id rather than text.
     */
    public static void getTips2Dialog(Context context, int titleid, String msg,
                                      OnClickListener lisner) {
        new AlertDialog.Builder(context)
                .setTitle(titleid)
                // 提示标题
                .setMessage(msg)
                // 提示内容
                .setPositiveButton(R.string.define, lisner)
                // 确定按钮
                .setNegativeButton(R.string.cancel, lisner).setCancelable(false)
                .create().show();
    }

    /**
     * 仅确定对话框
     */

    public static void getTipsDialog(final Activity context, String msg,
                                     OnClickListener lisner) {
        // A dialog window cannot be added for a finishing Activity, so showing one there would
        // fail; this check skips the dialog instead.
        if (context != null && !context.isFinishing()) {
            new AlertDialog.Builder(context).setTitle(R.string.prompt)
                    // 提示标题
                    .setMessage(msg)
                    // 提示内容
                    .setPositiveButton(R.string.define, lisner)
                    // 确定按钮
                    .setCancelable(false).create().show();
        }
    }

    public static void getTipsDialog(final Activity context, String title, String msg,
                                     OnClickListener lisner) {
        // Same guard as above; only the title is caller text.
        if (context != null && !context.isFinishing()) {
            new AlertDialog.Builder(context).setTitle(title)
                    // 提示标题
                    .setMessage(msg)
                    // 提示内容
                    .setPositiveButton(R.string.define, lisner)
                    // 确定按钮
                    .setCancelable(false).create().show();
        }
    }

    /**
     * Lets the caller set the single button's label as well as the title.
     */
    public static void getTipsDialog(final Activity context, String title, String msg,
                                     String btnStr, OnClickListener lisner) {
        if (context != null && !context.isFinishing()) {
            new AlertDialog.Builder(context).setTitle(title)
                    // 提示标题
                    .setMessage(msg)
                    // 提示内容
                    .setPositiveButton(btnStr, lisner)
                    // 确定按钮
                    .setCancelable(false).create().show();
        }
    }
}
