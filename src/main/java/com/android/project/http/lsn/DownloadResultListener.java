package com.android.project.http.lsn;

/**
 * Outcome of a download, delivered on the main thread.
 */
public interface DownloadResultListener {
    void downFailed(int code, String msg);

    void downloadSuccess();
}
