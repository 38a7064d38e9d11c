/*
 * Base for request descriptions holding a flag and an int method code; its setters return this
 * cast to the subclass type N, so calls can be chained.
 */
package com.android.project.http.manager.common;

/**
 * 网络请求的基础bean
 */
public abstract class AbsRequest<F, N extends AbsRequest> {
    public F mFlag;// 请求的标识
    public int mMethod;// 请求的方法

    public F getFlag() {
        return mFlag;
    }

    public N setFlag(F mFlag) {
        this.mFlag = mFlag;
        return (N) this;
    }

    public int getMethod() {
        return mMethod;
    }

    public N setMethod(int method) {
        mMethod = method;
        return (N) this;
    }
}
