/*
 * Shows and hides the on-screen keyboard through InputMethodManager. Methods given only a View,
 * and isShowSoftInput, get the manager from MainApplication.getContext(), so that context must be
 * set first. Methods given an Activity or EditText use that object's context instead. Hiding needs
 * a window token, taken from the given view or from the activity's focused view, and nothing is
 * hidden when no view has focus.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.zendelor.punchforest.MainApplication;

/**
 * 软键盘相关工具类
 */

public class SoftKeyboardUtil {
    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        Context context = MainApplication.getContext();
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static boolean hideSoftKeyboard(Activity activity){
        InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View activityFocus = activity.getCurrentFocus();
        // The window token comes from the focused view, so with no focus this returns false;
        // otherwise it returns the manager's own result.
        if (activityFocus == null) {
            return false;
        }
       return mInputMethodManager.hideSoftInputFromWindow(activityFocus.getWindowToken(),0);
    }

    public static void hideSoftInput(Activity activity){
        InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() is true when some view is the input method's active target, and only then is
        // a hide tried.
        if(mInputMethodManager.isActive()){
            View activityFocus = activity.getCurrentFocus();
            if(activityFocus!=null && mInputMethodManager !=null){
                mInputMethodManager.hideSoftInputFromWindow(activityFocus.getWindowToken(),0);
            }
        }
    }

    /**
     * 是否显示软键盘
     */
    public static boolean isShowSoftInput() {
        Context context = MainApplication.getContext();
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            // This reports whether an editor is the input method's active target, which can be
            // true while the keyboard is not on screen.
            return mInputMethodManager.isActive();
        }
        return false;
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(View view) {
        Context context = MainApplication.getContext();
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as not coming from an explicit user action, and the
            // view normally needs focus for it to take effect.
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Makes editText focusable and focused first, because the input method shows only for the view
     * that holds focus; the flag value 0 below is a plain show request.
     */
    public static void showSoftInputFromWindow(EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(editText,0);
    }
}
