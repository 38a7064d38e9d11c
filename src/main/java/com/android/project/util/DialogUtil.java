/*
 * Each public show…Dilaog method only fixes a title, a message and two button texts and passes
 * them to show. show builds one AlertDialog in which the positive button reports true to the
 * listener, and the negative button and a cancel both report false.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's confirm dialogs. The listener hears true when the user confirms, false when the user cancels or
 * backs out.
 */
public class DialogUtil {

    public interface ClickListener {
        void onClick(boolean isSure);
    }

    public static void showRefuseDilaog(Activity activity, ClickListener listener) {
        // Here the positive button is 退出应用, so true means the user chose to leave the app and
        // false means to look again.
        show(activity, "温馨提示", "您需要同意《用户协议》和《隐私政策》后才能使用本应用，不同意将退出应用。", "退出应用", "再看看", listener);
    }

    public static void showDeleteDilaog(Activity activity, String name, ClickListener listener) {
        // The habit name is placed between Chinese quotes exactly as given; a null name appears as
        // "null".
        show(activity, "删除习惯", "确定删除习惯“" + name + "”吗？删除后打卡记录和树木将无法恢复。", "删除", "取消", listener);
    }

    public static void showOutTeamDilaog(Activity activity, ClickListener listener) {
        show(activity, "退出圈子", "确定要退出这个圈子吗？", "退出", "取消", listener);
    }

    public static void showSignCancelDilaog(Activity activity, ClickListener listener) {
        show(activity, "取消打卡", "确定要取消今天的打卡吗？", "确定", "取消", listener);
    }

    public static void showLogOutDilaog(Activity activity, ClickListener listener) {
        show(activity, "退出登录", "确定要退出登录吗？", "退出", "取消", listener);
    }

    /**
     * The listener is called without a null check, so it must not be null.
     */
    private static void show(Activity activity, String title, String message, String sure, String cancel, final ClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(true);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onClick(false);
                    }
                })
                .show();
    }
}
