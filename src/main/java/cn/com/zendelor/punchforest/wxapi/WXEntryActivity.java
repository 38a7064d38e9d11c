/*
 * Receives WeChat SDK callbacks and turns a successful WeChat authorization into an app login.
 * onCreate hands the launching intent to the SDK, which calls onReq or onResp on this activity. An
 * ERR_OK auth response passes its code to loginWithCode, whose success starts fetchUserInfo; that
 * request stores the user data, posts EventCenter(1001) and finishes. Share responses, denials,
 * cancels and other error codes finish at once, and the activity stays registered on EventBus from
 * onCreate to onDestroy.
 */
package cn.com.zendelor.punchforest.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.user.LoginBean;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * weixin 回调
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built in onCreate with signature checking off (third argument false), and used there only to
     * dispatch the launching intent.
     */
    public IWXAPI api;

    //微信登录
    public static void finishAfterLogin(WXEntryActivity activity) {
        // Lets the anonymous response listener in fetchUserInfo close the activity that started
        // the request.
        activity.finishActivity();
    }


    public final void finishActivity() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);//微信授权
        // Parses the WeChat intent and invokes onReq or onResp with this activity as the handler.
        api.handleIntent(getIntent(), this);
        // Paired with the unregister in onDestroy. EventBus rejects registration of a class with
        // no @Subscribe method, and onEventMainThread supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus delivers here on the posting thread. Null events are
     * dropped and the rest go to handleEvent, which does nothing.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            handleEvent(eventCenter);
        }
    }

    public void handleEvent(EventCenter eventCenter) {

    }


    /**
     * 从从微信启动的第三方应用(分享)
     *
     * @param req req
     */
    public final void handleShowMsg(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;
        // Assumes the media object is a WXAppExtendObject. Any other type throws
        // ClassCastException, and a message with no media object throws NullPointerException on
        // the next line.
        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
        String extInfo = obj.extInfo;

        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Only COMMAND_SHOWMESSAGE_FROM_WX is handled, cast to ShowMessageFromWX.Req. Other request
        // types are ignored and the activity stays open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMsg((ShowMessageFromWX.Req) req);
                break;
        }
    }

    /**
     * Any non-empty string of one or two characters counts as success, whatever its value: "1" or
     * "ok" give true, while null, "" or "200" give false.
     */
    public boolean isSuccessCode(final String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else if (code.length() > 2) {
            return false;
        } else {
            return true;
        }
    }

    public final void loginWithCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        // The authorization code from WeChat is the only form field sent, and the response is
        // parsed into a LoginBean.
        params.put("code", code);
        NetRequest.postFormRequest(BaseAPI.wxlogin, params, LoginBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                // A null result is ignored without a toast, and the activity stays open.
                if (null != result) {
                    final LoginBean loginBean = (LoginBean) result;
                    if (isSuccessCode(loginBean.success)) {
                        // Stores the login result first and then chains the user-info request.
                        // Only that second request's success finishes the activity.
                        UserInfo.getInstance().setLoginBean(loginBean);
                        fetchUserInfo();
                    } else
                        ToastUtils.showToast(loginBean.message);

                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void fetchUserInfo(){

        // Sends a GET with no parameters and parses the response into a UserFundBean.
        NetRequest.getFormRequest(BaseAPI.userInfo, null, UserFundBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                if (null != result) {
                    final UserFundBean fundBean = (UserFundBean) result;
                    if (isSuccessCode(fundBean.success)) {
                        // Replaces the bean that loginWithCode stored with the user-info result.
                        UserInfo.getInstance().setLoginBean(fundBean);
                        //成功后
                        EventBus.getDefault().post(new EventCenter(1001));

                        finishAfterLogin(WXEntryActivity.this);
                    } else
                        ToastUtils.showToast(fundBean.message);

                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("ceshi", "onResp: extraData == " + resp.getType());
        // Share responses close at once, without checking errCode.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
            return;
        }
        Log.e("ceshi", "onResp: baseResp.errCode == " + resp.errCode);
        switch (resp.errCode) {
            // Denied and cancelled authorizations close the activity without a message.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast holds only for auth responses. Share responses already returned above,
                // so they never reach it.
                String code = ((SendAuth.Resp) resp).code;
                //得到微信授权状态
                loginWithCode(code);
                Log.e("ceshi", "微信token");
                break;
            // Any other error code is logged and closes the activity.
            default:
                Log.e("ceshi", "onResp: baseResp.errCode == " + resp.errCode);
                finish();
                break;
        }
    }
}
