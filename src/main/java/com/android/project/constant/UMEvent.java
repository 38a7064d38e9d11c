package com.android.project.constant;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng statistics, started once the user has accepted the privacy terms.
 */
public class UMEvent {

    public static void init(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
