/*
 * Sets a TextView's font to one of two asset fonts, loading a new Typeface from the application
 * context's assets on every call.
 */
package com.android.project.util;

import android.graphics.Typeface;
import android.widget.TextView;

import cn.com.zendelor.punchforest.MainApplication;

public class TypefaceUtil {

    public static void setHalf(TextView view){
        Typeface typeface =  Typeface.createFromAsset(MainApplication.getContext().getAssets(), "fonts/Half.otf");
        view.setTypeface(typeface);
    }

    public static void setZcool(TextView view){
        Typeface typeface =  Typeface.createFromAsset(MainApplication.getContext().getAssets(), "fonts/zcool.ttf");
        view.setTypeface(typeface);
    }
}
