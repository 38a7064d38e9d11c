/*
 * Groups in-flight BaseRequest objects by tag so that a whole group can be cancelled at once.
 * removeRequest drops one request without cancelling it, and cancelRequest cancels and drops one.
 * cancelRequests cancels and drops a whole tag. Requests with a null tag are never stored, and a
 * tag's entry is deleted once its set becomes empty.
 */
package com.android.project.http.manager.common;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NetCache {
    /**
     * 网络请求缓存池--弱引用，以 tag 为 KEY，以该 tag 下的请求集合为 VALUE
     */
    public Map<Object, Set<BaseRequest>> CACHE_POOL = new WeakHashMap<>();

    /**
     * 将请求加入其 tag 对应的集合
     */
    public void addRequest(BaseRequest request) {
        if (request == null || request.getTag() == null)
            return;
        Set<BaseRequest> requestPool = CACHE_POOL.get(request.getTag());
        if (requestPool == null) {
            requestPool = new HashSet<>();
            CACHE_POOL.put(request.getTag(), requestPool);
        }
        // Set membership follows BaseRequest's equals and hashCode, so adding the same request
        // twice keeps a single entry.
        requestPool.add(request);
    }

    /**
     * 取消指定的一个请求并从缓存池移除
     */
    public void cancelRequest(BaseRequest request) {
        if (request == null || request.getTag() == null)
            return;
        request.cancel();
        Set<BaseRequest> requestPool = CACHE_POOL.get(request.getTag());
        if (requestPool != null) {
            requestPool.remove(request);
            if (requestPool.size() == 0) {
                CACHE_POOL.remove(request.getTag());
            }
        }
    }


    /**
     * 取消所有 tag 对应的请求
     */
    public void cancelRequests(Object tag) {
        if (tag == null)
            return;
        // The whole set is detached before the loop, so the tag has no entry afterwards even if
        // some of its requests had already finished or been cancelled.
        Set<BaseRequest> requestPool = CACHE_POOL.remove(tag);
        if (requestPool != null) {
            for (BaseRequest request : requestPool) {
                if (request != null) {
                    if (!request.isCanceled() && !request.isFinished())//请求如果没完成,进行销毁
                        request.cancel();
                }
            }
        }
    }

    public void removeRequest(BaseRequest request) {
        if (request == null || request.getTag() == null)
            return;
        Set<BaseRequest> requestPool = CACHE_POOL.get(request.getTag());
        if (requestPool != null) {
            requestPool.remove(request);
            if (requestPool.size() == 0) {
                CACHE_POOL.remove(request.getTag());
            }
        }
    }
}
