package com.android.project.http.lsn;

/**
 * Progress of a download, delivered on the main thread.
 */
public interface DownloadPregressListener {
    /**
     * @param progress     fraction done, 0..1
     * @param networkSpeed bytes per second
     */
    void onProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    void onBefore();

    void onAfter();
}
