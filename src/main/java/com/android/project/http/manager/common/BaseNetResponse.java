package com.android.project.http.manager.common;

/**
 * Outcome of one NetExecutor request.
 */
public class BaseNetResponse extends AbsNetResponse<Integer, BaseNetResponse> {

    private final int mState;// HTTP 状态码, 没有响应时为 NetExecutor.STATE_NO_RESPONSE
    private final int mStatusCode;// HTTP 状态码, 没有响应时为 0
    private final Object mExtra;// 返回内容

    public BaseNetResponse(int state, int statusCode, Object extra, String msg) {
        mState = state;
        mStatusCode = statusCode;
        mExtra = extra;
        mMessage = msg;
    }

    /**
     * The body text of a response, a download's file path, or for a failure without response the
     * exception's text. Never null.
     */
    public Object getExtra() {
        return mExtra;
    }

    public int getState() {
        return mState;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * The HTTP status message of a 2xx response; null for an error, so callers show their own text.
     */
    public String getMsg() {
        return mMessage;
    }
}
