// Stand-in for the unserved ad SDK ADSuyi (cn.zalretro.adsuyi), a plain one that serves no ads and
// uses no network: the paddings, margins and text sizes a native ad would be drawn with.
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiAdNativeStyle {
    private final int paddingLeftRight;
    private final int paddingTopBottom;
    private final int marginLeftRight;
    private final int marginTopBottom;
    private int titleSize;
    private int descSize;

    public ADSuyiAdNativeStyle(int paddingLeftRight, int paddingTopBottom, int marginLeftRight, int marginTopBottom) {
        this.paddingLeftRight = paddingLeftRight;
        this.paddingTopBottom = paddingTopBottom;
        this.marginLeftRight = marginLeftRight;
        this.marginTopBottom = marginTopBottom;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setDescSize(int descSize) {
        this.descSize = descSize;
    }
}
