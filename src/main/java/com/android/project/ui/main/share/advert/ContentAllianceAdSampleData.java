/*
 * Holds one list entry that is either a plain text row or a content-alliance ad; each constructor
 * sets just one field and leaves the other null, which is how callers tell the two kinds apart.
 */
package com.android.project.ui.main.share.advert;

import cn.zalretro.adsuyi.ad.data.ADSuyiContentAllianceAdInfo;

public class ContentAllianceAdSampleData {

    public String normalData;

    public ADSuyiContentAllianceAdInfo contentAllianceAdInfo;

    public ContentAllianceAdSampleData(String normalData) {
        this.normalData = normalData;
    }

    public ContentAllianceAdSampleData(ADSuyiContentAllianceAdInfo contentAllianceAdInfo) {
        this.contentAllianceAdInfo = contentAllianceAdInfo;
    }

    public ADSuyiContentAllianceAdInfo getContentAllianceAdInfo() {
        return contentAllianceAdInfo;
    }

    public String getNormalData() {
        return normalData;
    }
}
