// Stand-in for the unserved ad SDK ADSuyi (cn.zalretro.adsuyi), a plain one that serves no ads and
// uses no network: one native (list) ad that was received (never, here).
package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiNativeAdInfo extends ADSuyiAdInfo {
}
