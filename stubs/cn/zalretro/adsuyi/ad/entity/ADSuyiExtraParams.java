// Stand-in for the unserved ad SDK ADSuyi (cn.zalretro.adsuyi), a plain one that serves no ads and
// uses no network: the options of an ad request, made with its Builder.
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiExtraParams {
    private final ADSuyiAdSize adSize;
    private final ADSuyiAdSize nativeAdMediaViewSize;
    private final ADSuyiAdNativeStyle nativeStyle;
    private final boolean nativeAdPlayWithMute;

    private ADSuyiExtraParams(Builder builder) {
        adSize = builder.adSize;
        nativeAdMediaViewSize = builder.nativeAdMediaViewSize;
        nativeStyle = builder.nativeStyle;
        nativeAdPlayWithMute = builder.nativeAdPlayWithMute;
    }

    public static class Builder {
        private ADSuyiAdSize adSize;
        private ADSuyiAdSize nativeAdMediaViewSize;
        private ADSuyiAdNativeStyle nativeStyle;
        private boolean nativeAdPlayWithMute;

        public Builder adSize(ADSuyiAdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            nativeAdMediaViewSize = size;
            return this;
        }

        public Builder nativeStyle(ADSuyiAdNativeStyle style) {
            nativeStyle = style;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            nativeAdPlayWithMute = mute;
            return this;
        }

        public ADSuyiExtraParams build() {
            return new ADSuyiExtraParams(this);
        }
    }
}
