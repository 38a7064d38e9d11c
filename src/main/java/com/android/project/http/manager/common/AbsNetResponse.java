/*
 * Base for network results that carry a flag, an error message and an exception. N is the concrete
 * subclass, so setFlag and setException return this cast to N and calls chain without losing the
 * subclass type.
 */
package com.android.project.http.manager.common;

/**
 * 网络请求返回 原始bean
 */
public abstract class AbsNetResponse<F, N extends AbsNetResponse> {

    public Exception mException;//返回错误类

    public F mFlag;//返回的标志

    public String mMessage;//错误信息

    public F getFlag() {
        return mFlag;
    }


    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Exception getException() {
        return mException;
    }


    public N setFlag(F flag) {
        mFlag = flag;
        return (N) this;
    }


    public N setException(Exception exception) {
        mException = exception;
        return (N) this;
    }
}
