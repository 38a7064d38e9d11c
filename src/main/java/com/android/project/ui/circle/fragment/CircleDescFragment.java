/*
 * Shows a circle's details (number, name, type icon, creator, creation time, description and
 * attached habit) and lets the user change the habit, leave the circle or open the editor.
 * teamBean must be set before initViewsAndEvents, which reads its role and code and requests the
 * details by team id. A non-null reply is kept in circleDetailBean and only a successful one fills
 * the views; the edit and habit actions use that field. Leaving needs confirmation, and a habit
 * chosen through selectHabit is posted and, on success, redrawn and reported to the host
 * CircleDetailActivity.
 */
package com.android.project.ui.circle.fragment;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.circle.CircleDetailBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.habit.TeamBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.circle.CircleDetailActivity;
import com.android.project.ui.circle.NewCreatCircleActivity;
import com.android.project.util.ConUtil;
import com.android.project.util.DialogUtil;
import com.android.project.util.GlidUtil;
import com.android.project.util.TimeUtil;
import com.android.project.util.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * 圈子简介
 */
public class CircleDescFragment extends BaseFragment {

    @BindView(R.id.fragment_circledesc_circleNumText)
    public TextView circleNumText;
    @BindView(R.id.fragment_circledesc_titleText)
    public TextView titleText;
    @BindView(R.id.fragment_circledesc_typeImg)
    public ImageView typeImg;
    @BindView(R.id.fragment_circledesc_createNameImg)
    public ImageView createNameImg;
    @BindView(R.id.fragment_circledesc_createNameText)
    public TextView createNameText;
    @BindView(R.id.fragment_circledesc_createTimeText)
    public TextView createTimeText;
    @BindView(R.id.fragment_circledesc_descText)
    public TextView descText;
    @BindView(R.id.fragment_circledesc_titleEditImg)
    public ImageView titleEditImg;
    @BindView(R.id.fragment_circledesc_noAddhabitText)
    public TextView noAddhabitText;
    @BindView(R.id.fragment_circledesc_habitText)
    public TextView habitText;
    @BindView(R.id.fragment_circledesc_habitIcon)
    public ImageView habitIcon;
    @BindView(R.id.fragment_circledesc_habitLinear)
    public LinearLayout habitLinear;

    /**
     * Must be non-null before initViewsAndEvents, since its role, code and id are read there and
     * in every request.
     */
    public TeamBean teamBean;
    /**
     * Null until the first non-null detail reply; it keeps that reply even when its success flag
     * failed.
     */
    public CircleDetailBean circleDetailBean;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_circledesc;
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter event) {

    }

    @Override
    public void initViewsAndEvents() {
        // userRole 0 hides the title edit button; any other role shows it.
        if (teamBean.userRole == 0) {
            titleEditImg.setVisibility(View.GONE);
        } else {
            titleEditImg.setVisibility(View.VISIBLE);
        }
        circleNumText.setText(teamBean.teamCode);
        // Details are fetched each time the views are initialised.
        requestData();
    }

    @OnClick({R.id.fragment_circledesc_addhabitRel
            , R.id.fragment_circledesc_habitEditImg
            , R.id.fragment_circledesc_logoutBtn
            , R.id.fragment_circledesc_titleEditImg})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the add row and the edit icon open the same habit picker.
            case R.id.fragment_circledesc_addhabitRel:
            case R.id.fragment_circledesc_habitEditImg:
                String habitId = null;
                // With no habit attached, or the details not loaded yet, the picker opens with
                // habitId null and nothing checked.
                if(circleDetailBean != null && circleDetailBean.content.forestHabitInfo != null){
                    habitId = circleDetailBean.content.forestHabitInfo.id;
                }
                ((CircleDetailActivity) getActivity()).showHabit(habitId);
                break;
            case R.id.fragment_circledesc_logoutBtn:
                // The leave request is sent only when the dialog reports confirmation; cancelling
                // does nothing.
                DialogUtil.showOutTeamDilaog(getActivity(), new DialogUtil.ClickListener() {
                    @Override
                    public void onClick(boolean isConfirm) {
                        if (isConfirm) {
                            requestOutTeamData();
                        }
                    }
                });
                break;
            case R.id.fragment_circledesc_titleEditImg:
                // Before any details arrive this button does nothing; otherwise the loaded details
                // go to the editor with CircleDetailActivity.REQUEST_EDITCIRCLE_CODE.
                if(circleDetailBean != null){
                    NewCreatCircleActivity.jump(getActivity(), circleDetailBean, CircleDetailActivity.REQUEST_EDITCIRCLE_CODE);
                }
                break;
        }
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Reads circleDetailBean.content throughout, so it runs only after a successful detail reply
     * or a successful habit post.
     */
    private void setData(){
        titleText.setText(circleDetailBean.content.name);
        String icon = "file:///android_asset/habit-icon/" + circleDetailBean.content.icon + ".png";
        Glide.with(mContext)
                .load(Uri.parse(icon))
                .into(typeImg);
        GlidUtil.showCircleIcon(circleDetailBean.content.avatarPath, createNameImg);
        createNameText.setText(circleDetailBean.content.nickname);
        createTimeText.setText(TimeUtil.couponTimeFormat5(circleDetailBean.content.createTime));
        descText.setText(circleDetailBean.content.des);
        // With no habit, the placeholder text shows and the habit row hides; otherwise the
        // reverse, with the habit's asset icon drawn through GlidUtil.
        if(circleDetailBean.content.forestHabitInfo == null){
            noAddhabitText.setVisibility(View.VISIBLE);
            habitLinear.setVisibility(View.GONE);
        }else{
            noAddhabitText.setVisibility(View.GONE);
            habitLinear.setVisibility(View.VISIBLE);
            String habitIconPath = "file:///android_asset/habit-icon/" + circleDetailBean.content.forestHabitInfo.icon + ".png";
            GlidUtil.showCircleIcon(habitIconPath, habitIcon);
            habitText.setText(circleDetailBean.content.forestHabitInfo.habitName);
        }
    }

    /**
     * Requests the details for teamBean.id and fills the views through setData on success.
     */
    public void requestData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamBean.id);
        NetRequest.getFormRequest(BaseAPI.circleDetail, params, CircleDetailBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                // The loading dialog is dismissed on both outcomes before anything else; a null
                // result does nothing more.
                progressDismiss();
                if (result != null) {
                    // Stored before the success check, so a failed reply still replaces
                    // circleDetailBean.
                    circleDetailBean = (CircleDetailBean) result;
                    // Only a successful reply fills the views; otherwise the server message is
                    // shown as a toast.
                    if (ConUtil.isRequestSuccess(circleDetailBean.success)) {
                        setData();
                    } else {
                        ToastUtils.showToast(circleDetailBean.message);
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

    public void requestOutTeamData() {
        // The loading dialog shown here is closed in both callbacks.
        progressDialogShow();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamBean.id);
        NetRequest.postFormRequest(BaseAPI.circleOut, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    // On success the host's activityFinish is called; the cast requires the host
                    // to be CircleDetailActivity.
                    if (ConUtil.isRequestSuccess(baseBean.success)) {
                        ((CircleDetailActivity) getActivity()).activityFinish();
                    } else {
                        ToastUtils.showToast(baseBean.message);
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
     * Posts the team id with the chosen habit's id; the habit is kept locally only after the post
     * succeeds.
     */
    public void requestCircleHabitData(HabitContentBean habitContentBean) {
        progressDialogShow();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teamId", teamBean.id);
        params.put("habitId", habitContentBean.id);
        NetRequest.postFormRequest(BaseAPI.circleHabit, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    if (ConUtil.isRequestSuccess(baseBean.success)) {
                        // The loaded details are patched with the chosen habit rather than fetched
                        // again, then redrawn, and the activity is told through updateHabit.
                        circleDetailBean.content.forestHabitInfo = habitContentBean;
                        setData();
                        ((CircleDetailActivity) getActivity()).updateHabit();
                    } else {
                        ToastUtils.showToast(baseBean.message);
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
     * A habit chosen elsewhere goes straight to the post request.
     */
    public void selectHabit(HabitContentBean habitContentBean) {
        requestCircleHabitData(habitContentBean);
    }
}
