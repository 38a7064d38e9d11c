/*
 * Lets the user look up a circle by its code and join it, optionally linked to one of their
 * habits. A search sends the typed text to the select-team endpoint. On a hit it stores the result
 * in teamBean and fills the result card with the name, the icon, a member count and a horizontal
 * list of members. Joining opens CircleAddHabitFragment, whose callback posts teamBean's id and
 * the chosen habit to the join endpoint. Success returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.android.project.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.habit.SearchTeamBean;
import com.android.project.pro.bean.habit.TeamBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.circle.fragment.CircleAddHabitFragment;
import com.android.project.ui.main.adapter.CircleForestUserAdapter;
import com.android.project.util.ConUtil;
import com.android.project.util.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * 描述：搜索圈子
 */
public class SearchCircleActivity extends BaseActivity {

    @BindView(R.id.title_head_title)
    public TextView titleText;
    @BindView(R.id.title_head_saveBtn)
    public View saveBtn;
    @BindView(R.id.activity_searchcircle_edit)
    public EditText editText;
    @BindView(R.id.activity_searchcircle_editRel)
    public RelativeLayout editRel;
    @BindView(R.id.activity_searchcircle_resultRel)
    public RelativeLayout resultRel;
    @BindView(R.id.item_circle_mumberText)
    public TextView mumberText;
    @BindView(R.id.item_circle_mumberRecycle)
    public RecyclerView mumberRecycle;
    @BindView(R.id.item_circle_icon)
    public ImageView circleIconText;
    @BindView(R.id.item_circle_nameText)
    public TextView circleNameText;
    /**
     * Set only by a successful search. Joining reads its id, so a search must succeed before the
     * join runs.
     */
    public TeamBean teamBean;
    /**
     * Receives teamBean.forestUserList after each successful search.
     */
    public CircleForestUserAdapter circleForestUserAdapter;

    public static void jump(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchCircleActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_searchcircle;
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

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        // The shared title bar's save button has no role on this screen.
        saveBtn.setVisibility(View.GONE);
        titleText.setText("搜索圈子");

        // Horizontal orientation lays the members out in a single row inside the result card.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mumberRecycle.setLayoutManager(layoutmanager);

        circleForestUserAdapter = new CircleForestUserAdapter(this);
        mumberRecycle.setAdapter(circleForestUserAdapter);

        mumberRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 负偏移使相邻条目重叠
                outRect.left = -10;
            }
        });
    }

    @OnClick({R.id.title_head_returnImg, R.id.activity_searchcircle_searchBtn, R.id.activity_searchcircle_addCircleBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_head_returnImg:
                finish();
                break;

            case R.id.activity_searchcircle_searchBtn:
                // An empty field stops here with a toast. Whitespace-only input is not empty and
                // is sent as it is.
                if(TextUtils.isEmpty(editText.getText().toString())){
                    ToastUtils.showToast("搜索内容不能为空");
                    return;
                }
                requestData();
                break;

            case R.id.activity_searchcircle_addCircleBtn:
                showHabit();
                break;
        }
    }

    /**
     * Sends the typed text as teamCode in a GET form request. A later search replaces teamBean and
     * the card contents; a miss leaves the earlier result visible.
     */
    public void requestData(){
        progressDialogShow();
        String teamCode = editText.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("teamCode", teamCode);

        // The progress dialog is dismissed first on both paths, so an error or a null result never
        // leaves it showing.
        NetRequest.getFormRequest(BaseAPI.circleSelectTeam, params, SearchTeamBean.class, new OnResponseListener() {
            @Override
            public void onInternError(int code, String msg) {
                progressDismiss();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result == null) {
                    return;
                }
                SearchTeamBean response = (SearchTeamBean) result;
                if (ConUtil.isRequestSuccess(response.success)) {
                    // A successful response with no content means no circle matches the code. That
                    // is reported with a toast rather than by hiding the card.
                    if(response.content != null){
                        teamBean = response.content;
                        resultRel.setVisibility(View.VISIBLE);

                        circleNameText.setText(teamBean.name);
                        // A null member list shows zero; otherwise the list size is shown, for
                        // example three users give "3人打卡中".
                        if(teamBean.forestUserList == null){
                            mumberText.setText("0人打卡中");
                        }else{
                            mumberText.setText(teamBean.forestUserList.size() + "人打卡中");
                        }

                        String iconUrl = "file:///android_asset/habit-icon/" + teamBean.icon + ".png";
                        Glide.with(SearchCircleActivity.this).load(Uri.parse(iconUrl)).into(circleIconText);
                        // The adapter gets the same list the count was taken from.
                        circleForestUserAdapter.setData(teamBean.forestUserList);
                    }else{
                        ToastUtils.showToast("该圈子不存在");
                    }
                } else {
                    ToastUtils.showToast(response.message);
                }
            }
        });
    }

    /**
     * Posts teamId and, when a habit was chosen, habitId to the join endpoint; a null habitBean
     * joins without a habit.
     */
    public void requestJoinTeamData(HabitContentBean habitBean){
        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", teamBean.id);
        if(habitBean != null){
            params.put("habitId", habitBean.id);
        }

        NetRequest.postFormRequest(BaseAPI.circleJoin, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onInternError(int code, String msg) {
                progressDismiss();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                // A null result changes nothing; the dialog is already gone and the user can try
                // again.
                if (result == null) {
                    return;
                }
                BaseBean response = (BaseBean) result;
                if (ConUtil.isRequestSuccess(response.success)) {
                    // RESULT_OK tells the starting activity that the join succeeded, so it can
                    // refresh.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(response.message);
                }
            }
        });
    }

    /**
     * Opens the habit dialog with no habit preselected. The listener is set on the same instance
     * after show, and each selection immediately sends a join request.
     */
    public void showHabit(){

        CircleAddHabitFragment dialogFragment = CircleAddHabitFragment.getInstance(null);
        dialogFragment.show(getSupportFragmentManager(), "SearchCircleActivity");
        dialogFragment.setSelectHabitListener(new CircleAddHabitFragment.SelectHabitListener() {
            @Override
            public void selectHabit(HabitContentBean habitBean) {
                requestJoinTeamData(habitBean);
            }
        });
    }
}
