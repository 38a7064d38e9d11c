package com.android.project.http.manager.common;

/**
 * Outcome of a NetExecutor request, delivered on the main thread.
 */
public interface NetResponseListener {
    /**
     * A 2xx response; getExtra() is the body text (a download's file path).
     */
    void onNetResponse(BaseNetResponse responseInfo);

    /**
     * A non-2xx response (getExtra() is its body) or no response at all (getExtra() is the cause).
     */
    void onNetError(BaseNetResponse responseInfo);
}
