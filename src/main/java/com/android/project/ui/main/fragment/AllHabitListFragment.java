/*
 * Lists the user's habits vertically in a pull-to-refresh LRecyclerView, with a header row whose
 * edit button opens HabitEditActivity. initViewsAndEvents wires the adapters and listeners, and
 * saveHabit then loads the list through HabitListDataUtil. saveHabit is forced on a pull, and
 * callers from outside choose the flag. Item taps open DaKaDetailActivity for the tapped habit,
 * and the add button opens NewHabitActivity; each start passes a HomeActivity request code. The
 * empty view is shown whenever the adapter ends up with no items.
 */
package com.android.project.ui.main.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.habit.HabitEditActivity;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.adapter.AllHabitListAdapter;
import com.android.project.ui.main.detail.DaKaDetailActivity;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

public class AllHabitListFragment extends BaseFragment {

    @BindView(R.id.fragment_allhabitlist_recycle)
    public LRecyclerView habitRecycle;
    @BindView(R.id.fragment_habit_emptyLinear)
    public View emptyLinear;
    /**
     * Holds the habit list. Its data field is read directly for item taps and for item counts.
     */
    public AllHabitListAdapter allHabitListAdapter;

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

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_allhabitlist;
    }

    @Override
    public void initViewsAndEvents() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());        //设置layoutManager
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        habitRecycle.setLayoutManager(linearLayoutManager);

        allHabitListAdapter = new AllHabitListAdapter(getContext());

        // 把adapter传进去，与LRecyclerView，
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(allHabitListAdapter);
        //添加头部
        View headView= LayoutInflater.from(getContext()).inflate(R.layout.view_allhabit_top,null);
        // The header is inflated with a null parent, so the root layout params from its XML are
        // not applied. Its edit button uses REQUEST_REFUSHHABIT_CODE, the same code as the add
        // button.
        headView.findViewById(R.id.view_allhabit_top_editBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HabitEditActivity.jump(getActivity(),HomeActivity.REQUEST_REFUSHHABIT_CODE);
            }
        });
        // The header is added before setAdapter, so it is already part of the wrapper when the
        // list first shows.
        lRecyclerViewAdapter.addHeaderView(headView);

        habitRecycle.setAdapter(lRecyclerViewAdapter);
        // Only pull-to-refresh is on. There is no paging, and each refresh reloads the whole list.
        habitRecycle.setLoadMoreEnabled(false);
        habitRecycle.setPullRefreshEnabled(true);

        allHabitListAdapter.setClickListener(new AllHabitListAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int currentPosition) {
                // The tapped habit object itself is passed to DaKaDetailActivity together with
                // REQUEST_HABITDETAIL_CODE.
                DaKaDetailActivity.jump(getActivity(),allHabitListAdapter.data.get(currentPosition),HomeActivity.REQUEST_HABITDETAIL_CODE);
            }
        });
        habitRecycle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always passes true as forceRequest.
                saveHabit(true);
            }
        });
    }

    @OnClick(R.id.fragment_habit_addBtn)
    public void onClick(View view) {
        // Only fragment_habit_addBtn is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.fragment_habit_addBtn:
                NewHabitActivity.jump(getActivity(),HomeActivity.REQUEST_REFUSHHABIT_CODE);
                break;
        }
    }

    /**
     * A null result leaves the adapter's list as it is and only ends the refresh. The empty view
     * is still set from whatever data the adapter holds.
     */
    public void saveHabit(boolean forceRequest) {
        HabitListDataUtil.instance().getData(forceRequest, new HabitListDataUtil.CallBackListener() {
            @Override
            public void callBack(ArrayList<HabitContentBean> data) {
                // Dismissed whatever the result.
                progressDismiss();
                if (data != null) {
                    // refreshComplete gets the new item count before the adapter receives the list.
                    habitRecycle.refreshComplete(data.size());

                    allHabitListAdapter.setData(data);
                } else {
                    habitRecycle.refreshComplete(allHabitListAdapter.data.size());
                }
                // Checked after the update, so a failed load on an already empty list still shows
                // the empty view.
                if (allHabitListAdapter.data.size() == 0) {
                    emptyLinear.setVisibility(View.VISIBLE);
                } else {
                    emptyLinear.setVisibility(View.GONE);
                }
            }
        });
    }
}
