/*
 * Shows habits in a horizontal list and hands the selected one to a child DaKaDetailFragment
 * placed in the frame. initViewsAndEvents must run first, because it builds both the adapter and
 * the child that item taps and saveHabit use. saveHabit asks HabitListDataUtil for the habit list,
 * fills the adapter and then refreshes the child with the adapter's current selection.
 */
package com.android.project.ui.main.fragment;

import android.os.Message;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.adapter.AllHabitDetailAdapter;
import com.android.project.ui.main.util.HabitListDataUtil;

import java.util.ArrayList;

public class AllHabitDetailFragment extends BaseFragment {
    @BindView(R.id.fragment_allhabitdetail_frame)
    public FrameLayout frame;
    @BindView(R.id.fragment_allhabitdetail_recyclerView)
    public RecyclerView recyclerView;
    /**
     * Child fragment placed in the frame. It is created anew on every initViewsAndEvents call and
     * read by showDaKaDetail.
     */
    public DaKaDetailFragment daKaDetailFragment;
    public AllHabitDetailAdapter allHabitDetailAdapter;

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
        return R.layout.fragment_allhabitdetail;
    }

    @Override
    public void initViewsAndEvents() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());        //设置layoutManager
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        allHabitDetailAdapter = new AllHabitDetailAdapter(getContext());
        recyclerView.setAdapter(allHabitDetailAdapter);
        // Any item tap ignores currentPosition and shows whatever the adapter reports from
        // getSelect.
        allHabitDetailAdapter.setClickListener(new AllHabitDetailAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int currentPosition) {
                showDaKaDetail();
            }
        });

        daKaDetailFragment=new DaKaDetailFragment();
        // replace, not add, so a repeated initViewsAndEvents swaps the child in the frame instead
        // of stacking a second one. commit is asynchronous, so the child may not be attached yet
        // when this line returns.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_allhabitdetail_frame,daKaDetailFragment).commit();
    }

    private void showDaKaDetail() {
        // Passes the adapter's selection, not a position from the caller.
        daKaDetailFragment.showDetail(allHabitDetailAdapter.getSelect());
    }

    /**
     * forceRequest goes straight to HabitListDataUtil.getData. The progress indicator is dismissed
     * on every callback, while a null list leaves the adapter and the child unchanged.
     */
    public void saveHabit(boolean forceRequest) {
        HabitListDataUtil.instance().getData(forceRequest, new HabitListDataUtil.CallBackListener() {
            @Override
            public void callBack(ArrayList<HabitContentBean> data) {
                progressDismiss();
                if (data != null) {
                    allHabitDetailAdapter.setData(data);
                    // Runs after setData so the child is given the selection against the new list.
                    showDaKaDetail();
                }
            }
        });
    }
}
