package com.android.project.http.manager.common;

import okhttp3.Call;

/**
 * One live NetExecutor request (its current call, a retry being a new call) kept in NetCache under
 * its tag. Equality is identity.
 */
public class BaseRequest extends AbsRequest<String, BaseRequest> {
    private final Object mTag;
    private volatile Call mCall;
    private volatile boolean mFinished;

    public BaseRequest(Object tag, int method, String url) {
        mTag = tag;
        setMethod(method);
        setFlag(url);
    }

    public Object getTag() {
        return mTag;
    }

    void setCall(Call call) {
        mCall = call;
    }

    void finish() {
        mFinished = true;
    }

    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public boolean isCanceled() {
        return mCall != null && mCall.isCanceled();
    }

    public boolean isFinished() {
        return mFinished;
    }
}
