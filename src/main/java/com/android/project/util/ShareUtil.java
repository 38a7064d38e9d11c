/*
 * Hands a local image or a text to another app by building an ACTION_SEND intent and starting it.
 * Each share method except shareMultipleFile first calls isInstallApp with one of the package
 * constants. When the target is absent, the method only shows a long toast that names it. An image
 * goes into EXTRA_STREAM only when its path is an existing regular file; otherwise the intent is
 * still sent without one. Some methods pin an explicit activity in the target package,
 * shareToWeiBo looks its activity up at run time, and some wrap the intent in a chooser.
 */
package com.android.project.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.project.R;

import java.io.File;
import java.util.List;

public class ShareUtil {

    /**
     * Each constant is used twice: as the argument to isInstallApp and as the package of the
     * explicit component or class name that its share methods target.
     */
    public static final String PACKAGE_QZONE = "com.qzone";
    public static final String PACKAGE_MOBILE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_SINA = "com.sina.weibo";

    /**
     * Reads the share_title string. It is the chooser title in shareImageToQQ and
     * shareMultipleFile, and the EXTRA_TEXT that shareToWeiBo sends.
     */
    public static String getShareTitle(Context context){
        return context.getResources().getString(R.string.share_title);
    }

    /**
     * Scans every package returned by getInstalledPackages(0) and returns true at the first exact
     * name match, false otherwise. packageName must be non-null because equals is called on it. On
     * newer platform versions the list holds only packages visible to this app, so a target hidden
     * from it reads as not installed.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        // A null or empty list falls through to false.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String installedName = packageInfos.get(i).packageName;
                if (packageName.equals(installedName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Sends the image at filePath to an explicit activity in PACKAGE_MOBILE_QQ, wrapped in a
     * chooser. A failure anywhere inside the try, including URI creation and startActivity, lands
     * in the empty catch, so the caller never sees an exception.
     */
    public static void shareImageToQQ(Context context, String filePath) {
        boolean isIntalled = isInstallApp(context, PACKAGE_MOBILE_QQ);

        if (isIntalled) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);

                File file = new File(filePath);
                // A missing path or a directory skips the attachment, and the intent is then
                // started with no EXTRA_STREAM; the other image methods behave the same way.
                if (file.isFile() && file.exists()) {
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                            FileProvider.getUriForFile(context, "cn.com.zendelor.punchforest.fileProvider",file) : Uri.fromFile(file);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/*");
                // The explicit component sends the intent to this one activity only; if that
                // activity does not exist, the start fails and the catch absorbs it.
                intent.setComponent(new ComponentName(PACKAGE_MOBILE_QQ,
                "com.tencent.mobileqq.activity.JumpActivity"));
                context.startActivity(Intent.createChooser(intent, getShareTitle(context)));

            } catch (Exception e) {

            }
        } else {
            // share_appoint_tips is used as a format pattern, with the target's name string as its
            // one argument; every install check builds its toast this way.
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips),
                    context.getResources().getString(R.string.share_appoint_qq)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends content as EXTRA_TEXT together with the image at filePhoto to an explicit publish
     * activity, started directly with no chooser. Unlike shareImageToQQ there is no try and no
     * NEW_TASK flag, so a failed start propagates to the caller, and a non-Activity context would
     * need that flag.
     */
    public static void shareImageToQQZone(Context context, String content, String filePhoto) {
        boolean isIntalled = isInstallApp(context, PACKAGE_QZONE);

        if (isIntalled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PACKAGE_QZONE, "com.qzonex.module.operation.ui.QZonePublishMoodActivity"));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, content);

            File file = new File(filePhoto);
            if (file.isFile() && file.exists()) {
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                        FileProvider.getUriForFile(context, "cn.com.zendelor.punchforest.fileProvider",file) : Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips),
                    context.getResources().getString(R.string.share_appoint_qqzone)), Toast.LENGTH_LONG).show();

        }
    }

    public static void shareMultipleFile(Context context, String localPath){
        // 由文件得到uri
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        File file = new File(localPath);
        if (file.isFile() && file.exists()) {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                    FileProvider.getUriForFile(context, "cn.com.zendelor.punchforest.fileProvider",file) : Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, getShareTitle(context)));
    }

    /**
     * Sends info as plain text with a fixed subject straight to the same explicit activity as
     * shareImageToQQ, without a chooser or a try.
     */
    public static void shareQQ(Context context, String info) {
        boolean isIntalled = isInstallApp(context, PACKAGE_MOBILE_QQ);

        if (isIntalled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shareIntent.putExtra(Intent.EXTRA_TEXT, info);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setComponent(new ComponentName(PACKAGE_MOBILE_QQ,
                    "com.tencent.mobileqq.activity.JumpActivity"));
            context.startActivity(shareIntent);
        } else {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips),
                    context.getResources().getString(R.string.share_appoint_qq)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finds the receiving activity at run time instead of hard-coding it. EXTRA_TEXT is always the
     * share title rather than caller text.
     */
    public static void shareToWeiBo(Context context, String photoPath) {
        boolean isIntalled = isInstallApp(context, PACKAGE_SINA);

        if (!isIntalled) {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips),
                    context.getResources().getString(R.string.share_appoint_weibo)), Toast.LENGTH_LONG).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        PackageManager pm = context.getPackageManager();
        // The query matches on action and type only, before any extras are added, and
        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit starts. The first result
        // whose application package is PACKAGE_SINA is taken.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo ri = null;
        for (ResolveInfo riTry : resInfo) {
            if (PACKAGE_SINA.equals(riTry.activityInfo.applicationInfo.packageName)) {
                ri = riTry;
                break;
            }
        }
        // Pins the intent to the activity found by the loop above.
        shareIntent.setClassName(PACKAGE_SINA, ri.activityInfo.name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getShareTitle(context));

        File file = new File(photoPath);
        if (file.isFile() && file.exists()) {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                    FileProvider.getUriForFile(context, "cn.com.zendelor.punchforest.fileProvider",file) : Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        context.startActivity(shareIntent);
    }

    /**
     * Posts the image to an explicit timeline activity in PACKAGE_WECHAT, started directly. The
     * description goes into the custom extra Kdescription, not EXTRA_TEXT.
     */
    public static void shareWechatMoment(Context context, String description, String photoPath) {
        boolean isIntalled = isInstallApp(context, PACKAGE_WECHAT);

        if (isIntalled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            intent.setAction("android.intent.action.SEND");
            intent.setType("image/*");

            File file = new File(photoPath);
            if (file.isFile() && file.exists()) {
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                        FileProvider.getUriForFile(context, "cn.com.zendelor.punchforest.fileProvider",file) : Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // TextUtils.isEmpty maps both null and an empty string to "", so the Kdescription key
            // is always present.
            intent.putExtra("Kdescription", TextUtils.isEmpty(description) ? "" : description);
            //调整到前台
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips),
                    context.getResources().getString(R.string.share_appoint_weixin)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows the same image flow as shareWechatMoment, but targets a different explicit activity
     * and goes through a chooser with the fixed title "Share" rather than getShareTitle.
     */
    public static void shareWechatFriend(Context context, String description, String photoPath) {
        boolean isIntalled = isInstallApp(context, PACKAGE_WECHAT);

        if (isIntalled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"));
            intent.setAction("android.intent.action.SEND");
            intent.setType("image/*");

            File file = new File(photoPath);
            if (file.isFile() && file.exists()) {
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                        FileProvider.getUriForFile(context, "cn.com.zendelor.punchforest.fileProvider",file) : Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            //调整到前台
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "Share"));
        } else {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips),
                    context.getResources().getString(R.string.share_appoint_weixin)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Text-only overload: it sets no MIME type and puts text in both EXTRA_TEXT and Kdescription,
     * with null mapped to an empty string in the latter.
     */
    public static void shareWechatFriend(Context context, String text) {
        boolean isIntalled = isInstallApp(context, PACKAGE_WECHAT);

        if (isIntalled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"));
            intent.setAction("android.intent.action.SEND");

            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("Kdescription", TextUtils.isEmpty(text) ? "" : text);
            //调整到前台
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, String.format(context.getResources().getString(R.string.share_appoint_tips),
                    context.getResources().getString(R.string.share_appoint_weixin)), Toast.LENGTH_LONG).show();
        }
    }
}
