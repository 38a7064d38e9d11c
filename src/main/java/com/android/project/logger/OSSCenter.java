package com.android.project.logger;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.net.URI;
import java.util.Collections;
import java.util.Random;

/**
 * Uploads files (the cropped avatar) to Aliyun OSS and names their public URLs. The endpoint comes
 * from the "punchforest.ossEndpoint" setting, by default the replacement server (stubs/server) on
 * this machine, which takes the upload as PUT /<bucket>/<key> and serves it back at the same path.
 */
public class OSSCenter {
    public static String endpoint = System.getProperty("punchforest.ossEndpoint", "http://127.0.0.1:8080");
    public static final String BUCKET_NAME = "punchforest";
    public static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    public static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static OSSCenter mInstance;

    private final String mEndpoint;
    private final OSS mOss;
    private final Random mRandom = new Random();

    private OSSCenter(Context context, String endpoint) {
        mEndpoint = endpoint;
        ClientConfiguration conf = new ClientConfiguration();
        // The endpoint host is no Aliyun domain: keep the bucket in the path (<endpoint>/<bucket>/<key>)
        // instead of treating the host as the bucket's own domain name.
        conf.setCustomCnameExcludeList(Collections.singletonList(URI.create(endpoint).getHost()));
        conf.setPathStyleAccessEnable(true);
        mOss = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf);
    }

    /**
     * A client for the current endpoint (made again when the setting has changed).
     */
    public static synchronized OSSCenter getInstance(Context context) {
        if (mInstance == null || !mInstance.mEndpoint.equals(endpoint)) {
            mInstance = new OSSCenter(context, endpoint);
        }
        return mInstance;
    }

    /**
     * A new object key for an avatar image.
     */
    public String getObjectKey() {
        return "portrait/" + System.currentTimeMillis() + "_" + (mRandom.nextInt(900000) + 100000) + ".png";
    }

    /**
     * Uploads the file at localPath as key; callback runs on the OSS SDK's thread.
     */
    public OSSAsyncTask<PutObjectResult> uploadFileAsync(String key, String localPath,
                                                         OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return mOss.asyncPutObject(new PutObjectRequest(BUCKET_NAME, key, localPath), callback);
    }

    /**
     * The public URL of the object key.
     */
    public String getFileUrl(String key) {
        return mEndpoint + "/" + BUCKET_NAME + "/" + key;
    }
}
