/*
 * Entry screen that gates the app on privacy consent and login, then sends the user on to the
 * guide or the home screen. On start it shows the consent panel if no consent is stored, or hides
 * it and starts the SDKs. A logged-in user is routed at once, and a logged-out user sees the login
 * button. Routing also happens when event 1001 arrives on the event bus. All of this runs on two
 * preference values: "key_privacy", which records consent, and KEY_APPACTION, which records that
 * the guide step has been passed.
 */
package com.android.project.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.wechat.WechatHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import cn.com.zendelor.punchforest.MainApplication;
import com.android.project.constant.UMEvent;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.guide.GuideActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.util.UserInfo;
import cn.com.zendelor.punchforest.common.activity.WebActivity;
import com.android.project.util.DialogUtil;
import com.android.project.util.SharedPreferencesUtil;
import com.android.project.util.TextViewUtil;

public class ActionActivity extends BaseActivity {

    public static final String TAG = "ActionActivity";

    /**
     * Preference key whose value is only checked for null; once it holds a value, the guide is
     * skipped on later entries. Only the event path sets it, writing "action".
     */
    public static final String KEY_APPACTION = "key_appaction";

    @BindView(R.id.activity_action_btn)
    public TextView button;
    @BindView(R.id.activity_action_privacy)
    public RelativeLayout privacyRel;
    @BindView(R.id.view_privacy_text)
    public TextView privacyText;

    public static void jump(Activity activity) {
        Intent in = new Intent(activity, ActionActivity.class);
        activity.startActivity(in);
    }

    @Override
    public void initViewsAndEvents() {
        // Consent handling runs before routing, so SDK start-up for a returning user happens
        // before any page jump.
        initCommonWindow();
        initPrivacy();
        if (UserInfo.getInstance().isLogin()) {
            // With no stored flag the guide opens, and this activity is not finished, so it stays
            // on the back stack.
            if (null == SharedPreferencesUtil.getInstance().getValue(KEY_APPACTION)) {
                GuideActivity.jump(this);
            } else {
                // Type 0 marks the route taken for an already logged-in user; the event path
                // passes 1.
                inToNextPage(0);
            }
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    private void initPrivacy() {
        // A null or empty stored value both count as no consent yet.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getValue("key_privacy"))) {
            privacyRel.setVisibility(View.VISIBLE);
            // Any exception while building the clickable text is ignored, and the panel is still
            // shown.
            try {
                TextViewUtil.callService(this, "请你务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款，点击“同意”按钮代表你已同意前述协议及以下约定。", "《用户协议》", "《隐私政策》",
                        privacyText, new TextViewUtil.CallBackListener() {
                            @Override
                            public void callBack(int flag) {
                                // The helper reports which link was tapped: flag 0 opens the page
                                // for the first linked phrase, and any other flag opens the page
                                // for the second.
                                if (0 == flag) {
                                    WebActivity.jump(ActionActivity.this, "https://static.example/docs/userAgreement.html", "用户协议");
                                } else
                                    WebActivity.jump(ActionActivity.this, "https://static.example/docs/privacyPolicy.html", "隐私政策");
                            }
                        });
            } catch (Exception e) {

            }
        } else {
            privacyRel.setVisibility(View.GONE);
            // Consent was given at an earlier launch: the SDKs that wait for it (WeChat sharing) start now.
            MainApplication.getInstance().initSDK();
        }
    }

    @OnClick({R.id.activity_action_btn, R.id.view_privacy_cancleBtn, R.id.view_privacy_sureBtn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_action_btn) {
            // 登录
            WechatHelper.getInstance().login(this);
        } else if (id == R.id.view_privacy_cancleBtn) {
            // The panel is hidden while the refusal dialog is up. Confirming closes the screen,
            // and backing out brings the panel back.
            privacyRel.setVisibility(View.GONE);
            DialogUtil.showRefuseDilaog(this, new DialogUtil.ClickListener() {
                @Override
                public void onClick(boolean isSure) {
                    if (isSure) {
                        finish();
                    } else {
                        privacyRel.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (id == R.id.view_privacy_sureBtn) {
            // The stored value only needs to be non-empty for initPrivacy to skip the panel on the
            // next launch.
            SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
            privacyRel.setVisibility(View.GONE);
            // Analytics are initialised only here, at the moment consent is given; initPrivacy on
            // later launches starts only the SDKs.
            UMEvent.init(ActionActivity.this);
            MainApplication.getInstance().initSDK();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_action;
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void subBusComming(EventCenter eventCode) {
        switch (eventCode.eventCode) {
            case 1001:
                // No flag and a new user: go to the guide without setting the flag. No flag and an
                // existing user: set the flag, then go home. Flag already set: go home directly.
                if (null == SharedPreferencesUtil.getInstance().getValue(KEY_APPACTION)) {
                    if (UserInfo.getInstance().userInfoBean.isNew) {
                        GuideActivity.jump(this);
                    } else {
                        SharedPreferencesUtil.getInstance().setValue(KEY_APPACTION, "action");
                        inToNextPage(1);
                    }
                } else {
                    inToNextPage(1);
                }
                break;
            // Other event codes are ignored.
            default:
                break;
        }
    }

    private void inToNextPage(int type) {
        HomeActivity.jump(ActionActivity.this, type);
        // Finishing here removes this screen from the back stack, so Back from home does not
        // return to it.
        finish();
    }
}
