/*
 * Wraps AndPermission's runtime request so callers get one boolean. request passes the permissions
 * in, maps onGranted to true and onDenied to false, and starts the request.
 */
package com.android.project.util;

import androidx.fragment.app.FragmentActivity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Runtime permissions through AndPermission; the listener hears whether they were granted.
 */
public class PermissionUtil {

    public interface CallLisenter {
        void onCall(boolean granted);
    }

    public static void checkWriteStoragePermission(FragmentActivity activity, CallLisenter lisenter) {
        // Storage asks for read and write together in a single request, and the listener hears one
        // result for both.
        request(activity, lisenter, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void checkAudioPermission(FragmentActivity activity, CallLisenter lisenter) {
        request(activity, lisenter, Permission.RECORD_AUDIO);
    }

    /**
     * The listener is called from AndPermission's callbacks and is not checked for null.
     */
    private static void request(FragmentActivity activity, final CallLisenter lisenter, String... permissions) {
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        lisenter.onCall(true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        lisenter.onCall(false);
                    }
                })
                .start();
    }
}
