/*
 * Shows the user's nickname and avatar from the UserInfo cache and lets the user change them.
 * Tapping the name opens EditInputeActivity for a result, and the returned text is posted to the
 * nickname endpoint. Tapping the avatar opens CropActivity; a path later arriving as bus event
 * 1003 is posted to the portrait endpoint. In both cases the screen and UserInfo are updated only
 * when the server reports success. Event 1002 closes the page, and leaving by the back key or the
 * header arrow returns RESULT_OK to the caller.
 */
package com.android.project.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.CropBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.detail.EditInputeActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;

public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * This request code is passed to EditInputeActivity and matched in onActivityResult; changing
     * it in one place only would stop nickname updates.
     */
    public static final int REQUEST_NIKENAME_PAGE = 100;

    @BindView(R.id.iv_avatar)
    public ImageView userIconImg;

    @BindView(R.id.tv_name)
    public TextView userNameText;

    /**
     * Returns RESULT_OK whether or not anything was edited, so the caller cannot tell an edit from
     * a plain exit.
     */
    private void finishActivity() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static void jump(Activity activity, int requestCode) {
        Intent it = new Intent(activity, ModifyUserInfoActivity.class);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        mHeadView.setTitle("修改资料");
        mHeadView.setLeftButton(R.drawable.ic_back_dark,new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                finishActivity();
            }
        });
        // Reads the cached profile once at startup; userInfoBean must already be non-null here or
        // this line throws.
        userNameText.setText(UserInfo.getInstance().userInfoBean.nickname);
        Glide.with(this)
                .load(UserInfo.getInstance().userInfoBean.avatarPath).circleCrop().into(userIconImg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_NIKENAME_PAGE) {
                // data is dereferenced without a check, so a RESULT_OK return from the nickname
                // page must come with an Intent.
                String name = data.getStringExtra("content");
                requestUserNikeName(name);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isBindEventBusHere() {
        // Returning true opts this activity into the event bus, which is how subBusComming gets
        // the avatar path and the close signal.
        return true;
    }

    @OnClick({R.id.cl_avatar, R.id.cl_name,
            R.id.activity_modify_user_info_logoff})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cl_avatar:

                // The avatar path is not read in onActivityResult; it comes back through
                // subBusComming as event 1003.
                CropBean cropBean = new CropBean();
                CropActivity.jump(this, cropBean);
                break;

            case R.id.cl_name:

                // The current label text is passed so the edit page opens prefilled, and
                // REQUEST_NIKENAME_PAGE routes its result to requestUserNikeName.
                EditInputeActivity.jump(this, "修改昵称",
                        userNameText.getText().toString(), REQUEST_NIKENAME_PAGE);
                break;
            case R.id.activity_modify_user_info_logoff:
                LogOffActivity.jump(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming back here sends it through finishActivity, so the caller gets RESULT_OK
        // instead of the default cancel result.
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the name as form field "name" under a progress dialog, which both callbacks dismiss.
     * The label and UserInfo change only on reported success, so a failure leaves the old name
     * everywhere; a null result just dismisses the dialog with no toast.
     */
    public void requestUserNikeName(final String name) {
        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        NetRequest.postFormRequest(BaseAPI.nickname, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean bean = (BaseBean) result;
                    if (isRequestSuccess(bean.success)) {
                        userNameText.setText(name);

                        UserInfo.getInstance().setNikeName(name);
                    } else {
                        ToastUtils.showToast(bean.message);
                    }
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
     * Follows the same pattern as requestUserNikeName, with the path sent as field "portrait". The
     * avatar is reloaded from that path with a circle crop only after success, and UserInfo is
     * updated to match.
     */
    public void requestUserPortrait(final String path) {
        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("portrait", path);
        NetRequest.postFormRequest(BaseAPI.portrait, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean bean = (BaseBean) result;
                    if (isRequestSuccess(bean.success)) {
                        Glide.with(ModifyUserInfoActivity.this)
                                .load(path).circleCrop().into(userIconImg);

                        UserInfo.getInstance().setAvatarPath(path);
                    } else {
                        ToastUtils.showToast(bean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                progressDismiss();
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void subBusComming(final EventCenter eventCenter) {
        switch (eventCenter.eventCode) {
            case 1003:

                // Handing the work to mHandler runs the request from that handler's looper rather
                // than inside the bus delivery call.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String path = (String) eventCenter.data;
                        requestUserPortrait(path);
                    }
                });
                break;
            case 1002:
                // Closes without calling setResult, unlike finishActivity.
                this.finish();
                break;
        }
    }
}
