/*
 * Log-off screen in which the agreement toggle gates the log-off button, and a tap on that button
 * calls the server and, on success, tears down the local session. isAgree is the one flag that
 * setAgree keeps in step with the tick image and the button's alpha. onClick reads it before
 * calling requestLogOff, and logOff runs only from a successful response.
 */
package com.android.project.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号: the user ticks the agreement (the box or its text), then the log-off button removes the
 * account on the server, clears the local user and posts event 1002, on which the home and profile
 * screens close and the login screen opens.
 */
public class LogOffActivity extends BaseActivity {

    /**
     * Bound by ButterKnife. initViewsAndEvents calls setAgree, which uses these views, so binding
     * must be done before that call.
     */
    @BindView(R.id.activity_logoff_selectTwoImg)
    public ImageView selectTwoImg;
    @BindView(R.id.activity_logoff_aggressImg)
    public ImageView aggressImg;
    @BindView(R.id.activity_logoff_logoffBtn)
    public Button logoffBtn;

    /**
     * Whether the agreement is ticked. Change it only through setAgree so that the tick and the
     * button stay in step.
     */
    public boolean isAgree;

    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity, LogOffActivity.class));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_logoff;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        mHeadView.setTitle("注销账号");
        mHeadView.setLeftButton(R.drawable.ic_back_dark);
        setAgree(false);
    }

    private void setAgree(boolean agree) {
        isAgree = agree;
        selectTwoImg.setVisibility(agree ? View.VISIBLE : View.INVISIBLE);
        // When dimmed, the button can still be tapped; onClick refuses the tap instead.
        logoffBtn.setAlpha(agree ? 1f : 0.5f);
    }

    /**
     * The box image and the text beside it both toggle the agreement; the tick that appears is
     * selectTwoImg, not the view that was tapped.
     */
    @OnClick({R.id.activity_logoff_aggressImg, R.id.activity_logoff_knowText, R.id.activity_logoff_logoffBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_logoff_aggressImg:
            case R.id.activity_logoff_knowText:
                setAgree(!isAgree);
                break;
            case R.id.activity_logoff_logoffBtn:
                if (!isAgree) {
                    ToastUtils.showToast("请先阅读并同意注销须知");
                    return;
                }
                requestLogOff();
                break;
        }
    }

    /**
     * The server removes the account the token names; only then is the local user cleared. A
     * refusal or a network error is shown and the user stays signed in.
     */
    private void requestLogOff() {
        progressDialogShow();
        NetRequest.postFormRequest(BaseAPI.logoff, null, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                // A null result only dismisses the progress dialog, leaving the screen open and
                // the user signed in.
                if (result == null) {
                    return;
                }
                BaseBean bean = (BaseBean) result;
                if (isRequestSuccess(bean.success)) {
                    logOff();
                } else {
                    ToastUtils.showToast(bean.message);
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                progressDismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * The cached habit list and the user are cleared before event 1002 is posted and this screen
     * finishes, so the local data is already gone when receivers of the event run.
     */
    private void logOff() {
        HabitListDataUtil.instance().release();
        UserInfo.getInstance().logOut();
        EventBus.getDefault().post(new EventCenter(1002));
        finish();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }
}
