/*
 * Connects cached responses with HTTP headers in both directions. addDefaultHeaders turns a stored
 * entry's ETag and Last-Modified into conditional request headers when the mode is DEFAULT, and in
 * any mode adds Accept-Language and User-Agent when they are non-empty. createCacheEntity works
 * out a local expiry time from the response headers and wraps the data, the key and a copy of the
 * headers in a new CacheEntity. It returns null when the response must not be cached.
 */
package com.android.project.http.okhttputils.utils;

import android.text.TextUtils;

import com.android.project.http.okhttputils.cache.CacheEntity;
import com.android.project.http.okhttputils.cache.CacheMode;
import com.android.project.http.okhttputils.model.HttpHeaders;
import com.android.project.http.okhttputils.request.BaseRequest;

import java.util.Locale;
import java.util.StringTokenizer;

import okhttp3.Headers;

/**
 * 通过响应头构建缓存实体类
 */
public class HeaderParser {

    /**
     * A null entry or a non-DEFAULT mode skips the conditional headers, and a Last-Modified that
     * parses to zero or less is not sent.
     */
    public static <T> void addDefaultHeaders(BaseRequest request, CacheEntity<T> cacheEntity, CacheMode cacheMode) {
        if (null != cacheEntity && cacheMode == CacheMode.DEFAULT) {
            HttpHeaders header = cacheEntity.getResponseHeaders();
            String eTag = header.get("ETag");
            if (eTag != null) {
                request.headers("If-None-Match", eTag);
            }

            long lastModified = HttpHeaders.getLastModified(header.get("Last-Modified"));
            if (lastModified > 0) {
                request.headers("If-Modified-Since", HttpHeaders.formatMillisToGMT(lastModified));
            }
        }

        String acceptLanguage = HttpHeaders.getAcceptLanguage();
        if (!TextUtils.isEmpty(acceptLanguage)) request.headers("Accept-Language", acceptLanguage);

        String userAgent = HttpHeaders.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) request.headers("User-Agent", userAgent);
    }

    /**
     * Only DEFAULT mode can return null: for no-cache, for no-store, for a max-age of zero or
     * less, or when there is neither Cache-Control nor a positive Expires. Other modes use the
     * current time as the local expiry.
     */
    public static <T> CacheEntity<T> createCacheEntity(Headers rawHeaders, T data, CacheMode cacheMode, String key) {
        //设置缓存，这里进行缓存模式处理
        long expiresMillis;
        if (cacheMode == CacheMode.DEFAULT) {
            //获取服务端返回的头信息
            String date = rawHeaders.get("Date");
            long headerMillis = HttpHeaders.getDate(date);

            String expires = rawHeaders.get("Expires");
            expiresMillis = HttpHeaders.getExpiration(expires);

            //读取 缓存有效时长，超时后认为缓存失效
            String cacheControl = rawHeaders.get("Cache-Control");
            String pragma = rawHeaders.get("Pragma");
            cacheControl = HttpHeaders.getCacheControl(cacheControl, pragma);

            //没有缓存时间的，也不缓存
            if (TextUtils.isEmpty(cacheControl) && expiresMillis <= 0) return null;

            long maxAge = 0;
            if (!TextUtils.isEmpty(cacheControl)) {
                StringTokenizer tokens = new StringTokenizer(cacheControl, ",");
                while (tokens.hasMoreTokens()) {
                    // Matching is case-insensitive after trimming, so " Max-Age=60" counts.
                    String token = tokens.nextToken().trim().toLowerCase(Locale.getDefault());
                    //不缓存服务端配置这种的数据
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        return null;
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // A malformed value such as max-age=abc is only logged and leaves
                            // maxAge at 0, so Expires decides.
                            maxAge = Long.parseLong(token.substring(8));
                            if (maxAge <= 0) return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            //计算缓存过期时间
            long now = System.currentTimeMillis();
            if (headerMillis <= 0) headerMillis = now;

            if (maxAge > 0) {
                // max-age takes priority over Expires and counts from the server Date, or from now
                // if Date is unusable: a Date of 1,000,000 ms with max-age=60 gives 1,060,000 ms.
                expiresMillis = headerMillis + maxAge * 1000;
            } else if (expiresMillis < 0) {
                expiresMillis = 0;
            }
        } else {
            expiresMillis = System.currentTimeMillis();
        }

        HttpHeaders headers = new HttpHeaders();
        // rawHeaders.get keeps only the last value of a repeated header name.
        for (String name : rawHeaders.names()) {
            headers.put(name, rawHeaders.get(name));
        }

        //构造缓存实体
        CacheEntity<T> cacheEntity = new CacheEntity<>();

        cacheEntity.setKey(key);
        cacheEntity.setData(data);
        cacheEntity.setLocalExpire(expiresMillis);
        cacheEntity.setResponseHeaders(headers);

        return cacheEntity;
    }
}
