/*
 * Builds the user's profile tab: it shows the current user's name, avatar and VIP state from the
 * UserInfo singleton and routes taps on its rows to other screens, a logout flow or the punch
 * sound setting. Views are injected by the binding class before initViewsAndEvents runs, which
 * renders once through show. show can be called again to refresh after the user data changes, and
 * it ends with setData syncing the sound switch to the stored preference. Logout goes through a
 * confirmation dialog, a sign-out request whose reply is ignored and local state clearing before
 * returning to ActionActivity.
 */
package com.android.project.ui.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import cn.com.zendelor.punchforest.MainApplication;
import com.android.project.db.bean.UserInfoBean;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.mine.GoldRecordActivity;
import com.android.project.ui.main.mine.HelpActivity;
import com.android.project.ui.main.mine.InvitationRecordActivity;
import com.android.project.ui.main.mine.InviteFriendActivity;
import com.android.project.ui.main.mine.ModifyUserInfoActivity;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.util.SoundPoolUtil;
import com.android.project.ui.vip.VipPayActivity;
import com.android.project.util.DialogUtil;
import com.android.project.util.ScreenUtils;
import com.android.project.util.TimeUtil;
import com.android.project.util.ToastUtils;

import com.bumptech.glide.Glide;

import cn.com.zendelor.punchforest.common.activity.WebActivity;
import cn.com.zendelor.punchforest.home.activity.ShareActivity;

public class MineFragment extends BaseFragment {
    @BindView(R.id.fragment_mine_vipRel)
    public RelativeLayout vipRel;
    @BindView(R.id.fragment_mine_vipText)
    public TextView vipText;
    @BindView(R.id.fragment_mine_vipBtn)
    public Button vipBtn;
    // 用户头像
    @BindView(R.id.iv_user)
    public ImageView userIconImg;
    // vip标识
    @BindView(R.id.iv_user_vipicon)
    public ImageView vipicon;
    // 用户名称
    @BindView(R.id.tv_user)
    public TextView userNameText;
    @BindView(R.id.s_sound)
    public Switch aSwitch;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {
        // Sizes the name with a pixel value that ScreenUtils derives from 7.5.
        userNameText.setTextSize(ScreenUtils.dip2px(7.5f));
        show();
    }

    /**
     * Reads the stored flag rather than the switch, so after show runs the switch always displays
     * the saved value.
     */
    private void setData() {

        aSwitch.setChecked(SoundPoolUtil.isTakeDaKaAudio());
    }

    @Override
    public void subBusComming(EventCenter event) {

    }

    /**
     * The binding class wires every id listed here to this one method, which dispatches on the
     * clicked view's id. An id with no case below is ignored.
     */
    @OnClick({R.id.fragment_mine_title, R.id.iv_user, R.id.ll_logout, R.id.fragment_mine_vipRel, R.id.ll_inviteFriend, R.id.s_sound, R.id.tv_agreement_1, R.id.tv_agreement_2, R.id.ll_focus_on_developer, R.id.ll_share, R.id.ll_gold_record, R.id.ll_help, R.id.ll_invitation_record})
    public void onClick(View view) {
        switch (view.getId()) {
            // Title and avatar share one target, and HomeActivity's request code is passed along
            // with it.
            case R.id.fragment_mine_title:
            case R.id.iv_user:
                ModifyUserInfoActivity.jump(getActivity(), HomeActivity.REQUEST_MODIFYUSER_CODE);
                break;
            case R.id.fragment_mine_vipRel:
                VipPayActivity.jump(getActivity(), HomeActivity.REQUEST_PAYPAGE_CODE);
                break;
            case R.id.ll_inviteFriend:
                InviteFriendActivity.jump(getActivity());
                break;
            case R.id.ll_gold_record:
                GoldRecordActivity.jump(getActivity());
                break;
            case R.id.ll_invitation_record:
                InvitationRecordActivity.jump(getActivity());
                break;
            case R.id.ll_focus_on_developer:
                // Opens the link through any installed app that handles its scheme. If none
                // exists, startActivity throws and a formatted hint toast is shown instead.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("sinaweibo://detail?mblogid=0000000000000000"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(String.format(getString(R.string.share_appoint_tips), getString(R.string.share_appoint_weibo)));
                }
                break;
            case R.id.ll_help:
                HelpActivity.jump(getContext());
                break;
            case R.id.ll_logout:
                DialogUtil.showLogOutDilaog(getActivity(), new DialogUtil.ClickListener() {
                    @Override
                    public void onClick(boolean isConfirm) {
                        // Cancelling leaves everything untouched. On confirm, the sign-out request
                        // is sent before the local user state is cleared, then ActionActivity
                        // opens and the host activity finishes so it leaves the back stack.
                        if (isConfirm) {
                            requestSignout();
                            // The cached habit list belongs to this user, so it goes too.
                            HabitListDataUtil.instance().release();
                            UserInfo.getInstance().logOut();
                            ActionActivity.jump(getActivity());
                            getActivity().finish();
                        }
                    }
                });
                break;
            case R.id.ll_share:
                ShareActivity.jump(getActivity(), true, HomeActivity.REQUEST_SHARE_CODE);
                break;
            case R.id.s_sound:
                // The stored flag is flipped by negating its own value, not by reading
                // aSwitch.isChecked(). The two stay in step only because setData copied the flag
                // into the switch earlier.
                SoundPoolUtil.updateTakeDaKaAudio(!SoundPoolUtil.isTakeDaKaAudio());
                // When sound has just been enabled, getInstance is called with the activity;
                // turning sound off makes no call.
                if (SoundPoolUtil.isTakeDaKaAudio()) {
                    SoundPoolUtil.getInstance(getActivity());
                }
                break;
            case R.id.tv_agreement_1:
                // Opens the agreement page in WebActivity with a title, and the next case does the
                // same for the privacy policy.
                WebActivity.jump(getActivity(), "https://assets.example/config/user_agreement.html", "用户协议");
                break;
            case R.id.tv_agreement_2:
                WebActivity.jump(getActivity(), "https://assets.example/config/privacy_policy.html", "隐私政策");
                break;
        }
    }

    public void show() {
        // The field is null before binding and after unbind, so a call at either time does
        // nothing.
        if (userNameText == null) {
            return;
        }
        UserInfoBean userInfoBean = UserInfo.getInstance().userInfoBean;
        userNameText.setText(userInfoBean.nickname);
        Glide.with(this).load(userInfoBean.avatarPath).circleCrop().into(userIconImg);
        // Only the value 1 counts as VIP, and any other value takes the upgrade branch. VIP users
        // get the orange renew button and the formatted validityTime, while others get the green
        // upgrade button and prompt text.
        if (userInfoBean.isVip == 1) {
            vipicon.setVisibility(View.VISIBLE);
            vipBtn.setBackgroundResource(R.drawable.kuang_ff8528);
            vipBtn.setText("立即续费");
            vipBtn.setTextColor(MainApplication.getColorByResId(R.color.color_ff8528));
            vipText.setText("有效期至：" + TimeUtil.timeFormat(userInfoBean.validityTime));
        } else {
            vipicon.setVisibility(View.GONE);
            vipBtn.setBackgroundResource(R.drawable.back_btn_green);
            vipBtn.setText("升级VIP");
            vipBtn.setTextColor(MainApplication.getColorByResId(R.color.white));
            vipText.setText("升级VIP，享受专属特权");
        }
        // Runs in both branches, so each refresh also resyncs the sound switch.
        setData();
    }

    private void requestSignout() {
        // Both callbacks are empty, so the response and any error are ignored and the logout goes
        // ahead regardless.
        NetRequest.getFormRequest(BaseAPI.signout, null, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {

            }

            @Override
            public void onInternError(int code, String msg) {

            }
        });
    }
}
