/*
 * Receives WeChat Pay results and reports them to the app. onCreate and onNewIntent both pass the
 * current intent to the SDK, which calls onResp with the outcome. A successful payment is posted
 * as EventCenter(1006), failures show a toast, and the activity finishes afterwards. Requests are
 * only logged.
 */
package cn.com.zendelor.punchforest.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch. handleIntent runs again here
        // because onCreate does not run when an existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("ceshi", "onReq, req.openId = " + req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("ceshi", "onPayFinish, errCode = " + resp.errCode + ", " + resp.getType());
        // Only pay responses are examined: ERR_OK posts event 1006, ERR_USER_CANCEL shows the cancel
        // toast, and ERR_COMM or any other code shows the parameter-error toast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new EventCenter(1006));
                    break;

                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.showToast("参数错误");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast("您已取消付款!");
                    break;
                default:
                    ToastUtils.showToast("参数错误");
                    break;
            }
        }
        // Runs for every response type and result, so each callback closes the activity.
        finish();
    }

    /**
     * Empty subscriber method; it lets the EventBus registration in onCreate succeed.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }
}
