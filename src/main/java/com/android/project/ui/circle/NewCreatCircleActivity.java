/*
 * Drives a form screen that either creates a new circle or edits an existing one, depending on
 * whether a CircleDetailBean arrived in the launch intent. Title, description and icon are edited
 * in other activities started for result. onActivityResult stores each returned value in a field,
 * and setData repaints every view from those fields. A habit is picked through
 * CircleAddHabitFragment, which calls back into selectHabit. The save button checks the fields and
 * posts them to the create or update endpoint, finishing with RESULT_OK on success so the caller
 * can refresh.
 */
package com.android.project.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.circle.CircleDetailBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.circle.fragment.CircleAddHabitFragment;
import com.android.project.ui.habit.HabitIconActivity;
import com.android.project.ui.main.detail.EditInputeActivity;
import com.android.project.util.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * 描述：创建圈子
 */
public class NewCreatCircleActivity extends BaseActivity implements CircleAddHabitFragment.SelectHabitListener {

    @BindView(R.id.title_head_title)
    public TextView titleText;
    @BindView(R.id.activity_newcreatecircle_circleTitle)
    public TextView circleTitle;
    @BindView(R.id.activity_newcreatecircle_typeImg)
    public ImageView typeImg;
    @BindView(R.id.activity_newcreatecircle_circleDescTitle)
    public TextView circleDescTitle;

    @BindView(R.id.activity_newcreatecircle_addhabitTitle)
    public View addhabitTitle;
    @BindView(R.id.activity_newcreatecircle_addhabitRel)
    public View addhabitRel;
    @BindView(R.id.activity_newcreatecircle_noAddhabitText)
    public TextView noAddhabitText;
    @BindView(R.id.activity_newcreatecircle_habitLinear)
    public LinearLayout habitLinear;
    @BindView(R.id.activity_newcreatecircle_habitIcon)
    public ImageView habitIcon;
    @BindView(R.id.activity_newcreatecircle_habitText)
    public TextView habitText;

    /**
     * Null in create mode and non-null in edit mode. When set, it also routes the save button to
     * updateCircle and supplies the teamId.
     */
    public CircleDetailBean circleDetailBean;
    public String circleTitleContent;
    public String circleDescContent;
    public int iconPosition = 1;
    /**
     * Set only by selectHabit. It stays null in edit mode because the habit row is hidden there.
     */
    public HabitContentBean selectHabitBean;

    /**
     * Request codes that onActivityResult uses to tell which field a returned result belongs to;
     * each must be distinct.
     */
    public static final int REQUESTCODE_SELECT_CIRCLETITLE = 1000;
    public static final int REQUESTCODE_SELECT_CIRCLEDESC = 2000;
    public static final int REQUESTCODE_SELECT_CIRCLICON = 3000;

    public static void jump(Activity activity, int requestCode) {
        jump(activity, null, requestCode);
    }

    /**
     * Passing null for circleDetailBean opens the screen in create mode. The caller gets RESULT_OK
     * in its onActivityResult after a successful save.
     */
    public static void jump(Activity activity, CircleDetailBean circleDetailBean, int requestCode) {
        Intent intent = new Intent(activity, NewCreatCircleActivity.class);
        intent.putExtra("circleDetailBean", circleDetailBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        // The fields are filled from the bean before setData runs, so the edit form opens with the
        // current name, description and icon.
        circleDetailBean = (CircleDetailBean) getIntent().getSerializableExtra("circleDetailBean");
        if (circleDetailBean == null) {
            titleText.setText("创建圈子");
            addhabitTitle.setVisibility(View.VISIBLE);
            addhabitRel.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("编辑圈子");
            CircleDetailBean.Content content = circleDetailBean.content;
            circleTitleContent = content.name;
            circleDescContent = content.des;
            // content.icon must hold a decimal integer string, otherwise parseInt throws
            // NumberFormatException while the screen opens; for example "5" gives iconPosition 5.
            iconPosition = Integer.parseInt(content.icon);
            // Habit selection is hidden when editing, so updateCircle never has a habit to send.
            addhabitTitle.setVisibility(View.GONE);
            addhabitRel.setVisibility(View.GONE);
        }

        setData();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_newcreatecircle;
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter localEventCenter) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Rebuilds the whole form from the fields and is called after every change, so the views
     * follow the state. An empty title or description leaves the layout's existing text in place
     * instead of clearing it.
     */
    private void setData() {

        if (!TextUtils.isEmpty(circleTitleContent)) {
            circleTitle.setText(circleTitleContent);
        }
        if (!TextUtils.isEmpty(circleDescContent)) {
            circleDescTitle.setText(circleDescContent);
        }
        String habitUrl = "file:///android_asset/habit-icon/" + iconPosition + ".png";
        Glide.with(this).load(Uri.parse(habitUrl)).into(typeImg);
        // With no habit selected, only the placeholder text shows. With one, the habit row shows
        // its icon, using the same asset scheme keyed by the habit's icon value, and its name.
        if (selectHabitBean == null) {
            noAddhabitText.setVisibility(View.VISIBLE);
            habitLinear.setVisibility(View.GONE);
        } else {
            noAddhabitText.setVisibility(View.GONE);
            habitLinear.setVisibility(View.VISIBLE);
            String habitIconUrl = "file:///android_asset/habit-icon/" + selectHabitBean.icon + ".png";
            Glide.with(this).load(Uri.parse(habitIconUrl)).into(habitIcon);
            habitText.setText(selectHabitBean.habitName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result leaves every field unchanged and skips the repaint.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUESTCODE_SELECT_CIRCLETITLE:
                    circleTitleContent = data.getStringExtra("content");
                    break;

                case REQUESTCODE_SELECT_CIRCLEDESC:
                    circleDescContent = data.getStringExtra("content");
                    break;

                case REQUESTCODE_SELECT_CIRCLICON:
                    // The current iconPosition is the default, so a result without the extra keeps
                    // the previous icon.
                    iconPosition = data.getIntExtra("iconPosition", iconPosition);
                    break;
            }
            setData();
        }
    }

    @OnClick({R.id.activity_newcreatecircle_habitDescRel, R.id.title_head_returnImg,
            R.id.title_head_saveBtn, R.id.activity_newcreatecircle_circleTitleRel,
            R.id.activity_newcreatecircle_typeRel, R.id.activity_newcreatecircle_addhabitRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_newcreatecircle_addhabitRel:

                // Passing the current habit id tells the dialog about the existing selection; null
                // means nothing is chosen yet.
                CircleAddHabitFragment dialogFragment = null;
                if (selectHabitBean != null) {
                    dialogFragment = CircleAddHabitFragment.getInstance(selectHabitBean.id);
                } else {
                    dialogFragment = CircleAddHabitFragment.getInstance(null);
                }
                dialogFragment.show(getSupportFragmentManager(), "NewCreatCircleActivity");
                // The listener is set on the same instance right after show. selectHabit then
                // stores the choice and repaints.
                dialogFragment.setSelectHabitListener(this);
                break;
            case R.id.activity_newcreatecircle_circleTitleRel:
                // The current value is passed so the editor opens prefilled; its result returns
                // under REQUESTCODE_SELECT_CIRCLETITLE.
                EditInputeActivity.jump(this, "圈子标题", circleTitleContent, REQUESTCODE_SELECT_CIRCLETITLE);
                break;

            case R.id.activity_newcreatecircle_habitDescRel:
                EditInputeActivity.jump(this, "圈子简介", circleDescContent, REQUESTCODE_SELECT_CIRCLEDESC);
                break;

            case R.id.activity_newcreatecircle_typeRel:
                HabitIconActivity.jump(this, REQUESTCODE_SELECT_CIRCLICON);
                break;

            case R.id.title_head_returnImg:
                finish();
                break;

            case R.id.title_head_saveBtn:

                // Title and description must both be non-empty before any request is made. The
                // icon always has a value, so it is not checked.
                if (TextUtils.isEmpty(circleTitleContent)) {
                    ToastUtils.showToast("圈子标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(circleDescContent)) {
                    ToastUtils.showToast("圈子简介不能为空");
                    return;
                }
                if (circleDetailBean == null) {
                    saveCircle();
                } else {
                    updateCircle();
                }
                break;
        }
    }

    /**
     * Posts icon, name and description to the create endpoint, adding habitId only when a habit
     * was chosen; for example iconPosition 2 is sent as "2". The progress dialog is dismissed on
     * both the error path and the completion path.
     */
    public void saveCircle() {

        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("icon", iconPosition + "");
        params.put("name", circleTitleContent + "");
        params.put("des", circleDescContent + "");
        if (selectHabitBean != null) {
            params.put("habitId", selectHabitBean.id + "");
        }

        NetRequest.postFormRequest(BaseAPI.circleCreate, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                progressDismiss();
            }

            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                // A null result ends quietly: the dialog is already dismissed and the screen stays
                // open.
                if (result == null) {
                    return;
                }
                BaseBean response = (BaseBean) result;
                if (isRequestSuccess(response.success)) {
                    // RESULT_OK tells the activity that started this screen that the circle was
                    // saved.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(response.message);
                }
            }
        });
    }

    @Override
    public void selectHabit(HabitContentBean habitBean) {
        selectHabitBean = habitBean;
        setData();
    }

    /**
     * Same flow as saveCircle but against the update endpoint. It identifies the circle by the
     * teamId taken from circleDetailBean, which must be non-null here, and sends no habitId.
     */
    public void updateCircle() {

        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("icon", iconPosition + "");
        params.put("name", circleTitleContent + "");
        params.put("des", circleDescContent + "");
        params.put("teamId", circleDetailBean.content.id + "");

        NetRequest.postFormRequest(BaseAPI.circleUpdate, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                progressDismiss();
            }

            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result == null) {
                    return;
                }
                BaseBean response = (BaseBean) result;
                if (isRequestSuccess(response.success)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(response.message);
                }
            }
        });
    }
}
