/*
 * Builds an OkHttp PUT request. The body is the one set through requestBody, or the base class's
 * multipart body if none was set. generateRequest writes that body's length into the
 * Content-Length header before the headers are copied onto the builder.
 */
package com.android.project.http.okhttputils.request;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PutRequest extends BaseRequest<PutRequest> {

    public RequestBody requestBody;

    public PutRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request.Builder requestBuilder = new Request.Builder();

        try {
            // If the length cannot be read, the header is not written and the request is still
            // built.
            headers.put("Content-Length", String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        appendHeaders(requestBuilder);
        return requestBuilder.put(requestBody).url(url).tag(tag).build();
    }

    @Override
    public RequestBody generateRequestBody() {
        if (requestBody != null) return requestBody;
        return generateMultipartRequestBody();
    }

    public PutRequest requestBody(@NonNull RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }
}
