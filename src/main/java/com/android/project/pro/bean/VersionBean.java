/*
 * Serializable version record holding a version code, several int flags and a download URL; unlike
 * the response beans, it has no success or message.
 */
package com.android.project.pro.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {
    public int versionCode;
    public int isAsk;
    public int force;
    public int prompting;
    public int isToMarket;
    public int isOssUpload;
    public String downloadUrl;
}
