/*
 * Shows a full-screen splash ad from the ad SDK inside flContainer and finishes as soon as the ad
 * closes or fails to load. Control then returns to the activity underneath. jump never starts it
 * for VIP users. The back key is swallowed so the splash cannot be left early. setAdvertTime
 * stores the current time under KEY_OPEN_ADVERT_TIME for other code; this class never reads it.
 */
package com.android.project.ui.main.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.SharedPreferencesUtil;

public class AdvertActivity extends BaseActivity {

    public static final String TAG = "AdvertActivity";

    public static final String KEY_OPEN_ADVERT_TIME = "key_open_advert_time";

    public ADSuyiSplashAd adSuyiSplashAd;

    @BindView(R.id.activity_advert_container)
    public FrameLayout flContainer;

    /**
     * 加载开屏广告
     */
    private void initADSuyiSdkAndLoadSplashAd() {
            initSplashAd();
    }

    private void initSplashAd() {
        adSuyiSplashAd = new ADSuyiSplashAd(this, flContainer);
        // The ad area keeps the full width but is 136 pixels shorter than the screen; for example,
        // a 1080x2340 display gives a 1080x2204 ad size.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        //开屏广告设置 adSize 需要手动减去底部预留高度
        ADSuyiAdSize adSize = new ADSuyiAdSize(screenWidth, screenHeight - 136);
        ADSuyiExtraParams localExtraParams = new ADSuyiExtraParams.Builder()
                .adSize(adSize)
                .build();
        adSuyiSplashAd.setLocalExtraParams(localExtraParams);
        adSuyiSplashAd.setImmersive(false);
        adSuyiSplashAd.setOnlySupportPlatform(ADSuyiDemoConstant.SPLASH_AD_ONLY_SUPPORT_PLATFORM);
        adSuyiSplashAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
            }

            @Override
            public void onADTick(long seconds) {
            }

            // Only onAdClose and onAdFailed end the activity; skip and the other callbacks do
            // nothing here.
            @Override
            public void onAdSkip(ADSuyiAdInfo adSuyiAdInfo) {

            }

            @Override
            public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                jumpMain();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                jumpMain();
            }
        });

        // The load starts right after the listener is set, so a close or failure always has a
        // handler to reach.
        adSuyiSplashAd.loadAd(ADSuyiDemoConstant.SPLASH_AD_POS_ID);
    }

    public static void jump(Activity activity) {
        // VIP users return here before any Intent is built, so callers need no VIP check of their
        // own.
        if (UserInfo.getInstance().isVip()) return;
        Intent it = new Intent(activity, AdvertActivity.class);
        activity.startActivity(it);
    }

    /**
     * Only finishes; no other activity is started, so the user lands on whatever is below this one
     * in the back stack.
     */
    private void jumpMain() {
        this.finish();
    }

    @Override
    public int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_advert;
    }

    @Override
    public void initViewsAndEvents() {
        initADSuyiSdkAndLoadSplashAd();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Returning true consumes back, so the user stays until the ad closes or fails.
            case KeyEvent.KEYCODE_BACK:

                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isBindEventBusHere() {
        // False opts out of bus events, which matches the empty subBusComming.
        return false;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }

    /**
     * Stores wall-clock milliseconds; it is static, so it can be called without an instance of
     * this activity.
     */
    public static void setAdvertTime() {
        SharedPreferencesUtil.getInstance().setLongValue(KEY_OPEN_ADVERT_TIME, System.currentTimeMillis());
    }
}
