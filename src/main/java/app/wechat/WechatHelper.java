/*
 * Wraps the WeChat open SDK for app registration, login, payment and sharing through one shared
 * instance. register creates the api field and a receiver that re-registers the app when the
 * refresh broadcast arrives. shareImage and shareLink send through that field, so register must
 * run first. pay and login instead create and register a local api object on each call. Both share
 * methods first check that the client is installed, and if it is not they only show a toast.
 */
package app.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.com.zendelor.punchforest.MainApplication;
import com.android.project.pro.bean.user.WXOrderBean;
import com.android.project.util.ShareUtil;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;
import com.android.project.util.weixin.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 文件名:WechatHelper.java
 * 功能简述:微信辅助类
 */
public class WechatHelper {

    public static final WechatHelper instance = new WechatHelper();

    public static WechatHelper getInstance() {
        return instance;
    }

    /**
     * Set only by register and null before that, so the share methods depend on it having run.
     */
    public IWXAPI api;

    /**
     * Builds a request transaction id from the prefix and the current time in milliseconds, so
     * prefix img gives img followed by the millisecond count; a null prefix yields the digits
     * alone.
     */
    public final String makeNonce(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * 申请微信支付
     */
    public void pay(Context context, WXOrderBean data) {
        // Creates a fresh api object for each payment, independent of the shared field, so pay
        // works without register.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = data.content.prepayid;
        // Sets the fixed package value the SDK payment request uses. The prepay id, nonce,
        // timestamp and signature are copied from the order as given, not computed here, so they
        // must be the same values that were signed.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.content.noncestr;
        request.timeStamp = data.content.timestamp;
        request.sign = data.content.sign;
        wxapi.sendReq(request);
    }


    /**
     * 将应用注册到微信
     */
    public void register(Context context) {
        // Passing true turns on the SDK's signature check of the client app.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The receiver refreshes the registration through the shared api field whenever the SDK's
        // refresh action is broadcast.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 登录微信
     */
    public void login(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {//判断是否安装了微信客户端
            Toast.makeText(context, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile; sendReq only dispatches the
            // request, and the authorization result does not come back from this method.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    /**
     * 分享图片
     *
     * @param path  图片路径
     * @param scene true=朋友圈  false=会话
     */
    public void shareImage(String path, boolean scene) {
        if (!ShareUtil.isInstallApp(MainApplication.getContext(), ShareUtil.PACKAGE_WECHAT)) {
            ToastUtils.showToast("未安装微信");
            return;
        }
        if (!FileUtil.isFileExists(path)) {
            // A path with no file ends the call without any message, unlike the case where the
            // client is not installed.
            return;
        }
        //初始化一个 WXImageObject 对象，填写图片路径
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //设置图片缩略图
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Scales the thumbnail to exactly 150 by 150 whatever the source aspect ratio, so
        // non-square images are stretched in it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // Only the scaled copy is used after this point. An image already 150x150 comes back as the
        // same bitmap, which must stay for the compress below.
        if (thumbBmp != bitmap) {
            bitmap.recycle();
        }
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        //创建一个 Req 对象，用于发送请求。
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeNonce("img");
        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享链接
     *
     * @param thumb 缩略图字节，可为null
     * @param scene true=朋友圈  false=会话
     */
    public void shareLink(String url, String title, String description, byte[] thumb, boolean scene) {
        if (!ShareUtil.isInstallApp(MainApplication.getContext(), ShareUtil.PACKAGE_WECHAT)) {
            ToastUtils.showToast("未安装微信");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        // The constructor sets the page object as the message's media object.
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeNonce("webpage");
        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
