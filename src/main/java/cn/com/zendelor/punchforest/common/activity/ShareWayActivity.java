/*
 * Lets the user send either a bitmap or a link (URL, title, description and thumbnail address) to
 * WeChat timeline, WeChat chat, or the system share chooser. The share type and link fields come
 * from intent extras on first start, or from the saved Bundle after recreation; the bitmap travels
 * only through the static weak reference. For links, initData starts a Glide load of the thumbnail
 * at once, scales it to 150x150 and encodes it to bytes off the main thread. A WeChat button
 * pressed before those bytes exist shows loading and parks a ThumbCallback, which fires on the
 * main thread when the bytes land. onSaveInstanceState writes the same keys initData reads back.
 */
package cn.com.zendelor.punchforest.common.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.zendelor.punchforest.MainApplication;
import cn.com.zendelor.punchforest.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yanzhenjie.permission.AndPermission;

import app.wechat.WechatHelper;

import com.android.project.util.file.FileUtil;
import com.android.project.util.weixin.Util;

import java.lang.ref.WeakReference;

/**
 * 分享方式选择Activity
 */
public class ShareWayActivity extends BaseActivity {

    /**
     * The one holder of the bitmap to share: the screens that start this one with type "bitmap" set it.
     */
    public static WeakReference<Bitmap> sharedBitmapRef;

    /**
     * "bitmap" or "link" selects the branch in every switch below; any other value matches no
     * case, so each button does nothing.
     */
    public String shareType;
    public String shareUrl;
    public String shareTitle;
    public String shareDescription;
    /**
     * Thumbnail address handed to Glide; when empty, links are shared with a null thumbnail
     * instead of waiting for bytes.
     */
    public String shareThumb;

    /**
     * Taken from sharedBitmapRef, so it can be null if the weak reference was cleared; every
     * bitmap branch then returns early.
     */
    public Bitmap bitmap;
    /**
     * Null until the background encode finishes; written only on the main thread, the same thread
     * the click handlers read it on.
     */
    public byte[] thumbBytes;

    /**
     * Cached after the first MediaStore insert, so repeated system shares reuse one gallery entry
     * instead of adding a new image each click.
     */
    public Uri imageUri;

    public FrameLayout closeButton;
    public TextView shareTimelineView;
    public TextView shareFriendView;
    public TextView shareSystemView;

    /**
     * Set by a WeChat button pressed while thumbBytes is still null; a later press replaces it, so
     * only the latest pending share runs.
     */
    public ThumbCallback thumbCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_way;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Restored state wins over the intent; the keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            shareType = savedInstanceState.getString("type", null);
            switch (shareType) {
                case "bitmap":
                    // The bitmap is not stored in the Bundle; it comes back only if the weak
                    // reference set in onSaveInstanceState still holds it.
                    if (sharedBitmapRef != null) {
                        bitmap = sharedBitmapRef.get();
                    }
                    break;
                case "link":
                    shareUrl = savedInstanceState.getString("url", null);
                    shareTitle = savedInstanceState.getString("share title", null);
                    shareDescription = savedInstanceState.getString("share description", null);
                    shareThumb = savedInstanceState.getString("share thumb", null);
                    break;
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                shareType = intent.getStringExtra("type");
                // A missing or empty extra leaves shareType null or empty, so no branch is chosen.
                if (!TextUtils.isEmpty(shareType)) {
                    switch (shareType) {
                        case "bitmap":
                            if (sharedBitmapRef != null) {
                                bitmap = sharedBitmapRef.get();
                            }
                            break;
                        case "link":
                            shareUrl = intent.getStringExtra("url");
                            shareTitle = intent.getStringExtra("share title");
                            shareDescription = intent.getStringExtra("share description");
                            shareThumb = intent.getStringExtra("share thumb");
                            break;
                    }
                }
            }
        }

        //链接分享需要预先获取缩略图
        switch (shareType) {
            // Only links need a thumbnail; starting the load here gives it the time before the
            // first click. Glide.with(this) ties the request to this activity's lifecycle.
            case "link":
                // The thumb is decoded at full size.
                Glide.with(this).asBitmap().load(shareThumb).into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Turning the bitmap into bytes runs on the shared AsyncTask pool, keeping
                        // it off the main thread; the bytes then reach the field and any parked
                        // callback on the main thread.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                            // Scaling ignores aspect ratio: a 600x300 thumbnail becomes 150x150,
                            // stretched vertically, before Util.bmpToByteArray encodes it.
                            byte[] bytes = Util.bmpToByteArray(Bitmap.createScaledBitmap(resource, 150, 150, true), false);
                            // Hopping back to the UI thread keeps every read and write of
                            // thumbBytes and thumbCallback on one thread, so a click cannot
                            // interleave with the assignment.
                            runOnUiThread(() -> {
                                // The field is set before the callback runs because the parked
                                // callbacks read ShareWayActivity.this.thumbBytes, not their
                                // parameter.
                                thumbBytes = bytes;
                                if (thumbCallback != null) {
                                    thumbCallback.onThumbReady(bytes);
                                }
                            });
                        });
                    }

                    // No view displays the bitmap, so there is nothing to release when Glide
                    // clears the load.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        //NOOP
                    }
                });
                break;
        }
    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.layout_close);
        shareTimelineView = findViewById(R.id.text_share_timeline);
        shareFriendView = findViewById(R.id.text_share_friend);
        shareSystemView = findViewById(R.id.text_share_system);
    }

    @Override
    public void initListener() {
        // Closing goes through the finish override below, so it runs with no exit animation.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareTimelineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true as the last argument to WechatHelper; the friend button is identical
                // except that it passes false.
                switch (shareType) {
                    case "bitmap":
                        if (bitmap == null) {
                            return;
                        }
                        // Each click writes the bitmap again to the temp file "share_way.png" and
                        // hands the resulting path to WechatHelper.
                        WechatHelper.getInstance().shareImage(FileUtil.saveTempBitmap(bitmap, "share_way.png"), true);
                        break;
                    case "link":
                        if (TextUtils.isEmpty(shareUrl)) {
                            return;
                        }
                        // Three cases: no thumbnail address shares at once with null; bytes
                        // already ready shares at once with them; otherwise loading shows and the
                        // share waits for the callback.
                        if (!TextUtils.isEmpty(shareThumb)) {
                            if (thumbBytes == null) {
                                // The loading indicator stays up until the background encode
                                // delivers bytes and the callback dismisses it.
                                showLoading();
                                thumbCallback = new ThumbCallback() {
                                    @Override
                                    public void onThumbReady(byte[] thumbBytes) {
                                        dismissLoading();
                                        // Reads the field rather than the parameter; both hold the
                                        // same array because the field is assigned just before the
                                        // callback is invoked.
                                        WechatHelper.getInstance().shareLink(shareUrl, shareTitle, shareDescription, ShareWayActivity.this.thumbBytes, true);
                                    }
                                };
                            } else {
                                WechatHelper.getInstance().shareLink(shareUrl, shareTitle, shareDescription, thumbBytes, true);
                            }
                        } else {
                            WechatHelper.getInstance().shareLink(shareUrl, shareTitle, shareDescription, null, true);
                        }
                        break;
                }
            }
        });

        shareFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shareType) {
                    case "bitmap":
                        if (bitmap == null) {
                            return;
                        }
                        // Same flow as the timeline button; only the last argument differs (false
                        // here, true there).
                        WechatHelper.getInstance().shareImage(FileUtil.saveTempBitmap(bitmap, "share_way.png"), false);
                        break;
                    case "link":
                        if (TextUtils.isEmpty(shareUrl)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(shareThumb)) {
                            if (thumbBytes == null) {
                                showLoading();
                                thumbCallback = new ThumbCallback() {
                                    @Override
                                    public void onThumbReady(byte[] thumbBytes) {
                                        dismissLoading();
                                        WechatHelper.getInstance().shareLink(shareUrl, shareTitle, shareDescription, ShareWayActivity.this.thumbBytes, false);
                                    }
                                };
                            } else {
                                WechatHelper.getInstance().shareLink(shareUrl, shareTitle, shareDescription, thumbBytes, false);
                            }
                        } else {
                            WechatHelper.getInstance().shareLink(shareUrl, shareTitle, shareDescription, null, false);
                        }
                        break;
                }
            }
        });

        shareSystemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system chooser path needs no thumbnail; links go out as plain text and
                // bitmaps as a gallery image URI.
                switch (shareType) {
                    case "bitmap":
                        if (bitmap == null) {
                            return;
                        }

                        // The body runs only once both storage permissions are granted; if they
                        // are refused, nothing is shared.
                        AndPermission.with(ShareWayActivity.this)
                                .runtime()
                                .permission(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                .onGranted(data -> {
                                    if (imageUri == null) {
                                        // insertImage adds the bitmap to the gallery and returns
                                        // its content URI as a string; the current time in
                                        // milliseconds serves as both title and description.
                                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                                                MainApplication.getInstance().getContentResolver(),
                                                bitmap,
                                                String.valueOf(System.currentTimeMillis()),
                                                String.valueOf(System.currentTimeMillis())
                                        ));
                                    }

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    intent.setType("image/*");
                                    startActivity(Intent.createChooser(
                                            intent, getString(R.string.share_to)));
                                })
                                .start();
                        break;
                    case "link":
                        if (TextUtils.isEmpty(shareUrl)) {
                            return;
                        }
                        // The format arguments go in as title, description, URL in that order; a
                        // null title or description is rendered as the text "null".
                        String text = getString(
                                R.string.share_link_text,
                                shareTitle,
                                shareDescription,
                                shareUrl
                        );
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(
                                intent, getString(R.string.share_to)));
                        break;
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition after finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", shareType);
        switch (shareType) {
            case "bitmap":
                // A weak reference does not keep the bitmap alive; if it is reclaimed before
                // recreation, the bitmap buttons do nothing afterwards.
                sharedBitmapRef = new WeakReference<>(bitmap);
                break;
            case "link":
                outState.putString("url", shareUrl);
                outState.putString("share title", shareTitle);
                outState.putString("share description", shareDescription);
                outState.putString("share thumb", shareThumb);
                break;
        }
    }

    @Override
    public boolean isPortraitOnly() {
        // Returns true only below API 26 (Android 8.0).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /**
     * Bridges the asynchronous thumbnail encode to a button press that happened before the bytes
     * were ready.
     */
    @SuppressWarnings({"WeakerAccess"})
    public interface ThumbCallback {

        /**
         * 回调传入缩略图的二进制字节数组
         *
         * @param thumbBytes 缩略图
         */
        void onThumbReady(byte[] thumbBytes);
    }
}
