// Stand-in for the unserved ad SDK ADSuyi (cn.zalretro.adsuyi), a plain one that serves no ads and
// uses no network: native ads for a list. loadAd serves none: it tells the listener onAdFailed
// ("no ad") on the main thread, so the screen goes on as it does without ads.
package cn.zalretro.adsuyi.ad;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAd {
    private final Fragment fragment;
    private ADSuyiExtraParams extraParams;
    private String onlySupportPlatform;
    private ADSuyiNativeAdListener listener;

    public ADSuyiNativeAd(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    public void setOnlySupportPlatform(String platform) {
        onlySupportPlatform = platform;
    }

    public void setListener(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailed(new ADSuyiError(-1, "no ad"));
        });
    }
}
