package com.android.project.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.db.bean.UserInfoBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.ConUtil;
import com.android.project.util.ToastUtils;

import cn.com.zendelor.punchforest.home.activity.ShareActivity;

/**
 * 邀请好友: shows the user's invitation code and invitation link. A friend who signs in with the
 * code earns the user gold (see the invitation records). The code or the link can be copied, or
 * the invitation card shared.
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_SHARE_CODE = 3000;

    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity, InviteFriendActivity.class));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        mHeadView.setTitle("邀请好友");
        mHeadView.setLeftButton(R.drawable.ic_back_dark);
        UserInfoBean userInfoBean = UserInfo.getInstance().userInfoBean;
        ((TextView) findViewById(R.id.activity_invite_friend_codeText)).setText(userInfoBean.userCode);
        ((TextView) findViewById(R.id.activity_invite_friend_urlText)).setText(userInfoBean.shareUrl);
        findViewById(R.id.activity_invite_friend_copyCodeBtn).setOnClickListener(this);
        findViewById(R.id.activity_invite_friend_copyUrlBtn).setOnClickListener(this);
        findViewById(R.id.activity_invite_friend_shareBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        UserInfoBean userInfoBean = UserInfo.getInstance().userInfoBean;
        switch (view.getId()) {
            case R.id.activity_invite_friend_copyCodeBtn:
                copy(userInfoBean.userCode);
                break;
            case R.id.activity_invite_friend_copyUrlBtn:
                copy(userInfoBean.shareUrl);
                break;
            case R.id.activity_invite_friend_shareBtn:
                ShareActivity.jump(this, REQUEST_SHARE_CODE);
                break;
        }
    }

    private void copy(String text) {
        // The code and link come with the user info loaded at start; before that there is nothing
        // to copy.
        if (text == null || text.isEmpty()) {
            ToastUtils.showToast("暂无邀请信息，请稍后再试");
            return;
        }
        ConUtil.copyString(text);
        ToastUtils.showToast("已复制");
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
