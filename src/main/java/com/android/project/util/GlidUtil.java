/*
 * Static helpers that hand a path or URL to Glide, always through the application context, and
 * deliver the result to an ImageView, to a caller-supplied Target, or as a blocking return value.
 * The view helpers differ only in their placeholder drawable and their transformation: a circle
 * crop, 10-pixel rounded corners, or none. Because the context is application-wide, these loads
 * are not paused or cleared along with an activity's lifecycle.
 */
package com.android.project.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.project.R;
import cn.com.zendelor.punchforest.MainApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;

public class GlidUtil {

    /**
     * 加载圆形头像
     */
    public static void showCircleIcon(String url, ImageView imageView) {
        // circleCrop scales the image and crops it to a centered circle; no placeholder is set, so
        // the view stays as it is until the load finishes.
        RequestOptions options = new RequestOptions().circleCrop();
        RequestManager requestManager = Glide.with(MainApplication.getContext());
        requestManager.load(url).apply(options).into(imageView);
    }

    /**
     * 加载通用图片
     */
    public static void showIcon(String path, ImageView view) {
        // 圆角图片
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(10));
        // The RoundedCorners radius is in pixels, so the curve looks smaller on denser screens.
        Glide.with(MainApplication.getContext())
                .load(path)
                .placeholder(R.drawable.back_img_empty1)
                .apply(options)
                .into(view);
    }

    /**
     * Same 10-pixel rounding as showIcon and showRoundIcon; only the placeholder differs.
     */
    public static void showHeadIcon(String path, ImageView view) {
        // 圆角图片
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(10));
        Glide.with(MainApplication.getContext())
                .load(path)
                .placeholder(R.drawable.personal_pic02)
                .apply(options)
                .into(view);
    }

    /**
     * Plain load with no transformation; this and the other untransformed helpers differ only in
     * their placeholder.
     */
    public static void showZhiJiaoIcon(String path, ImageView view) {
        Glide.with(MainApplication.getContext())
                .load(path)
                .placeholder(R.drawable.back_img_empty)
                .into(view);
    }

    public static void showZhiJiaoIcon1(String path, ImageView view) {
        Glide.with(MainApplication.getContext())
                .load(path)
                .placeholder(R.drawable.back_img_empty2)
                .into(view);
    }

    /**
     * Unlike the other view helpers, turns a null path into an empty string before it reaches
     * Glide.
     */
    public static void showZhiJiaoIcon3(String path, ImageView view) {
        String imgUrl = "";
        if (path == null) {
            imgUrl = "";
        } else {
            imgUrl = path;
        }

        Glide.with(MainApplication.getContext())
                .load(imgUrl)
                .placeholder(R.drawable.back_btn_gray3)
                .into(view);
    }

    public static void showRoundIcon(String path, ImageView view) {
        // 圆角图片
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(10));
        Glide.with(MainApplication.getContext())
                .load(path)
                .placeholder(R.drawable.back_img_empty1)
                .apply(options)
                .into(view);
    }

    public static void showEmptyIcon(String path, ImageView view) {
        Glide.with(MainApplication.getContext())
                .load(path)
                .placeholder(R.drawable.back_empty)
                .into(view);
    }

    /**
     * asBitmap makes Glide decode to a Bitmap instead of a Drawable; the call returns before the
     * load completes, and the result arrives at the target.
     */
    public static void getBitmapGlide(String path, Target<Bitmap> target) {

        RequestBuilder<Bitmap> builder = Glide.with(MainApplication.getContext()).asBitmap();
        builder.load(path).into(target);
    }

    public static void getDrawableGlide(String path, Target<Drawable> target) {
        Glide.with(MainApplication.getContext())
                .load(path)
                .into(target);
    }

    /**
     * Blocks the calling thread until the load ends, so it must run off the main thread. It
     * returns null after printing the stack trace if the load fails or the wait is interrupted.
     */
    public static Drawable getDrawableGlide(String path) {
        Drawable drawable = null;

        try {
            drawable = Glide.with(MainApplication.getContext())
                    .load(path)
                    .submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return drawable;
    }

}
