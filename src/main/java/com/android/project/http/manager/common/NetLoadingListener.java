package com.android.project.http.manager.common;

/**
 * Download listener: onBefore, then onProgress as bytes arrive, then onNetResponse or onNetError,
 * then onAfter with the same response. All on the main thread.
 */
public interface NetLoadingListener extends NetResponseListener {
    void onProgress(BaseNetLoading netLoadingInfo);

    void onBefore();

    void onAfter(BaseNetResponse responseInfo);
}
