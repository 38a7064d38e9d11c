package com.android.project.ui.main.share;

/**
 * Ad positions and options of the ADSuyi ads: the splash ad of AdvertActivity and the native ads
 * of the habit detail. A null platform lets every ad platform serve.
 */
public class ADSuyiDemoConstant {

    public static final String SPLASH_AD_POS_ID = "punchforest_splash";
    public static final String SPLASH_AD_ONLY_SUPPORT_PLATFORM = null;

    public static final String NATIVE_AD_POS_ID = "punchforest_habit_detail_native";
    public static final int NATIVE_AD_COUNT = 1;
    public static final boolean NATIVE_AD_PLAY_WITH_MUTE = true;
    public static final String NATIVE_AD_ONLY_SUPPORT_PLATFORM = null;
}
