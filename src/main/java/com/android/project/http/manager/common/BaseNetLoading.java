package com.android.project.http.manager.common;

/**
 * Progress of a download at one moment.
 */
public class BaseNetLoading {
    private final long mCurrentSize;
    private final long mTotalSize;// -1 when the server sends no length
    private final long mNetworkSpeed;// 字节/秒

    public BaseNetLoading(long currentSize, long totalSize, long networkSpeed) {
        mCurrentSize = currentSize;
        mTotalSize = totalSize;
        mNetworkSpeed = networkSpeed;
    }

    public long getCurrentSize() {
        return mCurrentSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    /**
     * Fraction done, 0..1; 0 while the total is unknown.
     */
    public float getProgress() {
        return mTotalSize > 0 ? (float) mCurrentSize / mTotalSize : 0f;
    }

    public long getNetworkSpeed() {
        return mNetworkSpeed;
    }
}
