/*
 * Shows the user's habits in a two-column pull-to-refresh grid, lets the user sign a habit or
 * cancel a sign, and opens the new-habit, share and VIP payment screens. initViewsAndEvents wraps
 * HomeAdapter in an LRecyclerViewAdapter and adds a VIP promotion header for non-VIP users. It
 * then calls show, which refreshes the VIP icon and balance and loads the list through saveHabit.
 * Signing posts the habit id and reloads the list on success, and pull-to-refresh also goes
 * through saveHabit.
 */
package com.android.project.ui.main.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.adapter.HomeAdapter;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.vip.VipPayActivity;
import com.android.project.util.ConUtil;
import com.android.project.util.DialogUtil;
import com.android.project.util.ScreenUtils;
import com.android.project.util.ToastUtils;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import cn.com.zendelor.punchforest.home.activity.ShareActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.fragment_home_habitRecycle)
    public LRecyclerView habitRecycle;

    @BindView(R.id.fragment_home_emptyLinear)
    public View emptyLinear;

    @BindView(R.id.fragment_home_todayText)
    public TextView todayText;

    @BindView(R.id.title_vip_balance)
    public TextView balance;

    @BindView(R.id.title_vip_vipIcon)
    public ImageView vipIcon;

    /**
     * Its data field holds the habit list; the empty view and the click handler read positions
     * from it.
     */
    public HomeAdapter mHomeAdapter;

    /**
     * Wraps mHomeAdapter so a header view can be added and removed. This wrapper, not
     * mHomeAdapter, is the adapter set on the recycler.
     */
    public LRecyclerViewAdapter lRecyclerViewAdapter;

    @OnClick({R.id.fragment_home_addBtn, R.id.title_vip_balanceRoot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_addBtn:
                NewHabitActivity.jump(getActivity(), HomeActivity.REQUEST_REFUSHHABIT_CODE);
                break;
            case R.id.title_vip_balanceRoot:
                ShareActivity.jump(getActivity(), HomeActivity.REQUEST_SHARE_CODE);
                break;
        }
    }

    //签到
    private void requestSign(final String habitId, final boolean isSign) {
        // isSign true posts to habitSign and false to habitSignCancel; the form body carries only
        // habitId.
        String url = BaseAPI.habitSign;
        if (!isSign) {
            url = BaseAPI.habitSignCancel;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("habitId", habitId);
        NetRequest.postFormRequest(url, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                // A null result does nothing. A success reloads with refresh true so the new sign
                // state comes from the server. A failure only redraws the items from the unchanged
                // data and shows the server message.
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    if (ConUtil.isRequestSuccess(baseBean.success)) {
                        saveHabit(true);
                    } else {
                        mHomeAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(baseBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                // An error reported by the request layer gets the same redraw as a failed
                // response.
                ToastUtils.showToast(msg);
                mHomeAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initViewsAndEvents() {
        todayText.setTextSize(ScreenUtils.dip2px(7.5f));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        habitRecycle.setLayoutManager(gridLayoutManager);
        //adapter
        mHomeAdapter = new HomeAdapter(getContext());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mHomeAdapter);
        mHomeAdapter.setClickListener(new HomeAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(boolean isSignView, int position) {

                // A habit for which isEnablePlantTree holds opens NewHabitActivity for that habit
                // instead of changing its sign state. Otherwise isSignView false signs at once,
                // while true asks for confirmation and cancels only when the dialog reports
                // confirm.
                if (mHomeAdapter.isEnablePlantTree(mHomeAdapter.data.get(position))) {
                    NewHabitActivity.jump(getActivity(), mHomeAdapter.data.get(position), 0, HomeActivity.REQUEST_REFUSHHABIT_CODE);
                } else {
                    final String habitId = mHomeAdapter.data.get(position).id;
                    if (!isSignView) { //签到
                        requestSign(habitId,true);
                    } else { //签到取消
                        DialogUtil.showSignCancelDilaog(getActivity(), new DialogUtil.ClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (!isConfirm) return;
                                requestSign(habitId,false);
                            }
                        });
                    }
                }
            }
        });

        // This check compares with 0, while show compares with 1. The promotion header is added
        // only here at setup, and show removes it once the user is VIP, so a later upgrade drops
        // it without rebuilding the adapter.
        if (UserInfo.getInstance().userInfoBean.isVip == 0) { //普通用户
            vipIcon.setVisibility(View.GONE);
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_viptips, null);
            lRecyclerViewAdapter.addHeaderView(headView);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipPayActivity.jump(getActivity(), HomeActivity.REQUEST_PAYPAGE_CODE);
                }
            });
        }

        habitRecycle.setAdapter(lRecyclerViewAdapter);
        //禁止加载更多
        habitRecycle.setLoadMoreEnabled(false);
        // Pulling down reloads with refresh true, and refreshComplete in saveHabit ends the
        // refresh.
        habitRecycle.setPullRefreshEnabled(true);
        habitRecycle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                saveHabit(true);
            }
        });
        // The first load uses refresh false.
        show(false);
    }


    /**
     * Fetches through HabitListDataUtil and handles the result in its callback. The count passed
     * to refreshComplete is the new list size, or the old data size when the load returned null.
     */
    public void saveHabit(boolean isRefresh) {
        HabitListDataUtil.instance().getData(isRefresh, new HabitListDataUtil.CallBackListener() {
            @Override
            public void callBack(ArrayList<HabitContentBean> arrayList) {
                progressDismiss();
                // A null list keeps the previous data and only ends the refresh. The empty view is
                // decided from the adapter's data, so a failed load after an earlier success keeps
                // the old list showing.
                if (arrayList != null) {
                    habitRecycle.refreshComplete(arrayList.size());
                    mHomeAdapter.setData(arrayList);
                } else {
                    habitRecycle.refreshComplete(mHomeAdapter.data.size());
                }
                if (mHomeAdapter.data.size() == 0) {
                    emptyLinear.setVisibility(View.VISIBLE);
                } else {
                    emptyLinear.setVisibility(View.GONE);
                }
            }
        });
    }


    public void show(boolean isRefresh) {
        // vipIcon is null before the views are bound, so show does nothing then and callers may
        // invoke it before setup.
        if (vipIcon == null) {
            return;
        }
        if (UserInfo.getInstance().userInfoBean.isVip == 1) { //vip用户
            vipIcon.setVisibility(View.VISIBLE);
            lRecyclerViewAdapter.removeHeaderView();
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the balance into its text form.
        balance.setText("" + UserInfo.getInstance().userInfoBean.balance);
        saveHabit(isRefresh);
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {
    }


}
