package com.android.project.constant;

import cn.com.zendelor.punchforest.MainApplication;

/**
 * Paths the app shares between screens.
 */
public class CONSTANT {

    /**
     * Temp folder for camera shots and crops: under the external cache, which the FileProvider shares.
     * HomeActivity empties it at each start.
     */
    public static String cacheTemp = MainApplication.getContext().getExternalCacheDir() + "/temp";
}
