/*
 * Turns a method, URL and field map into an OkHttp call, enqueues it through send, and brings each
 * outcome back to the main thread as a BaseNetResponse. formRequest and downloadFile each create a
 * BaseRequest, add it to the shared NetCache and give send a callback. send swaps in a cloned call
 * for each retry, so the BaseRequest always cancels the call in flight. Each end path first calls
 * end, which marks the request finished and drops it from the cache, then post, whose main-thread
 * isCanceled check decides whether the listener hears anything. downloadFile also streams to disk
 * in save and reports throttled progress through postProgress.
 */
package com.android.project.http.manager.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.project.ui.main.util.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs requests on OkHttp and hands each outcome to its listener on the main thread. GET sends the
 * params as a query string, POST as an x-www-form-urlencoded form (null values are left out). A form
 * request carries the login token in the header "token". A request that gets no response is tried
 * again up to retryCount more times. Live requests are kept in a NetCache by tag; a cancelled request
 * reports nothing.
 */
public class NetExecutor {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    /**
     * State of a failure without an HTTP response (no connection, bad URL, unreadable body).
     */
    public static final int STATE_NO_RESPONSE = -3;
    public static final String HEADER_TOKEN = "token";

    /**
     * One client, handler and cache serve the whole process; getInstance creates it lazily under
     * the class lock so two threads cannot each make one.
     */
    private static NetExecutor mInstance;

    /**
     * A timeout at any of these limits arrives as an IOException in onFailure, so it counts as a
     * no-response failure and is retried.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so runnables posted from OkHttp's worker threads run on the UI
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Touched from the calling thread and from OkHttp callback threads, so every add and remove
     * below locks on it.
     */
    private final NetCache mNetCache = new NetCache();

    public static synchronized NetExecutor getInstance() {
        if (mInstance == null) {
            mInstance = new NetExecutor();
        }
        return mInstance;
    }

    /**
     * @param method     METHOD_GET or METHOD_POST
     * @param url        full URL
     * @param params     query (GET) or form (POST) fields; may be null
     * @param retryCount extra tries when no response comes
     * @param tag        NetCache key; may be null
     * @param headers    extra request headers; may be null
     */
    public void formRequest(int method, String url, Map<String, String> params, int retryCount, Object tag,
                            Map<String, String> headers, final NetResponseListener listener) {
        final BaseRequest request = new BaseRequest(tag, method, url);
        // HttpUrl.parse returns null for a URL it cannot read, such as one without http or https;
        // that case is reported as a STATE_NO_RESPONSE error and nothing is sent.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            postError(request, listener, new IllegalArgumentException("bad url: " + url));
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (method == METHOD_GET) {
            // addQueryParameter appends, so a query already in the URL is kept: a URL ending in
            // ?a=1 with params {b=2} ends in ?a=1&b=2.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            // Even with no params an empty form body is posted, so the request stays a POST.
            builder.url(httpUrl).post(formBuilder.build());
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value of the same name, so each caller header ends
                // up with one value.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        String token = loginToken();
        if (!TextUtils.isEmpty(token)) {
            // Set after the caller's headers, so the login token replaces a "token" passed in
            // headers; before login a caller's value is left as it is.
            builder.header(HEADER_TOKEN, token);
        }
        synchronized (mNetCache) {
            // Registered before sending so the request can be found and cancelled while it is in
            // flight.
            mNetCache.addRequest(request);
        }
        send(request, mClient.newCall(builder.build()), retryCount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(request, listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The whole body is read on the OkHttp thread; try-with-resources closes it on
                // both paths, and a missing body is treated as an empty string.
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    postError(request, listener, e);
                    return;
                }
                // end runs before posting, so when the listener runs the request is already
                // finished and out of the cache.
                end(request);
                // The code goes into both state and statusCode because a response arrived; only
                // errorOf uses a different state.
                final BaseNetResponse responseInfo = response.isSuccessful()
                        ? new BaseNetResponse(response.code(), response.code(), body, response.message())
                        : new BaseNetResponse(response.code(), response.code(), body, null);
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        // Integer division sorts by hundreds: 204 / 100 is 2 and goes to
                        // onNetResponse, 404 / 100 is 4 and goes to onNetError.
                        if (responseInfo.getStatusCode() / 100 == 2) {
                            listener.onNetResponse(responseInfo);
                        } else {
                            listener.onNetError(responseInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves the body of a GET of url as destDir/fileName (dirs made as needed; a partial file is
     * deleted). On success the response's extra is the file's path.
     */
    public void downloadFile(String url, Map<String, String> params, int retryCount, Object tag,
                             final NetLoadingListener listener, final String destDir, final String fileName) {
        final BaseRequest request = new BaseRequest(tag, METHOD_GET, url);
        // Posted straight to the handler rather than through post, so onBefore comes first even
        // when the URL later proves bad.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBefore();
            }
        });
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // A bad URL still ends with onNetError and then onAfter, keeping the listener's order.
            postDownloadEnd(request, listener, errorOf(new IllegalArgumentException("bad url: " + url)));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        synchronized (mNetCache) {
            mNetCache.addRequest(request);
        }
        send(request, mClient.newCall(new Request.Builder().url(urlBuilder.build()).get().build()), retryCount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postDownloadEnd(request, listener, errorOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body here also closes the stream that save reads; any IOException
                // from reading or writing becomes a no-response error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        String text = body == null ? "" : body.string();
                        // A non-2xx reply is not saved; its body text becomes the extra, as in
                        // formRequest.
                        postDownloadEnd(request, listener, new BaseNetResponse(response.code(), response.code(), text, null));
                        return;
                    }
                    File file = save(request, body, listener, destDir, fileName);
                    postDownloadEnd(request, listener, new BaseNetResponse(response.code(), response.code(), file.getAbsolutePath(), response.message()));
                } catch (IOException e) {
                    postDownloadEnd(request, listener, errorOf(e));
                }
            }
        });
    }

    private File save(final BaseRequest request, ResponseBody body, final NetLoadingListener listener,
                      String destDir, String fileName) throws IOException {
        File dir = new File(destDir);
        // An existing directory is used as it is; otherwise mkdirs creates all missing parents,
        // and if that fails the IOException ends the download as an error.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, fileName);
        // -1 when the length is unknown; progress then stays 0, but the current size and speed
        // still advance.
        long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        // Starting at 0 makes the first chunk always report, since now minus 0 is far above 100.
        long lastPost = 0;
        byte[] buffer = new byte[8192];
        boolean done = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                // 进度最多每 100ms 回调一次, 结束时再回调一次
                if (now - lastPost >= 100) {
                    lastPost = now;
                    postProgress(request, listener, current, total, start, now);
                }
            }
            // Reached only when the whole stream was copied; an exception skips it, and the
            // finally deletes the partial file after try-with-resources has closed both streams.
            done = true;
        } finally {
            if (!done) {
                file.delete();
            }
        }
        // A last report with the final totals, since the throttle may have skipped the last
        // chunks.
        postProgress(request, listener, current, total, start, System.currentTimeMillis());
        return file;
    }

    private void postProgress(BaseRequest request, final NetLoadingListener listener, long current, long total, long start, long now) {
        // Average speed since start in bytes per second: 500000 bytes after 250 ms gives 500000 *
        // 1000 / 250 = 2000000; Math.max keeps a 0 ms interval from dividing by zero.
        final BaseNetLoading loading = new BaseNetLoading(current, total, current * 1000 / Math.max(1, now - start));
        post(request, new Runnable() {
            @Override
            public void run() {
                listener.onProgress(loading);
            }
        });
    }

    private void postDownloadEnd(BaseRequest request, final NetLoadingListener listener, final BaseNetResponse responseInfo) {
        end(request);
        post(request, new Runnable() {
            @Override
            public void run() {
                // A STATE_NO_RESPONSE failure has status 0, and 0 / 100 is 0, so it always goes to
                // onNetError.
                if (responseInfo.getStatusCode() / 100 == 2) {
                    listener.onNetResponse(responseInfo);
                } else {
                    listener.onNetError(responseInfo);
                }
                // Runs in the same task, so it follows the result callback and is skipped along
                // with it when the request was cancelled.
                listener.onAfter(responseInfo);
            }
        });
    }

    /**
     * Enqueues call; a failure without response is tried again (a new call) while retries are left.
     */
    private void send(final BaseRequest request, Call call, final int retryCount, final Callback callback) {
        // Stored before enqueue so that cancel() on the request reaches this very call, including
        // each retry's clone.
        request.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only failures with no response are retried; HTTP errors arrive in onResponse and
                // are never retried. With retryCount 2 a request is tried at most three times, and
                // a cancelled call stops the chain.
                if (retryCount > 0 && !call.isCanceled()) {
                    // clone makes a fresh call for the same request, because an OkHttp call can be
                    // executed only once.
                    send(request, call.clone(), retryCount - 1, callback);
                } else {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    private void end(BaseRequest request) {
        // Marked finished before it leaves the cache.
        request.finish();
        synchronized (mNetCache) {
            mNetCache.removeRequest(request);
        }
    }

    private static BaseNetResponse errorOf(Exception e) {
        // Status 0 sends this down the error path; String.valueOf gives non-null text even for an
        // exception without a message.
        return new BaseNetResponse(STATE_NO_RESPONSE, 0, String.valueOf(e), null).setException(e);
    }

    private void postError(BaseRequest request, final NetResponseListener listener, Exception e) {
        end(request);
        final BaseNetResponse responseInfo = errorOf(e);
        post(request, new Runnable() {
            @Override
            public void run() {
                listener.onNetError(responseInfo);
            }
        });
    }

    /**
     * Runs task on the main thread unless the request was cancelled.
     */
    private void post(final BaseRequest request, final Runnable task) {
        // The cancel check runs on the main thread at delivery time, so a cancel made after the
        // network work finished still silences the listener.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    task.run();
                }
            }
        });
    }

    /**
     * The token that login stored with the user (UserInfoBean.token), or null before login.
     */
    private static String loginToken() {
        UserInfo userInfo = UserInfo.getInstance();
        // Read on each request, so a login or logout takes effect from the next call.
        return userInfo.isLogin() ? userInfo.userInfoBean.token : null;
    }
}
