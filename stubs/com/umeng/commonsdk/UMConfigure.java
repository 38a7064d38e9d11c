// Stand-in for the Umeng statistics SDK (com.umeng.commonsdk): the served AAR's old bytecode fails
// verification under Robolectric, and an analytics service is not rebuilt here: nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
