/*
 * Shows the user's circles in a pull-to-refresh list loaded through CircleDataUtil, with a
 * progress layout shown until a load result arrives. initViewsAndEvents builds the list and makes
 * the progress layout visible but does not load anything itself. Loading happens in requestData,
 * which runs on a pull and whenever show is called. Item taps open CircleDetailActivity for the
 * tapped entry, while the add and search controls open the create and search screens.
 */
package com.android.project.ui.main.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.habit.MyTeamBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.circle.CircleDetailActivity;
import com.android.project.ui.circle.NewCreatCircleActivity;
import com.android.project.ui.circle.SearchCircleActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.adapter.CircleAdapter;
import com.android.project.ui.main.util.CircleDataUtil;
import com.android.project.util.ScreenUtils;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class CircleFragment extends BaseFragment {

    @BindView(R.id.fragment_circle_titleText)
    public TextView titleText;
    @BindView(R.id.fragment_circle_recycle)
    public LRecyclerView lRecyclerView;
    @BindView(R.id.fragment_circle_progressRel)
    public RelativeLayout progressRel;
    @BindView(R.id.fragment_circle_emptyLinear)
    public LinearLayout emptyLinear;
    /**
     * Its data field is read directly for taps and counts. setData replaces it with each non-null
     * result.
     */
    public CircleAdapter circleAdapter;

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
        return R.layout.fragment_circle;
    }

    @Override
    public void initViewsAndEvents() {
        // The value from ScreenUtils.dip2px(7.5f) goes to setTextSize(float), which reads its
        // argument in sp units.
        titleText.setTextSize(ScreenUtils.dip2px(7.5f));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置layoutManager
        lRecyclerView.setLayoutManager(linearLayoutManager);

        circleAdapter = new CircleAdapter(getContext());
        // 把adapter传进去，与LRecyclerView
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(circleAdapter);
        // 设置adapter
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        // No paging: a pull reloads the whole list through requestData.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setPullRefreshEnabled(true);

        circleAdapter.setClickListener(new CircleAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int currentPosition) {
                // currentPosition indexes circleAdapter.data, and the entry itself is passed on
                // with the request code.
                CircleDetailActivity.jump(getActivity(),circleAdapter.data.get(currentPosition),HomeActivity.REQUEST_REFUSHCIRCLE_CODE);
            }
        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Made visible here and hidden only in the requestData callback, so it stays up until show
        // or a pull leads to a result.
        progressRel.setVisibility(View.VISIBLE);
    }

    /**
     * Both add controls open the same screen. All three controls and the item taps use request
     * code REQUEST_REFUSHCIRCLE_CODE, so results cannot be told apart by code.
     */
    @OnClick({R.id.fragment_circle_addImg, R.id.fragment_circle_addBtn, R.id.fragment_circle_searchImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_circle_addImg:
            case R.id.fragment_circle_addBtn:
                NewCreatCircleActivity.jump(getActivity(),HomeActivity.REQUEST_REFUSHCIRCLE_CODE);
                break;
            case R.id.fragment_circle_searchImg:
                SearchCircleActivity.jump(getActivity(),HomeActivity.REQUEST_REFUSHCIRCLE_CODE);
                break;
        }
    }

    /**
     * Always passes true to CircleDataUtil. A null bean keeps the old list and empty-view state,
     * but lRecyclerView.refreshComplete still gets the current count.
     */
    public void requestData() {
        CircleDataUtil.requestData(true, new CircleDataUtil.CallBack() {
            @Override
            public void callBack(MyTeamBean myTeamBean) {
                // Hidden on every callback, whether or not the bean is null.
                progressRel.setVisibility(View.GONE);
                if(myTeamBean!=null){
                    // myTeamBean.content is handed to the adapter as it is. The empty check that
                    // follows reads the adapter's data.
                    circleAdapter.setData(myTeamBean.content);
                    if(circleAdapter.data.size()==0){
                        emptyLinear.setVisibility(View.VISIBLE);
                    }else{
                        emptyLinear.setVisibility(View.GONE);
                    }
                }
                // Called for both outcomes so the pull-to-refresh header always closes.
                lRecyclerView.refreshComplete(circleAdapter.data.size());
            }
        });
    }

    public void show() {
        // Every show reloads from CircleDataUtil, even when the adapter already holds data.
        requestData();
    }
}
