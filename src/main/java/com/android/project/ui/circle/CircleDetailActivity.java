/*
 * Shows one circle's detail screen. The TeamBean from the launching Intent fills the title and
 * code, and three fragments (forest, description, members) sit in a swipeable pager. The pager
 * page and the three header tabs are kept in step through mCurrentTab and setData. A share card
 * holding the user's name, avatar and a QR code is built off-screen once. The invite buttons
 * render that card to an image file, and the share buttons pass the file's path to the sharing
 * helpers. An edit result refreshes the description page and makes the back icon report RESULT_OK
 * to the caller.
 */
package com.android.project.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.qrcode.QrCodeUtil;
import app.wechat.WechatHelper;

import com.android.project.R;
import cn.com.zendelor.punchforest.MainApplication;
import com.android.project.db.bean.UserInfoBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.habit.TeamBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.MyFragmentsAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.circle.fragment.CircleAddHabitFragment;
import com.android.project.ui.circle.fragment.CircleDescFragment;
import com.android.project.ui.circle.fragment.CircleForestFragment;
import com.android.project.ui.circle.fragment.CircleMemberFragment;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.BitmapUtil;
import com.android.project.util.ConUtil;
import com.android.project.util.ScreenUtils;
import com.android.project.util.ShareUtil;
import com.android.project.util.SharedPreferencesUtil;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;
import com.android.project.view.XViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailActivity extends BaseActivity implements CircleAddHabitFragment.SelectHabitListener {
    /**
     * Request code that onActivityResult matches; a RESULT_OK reply carrying it marks the circle
     * as edited and reloads the description page.
     */
    public static final int REQUEST_EDITCIRCLE_CODE = 100;
    /**
     * SharedPreferences key recording that the invite banner was closed. Any non-empty value keeps
     * the banner hidden, and an absent or empty value lets it show on the first tab.
     */
    public static final String KEY_CIRCLEDETAIL_INFRIENT_DIALOG = "key_circledetail_infrient_dialog";
    @BindView(R.id.activity_circledetail_title)
    public TextView titleText;
    @BindView(R.id.activity_circledetail_forestText)
    public TextView forestText;
    @BindView(R.id.activity_circledetail_descText)
    public TextView descText;
    @BindView(R.id.activity_circledetail_memberText)
    public TextView memberText;
    @BindView(R.id.activity_circledetail_viewpage)
    public XViewPager mXViewPager;
    @BindView(R.id.activity_circledetail_bottomInviteRel)
    public RelativeLayout bottomInviteRel;
    @BindView(R.id.activity_circledetail_circleMemberText)
    public TextView circleMemberText;
    @BindView(R.id.activity_circledetail_shareRel)
    public RelativeLayout shareRel;

    /**
     * Header tabs in page order, so index i here matches page i of the pager and entry i of
     * mFragments.
     */
    public TextView[] titleTexts;

    /**
     * Index of the selected page, 0 to 2; setData reads it to style the tabs and decide whether
     * the banner shows.
     */
    public int mCurrentTab = 0;
    public List<BaseFragment> mFragments;

    public CircleForestFragment circleForestFragment;
    public CircleDescFragment circleDescFragment;
    public CircleMemberFragment circleMemberFragment;
    public boolean isEditCircle; //是否编辑过圈子，如果编辑过，点击返回按钮的时候设置resultCode
    public TeamBean teamBean;

    /**
     * Off-screen share card, laid out once in initViewsAndEvents and rendered again on every
     * invite tap.
     */
    public View shareView;
    /**
     * File path of the last saved share card. It is assigned only by the invite buttons, and the
     * three share buttons pass it on.
     */
    public String sharePath;

    /**
     * Starts the screen for a result, with the circle serialized under the "teamBean" extra that
     * initViewsAndEvents reads back. The screen sets RESULT_OK only through activityFinish.
     */
    public static void jump(Activity activity, TeamBean teamBean, int requestCode) {
        Intent intent = new Intent(activity, CircleDetailActivity.class);
        intent.putExtra("teamBean", teamBean);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_circledetail;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindowBlack(R.color.color_ef7660E7);

        // Reads the circle put in by jump; the description fragment is later given this same
        // instance.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleText.setText(teamBean.name);
        circleMemberText.setText("圈子号：" + teamBean.teamCode);

        titleTexts = new TextView[]{forestText, descText, memberText};
        mFragments = new ArrayList<>();
        // Each fragment gets its data through a field before it is added to the adapter: the
        // forest and member pages take only the circle id, and the description page takes the
        // whole bean.
        circleForestFragment = new CircleForestFragment();
        circleForestFragment.teamId = teamBean.id;

        circleDescFragment = new CircleDescFragment();
        circleDescFragment.teamBean = teamBean;

        circleMemberFragment = new CircleMemberFragment();
        circleMemberFragment.teamId = teamBean.id;

        mFragments.add(circleForestFragment);
        mFragments.add(circleDescFragment);
        mFragments.add(circleMemberFragment);
        mXViewPager.setEnableScroll(true);
        // With the limit equal to the page count, every page stays within the offscreen range, so
        // no fragment is torn down while switching tabs.
        mXViewPager.setOffscreenPageLimit(mFragments.size());
        mXViewPager.setAdapter(new MyFragmentsAdapter(getSupportFragmentManager(), mFragments));
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update mCurrentTab here, and tab taps set it in onClick, so both paths
                // end in the same setData call.
                mCurrentTab = position;
                setData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Styles the tabs for the initial page 0, before any page change has fired.
        setData();

        shareView = getShareView();
    }

    /**
     * Restyles every tab and the invite banner from mCurrentTab. For example, with mCurrentTab 1
     * the description tab becomes 20sp bold, forest and member become 16sp normal, and the banner
     * is hidden because it only appears on page 0.
     */
    private void setData() {
        for (int i = 0; i < titleTexts.length; i++) {
            if (i == mCurrentTab) {
                titleTexts[i].setTextSize(20);
                titleTexts[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleTexts[i].setTextSize(16);
                titleTexts[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        if (mCurrentTab == 0) {
            // On page 0 the banner shows only while nothing is stored under the key; the close
            // icon stores a value, so once closed it stays hidden.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getValue(KEY_CIRCLEDETAIL_INFRIENT_DIALOG)))
                bottomInviteRel.setVisibility(View.VISIBLE);
            else bottomInviteRel.setVisibility(View.GONE);
        } else {
            bottomInviteRel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Non-OK results are ignored, so cancelling the edit screen leaves isEditCircle unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDITCIRCLE_CODE:
                    isEditCircle = true;
                    // Reloads the description page so the edited details appear without leaving
                    // this screen.
                    circleDescFragment.requestData();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({
            R.id.activity_circledetail_returnImg,
            R.id.activity_circledetail_inviteText,
            R.id.activity_circledetail_copyText,
            R.id.activity_circledetail_closebottomInviteImg,
            R.id.activity_circledetail_forestText,
            R.id.activity_circledetail_descText,
            R.id.activity_circledetail_memberText,
            R.id.activity_circledetail_invitationBtn,
            R.id.tv_share_empty,
            R.id.tv_share_moment,
            R.id.tv_share_wechat,
            R.id.tv_share_more
    })
    public void onClick(View view) {
        // Tab taps set mCurrentTab and call setData themselves, because ViewPager does not call
        // onPageSelected when the tapped page is already selected.
        switch (view.getId()) {
            case R.id.activity_circledetail_forestText:
                mCurrentTab = 0;
                mXViewPager.setCurrentItem(0, true);
                setData();
                break;
            case R.id.activity_circledetail_descText:
                mCurrentTab = 1;
                mXViewPager.setCurrentItem(1, true);
                setData();
                break;
            case R.id.activity_circledetail_memberText:
                mCurrentTab = 2;
                mXViewPager.setCurrentItem(2, true);
                setData();
                break;
            case R.id.activity_circledetail_returnImg:
                // Only an edited circle goes through activityFinish to report RESULT_OK; otherwise
                // the screen finishes without setting a result.
                if (isEditCircle) activityFinish();
                else finish();
                break;
            case R.id.activity_circledetail_inviteText:
            case R.id.activity_circledetail_invitationBtn:
                // Shows the share sheet and saves the current share card as an image, so later
                // share taps send this picture.
                shareRel.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapUtil.getViewBitmap(shareView);
                // The path is keyed by user id. For example, user 42 always gets <external
                // cache>/share_42, so repeated taps delete and overwrite one file instead of
                // adding new ones.
                String shareCachePath = MainApplication.getInstance().getExternalCacheDir().getPath() + "/share_" + UserInfo.getInstance().userInfoBean.userId;
                FileUtil.deleteFile(shareCachePath);
                sharePath = FileUtil.saveBitmap(bitmap, shareCachePath);
                break;
            case R.id.activity_circledetail_copyText:
                ConUtil.copyString(teamBean.teamCode);
                ToastUtils.showToast("已经复制圈子号：" + teamBean.teamCode);
                break;
            case R.id.tv_share_empty:
                shareRel.setVisibility(View.GONE);
                break;
            case R.id.tv_share_moment:
                // Both share buttons send the same saved file and differ only in the boolean
                // passed to shareImage.
                WechatHelper.getInstance().shareImage(sharePath, true);
                break;
            case R.id.tv_share_wechat:
                WechatHelper.getInstance().shareImage(sharePath, false);
                break;
            case R.id.tv_share_more:
                ShareUtil.shareMultipleFile(this, sharePath);
                break;
            case R.id.activity_circledetail_closebottomInviteImg:
                bottomInviteRel.setVisibility(View.GONE);
                // Any non-empty marker works here, since setData only tests the stored value for
                // emptiness.
                SharedPreferencesUtil.getInstance().setValue(KEY_CIRCLEDETAIL_INFRIENT_DIALOG, "dialog");
                break;
        }
    }

    /**
     * Sets RESULT_OK before finishing, so the caller that used jump's request code learns the
     * circle was edited.
     */
    public void activityFinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void subBusComming(EventCenter mEventCenter) {
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Called back by the habit picker opened in showHabit. A null choice is ignored; otherwise the
     * habit is passed to the description fragment.
     */
    @Override
    public void selectHabit(HabitContentBean habitContentBean) {
        if (habitContentBean != null) circleDescFragment.selectHabit(habitContentBean);
    }

    /**
     * Opens the habit picker dialog with habitContentId, or null, passed to its factory, and
     * registers this activity so selectHabit receives the choice.
     */
    public void showHabit(String habitContentId) {
        CircleAddHabitFragment circleAddHabitFragment;
        if (habitContentId != null) {
            circleAddHabitFragment = CircleAddHabitFragment.getInstance(habitContentId);
        } else {
            circleAddHabitFragment = CircleAddHabitFragment.getInstance(null);
        }
        circleAddHabitFragment.show(getSupportFragmentManager(), "CircleDetailActivity");
        // The listener is set right after show. That works because the dialog fragment is attached
        // asynchronously, so the listener is in place before the user can pick.
        circleAddHabitFragment.setSelectHabitListener(this);
    }

    /**
     * Makes the forest page fetch its data again.
     */
    public void updateHabit() {
        circleForestFragment.requestData();
    }

    /**
     * Inflates the share card without a parent and fills in the current user's nickname, avatar
     * and a QR code for the user's share URL. It then measures and lays the card out by hand,
     * because a view never attached to a window gets no layout pass and would render with zero
     * size.
     */
    private View getShareView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share, null);
        ImageView ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        UserInfoBean mUserInfoBean = UserInfo.getInstance().userInfoBean;
        tvUserName.setText(mUserInfoBean.nickname);

        // Glide loads the avatar asynchronously and crops it to a circle.
        Glide.with(this).load(mUserInfoBean.avatarPath).circleCrop().into(ivUserAvatar);

        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        Bitmap headBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The QR code is 1080 pixels, drawn in black on white, with the launcher icon passed as
        // its head bitmap.
        Bitmap qrCodeBitmap = QrCodeUtil.createQrCodeOnWhite(mUserInfoBean.shareUrl, 1080, Color.BLACK, headBitmap);
        // Posted through the handler, so the bitmap is set on a later main-thread pass rather than
        // during this call.
        mHandler.post(() -> ivQrCode.setImageBitmap(qrCodeBitmap));
        layoutShareView(view);
        return view;
    }

    /**
     * Measures at exactly the screen width and at any height up to 10000 pixels, so the card wraps
     * its content vertically. It is then laid out at its measured size from the origin.
     */
    private void layoutShareView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
