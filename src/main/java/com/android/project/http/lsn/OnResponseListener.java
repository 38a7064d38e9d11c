package com.android.project.http.lsn;

/**
 * Result of a NetRequest form request, delivered on the main thread.
 */
public interface OnResponseListener {
    /**
     * @param bean       the parsed bean, or the raw body when no class was given
     * @param statusCode HTTP status code
     * @param msg        HTTP status message
     */
    void onComplete(Object bean, int statusCode, String msg);

    /**
     * @param code -1 offline, -2 no error info, -4 empty body, else the response's state (the HTTP
     *             status, or NetExecutor.STATE_NO_RESPONSE when no response came)
     */
    void onInternError(int code, String msg);
}
