/*
 * Hosts three child pages in a view pager and switches between them from header clicks: the
 * all-habits list, the all-habits detail view, and the forest page, in that index order.
 * mCurrentTab holds the selected index, and isListPage remembers which of the two habit views was
 * last chosen so the all-habits header can return to it. onClick updates these two fields.
 * setCurrentItem then shows the page, restyles the header and starts a data load for the visible
 * page through show.
 */
package com.android.project.ui.main.fragment;

import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.MyFragmentsAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.util.ScreenUtils;
import com.android.project.view.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class HabitFragment extends BaseFragment {

    @BindView(R.id.fragment_habit_allHabitText)
    public TextView allHabitText;

    @BindView(R.id.fragment_habit_myForestText)
    public TextView myForestText;

    @BindView(R.id.fragment_habit_forestBackImg)
    public ImageView forestBackImg;

    @BindView(R.id.fragment_habit_viewpage)
    public XViewPager mXViewPager;

    @BindView(R.id.fragment_habit_modeLinear)
    public View modeLinear;

    @BindView(R.id.fragment_habit_listPage)
    public ImageView listPage;

    @BindView(R.id.fragment_habit_detailPage)
    public ImageView detailPage;

    /**
     * The list order fixes the tab indices (0 list, 1 detail, 2 forest), which setCurrentItem and
     * show rely on.
     */
    public List<BaseFragment> mFragments;

    public MyForestFragment myForestFragment;
    public AllHabitListFragment allHabitListFragment;
    public AllHabitDetailFragment allHabitDetailFragment;

    public int mCurrentTab = 0; //当前选中的tab下标
    /**
     * True when the list view (tab 0) was last picked over the detail view (tab 1); the value is
     * kept through a visit to the forest tab.
     */
    public boolean isListPage = true;

    /**
     * Switches the pager without animation, then styles the header for the new tab. isInit is true
     * only from initViewsAndEvents, where no load is started. Every click path passes false, so
     * the newly shown page loads its data through show(false).
     */
    private void setCurrentItem(boolean isInit) {
        mXViewPager.setCurrentItem(mCurrentTab, false);

        // The forest tab hides the list/detail mode switch and shows the back image. Either habit
        // tab does the reverse, drawing the chosen mode icon at full opacity and the other at 0.3.
        if (mCurrentTab == 2) { //myForest页面
            forestBackImg.setVisibility(View.VISIBLE);
            modeLinear.setVisibility(View.GONE);
            allHabitText.setTextSize(ScreenUtils.dip2px(6f));
            myForestText.setTextSize(ScreenUtils.dip2px(7.5f));
            allHabitText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            myForestText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            allHabitText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myForestText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            allHabitText.setTextSize(ScreenUtils.dip2px(7.5f));
            myForestText.setTextSize(ScreenUtils.dip2px(6f));
            forestBackImg.setVisibility(View.GONE);
            modeLinear.setVisibility(View.VISIBLE);
            if (isListPage) {
                listPage.setAlpha(1f);
                detailPage.setAlpha(0.3f);
            } else {
                listPage.setAlpha(0.3f);
                detailPage.setAlpha(1f);
            }
        }

        if (!isInit) {
            show(false);
        }
    }

    @Override
    public void initViewsAndEvents() {
        mFragments = new ArrayList<>();
        allHabitListFragment = new AllHabitListFragment();
        allHabitDetailFragment = new AllHabitDetailFragment();
        myForestFragment = new MyForestFragment();
        mFragments.add(allHabitListFragment);
        mFragments.add(allHabitDetailFragment);
        mFragments.add(myForestFragment);
        MyFragmentsAdapter adapter = new MyFragmentsAdapter(getChildFragmentManager(), mFragments);
        // A limit equal to the page count keeps all three pages in memory, so switching tabs does
        // not rebuild them.
        mXViewPager.setOffscreenPageLimit(mFragments.size());
        mXViewPager.setEnableScroll(false);
        mXViewPager.setAdapter(adapter);
        setCurrentItem(true);
    }

    /**
     * Passes isRefresh on to the visible habit page. The forest page ignores it and calls
     * requestData, and a tab outside 0 to 2 loads nothing.
     */
    public void show(boolean isRefresh) {
        if (mCurrentTab == 0) {
            allHabitListFragment.saveHabit(isRefresh);
        } else if (mCurrentTab == 1) {
            allHabitDetailFragment.saveHabit(isRefresh);
        } else if (mCurrentTab == 2) {
            myForestFragment.requestData();
        }
    }

    @OnClick({R.id.fragment_habit_listPage, R.id.fragment_habit_detailPage,R.id.fragment_habit_myForestText,R.id.fragment_habit_allHabitText})
    public void onClick(View view) {
        switch (view.getId()) {
            // Example: after choosing detail (tab 1) and then the forest (tab 2), tapping here
            // finds isListPage false and returns to tab 1.
            case R.id.fragment_habit_allHabitText:
                if (isListPage) {
                    mCurrentTab = 0;
                }else {
                    mCurrentTab = 1;
                }
                setCurrentItem(false);
                break;
            case R.id.fragment_habit_myForestText:
                mCurrentTab = 2;
                setCurrentItem(false);
                break;
            case R.id.fragment_habit_listPage:
                isListPage = true;
                mCurrentTab = 0;
                setCurrentItem(false);
                break;
            case R.id.fragment_habit_detailPage:
                isListPage = false;
                mCurrentTab = 1;
                setCurrentItem(false);
                break;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_habit;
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
