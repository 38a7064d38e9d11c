/*
 * Shows a three-page onboarding pager and routes the user onward from it. initViewsAndEvents
 * builds the pages in a fixed order: GuideFragment at 0, GuideFragment1 at 1 and GuideFragment2 at
 * 2. The first two pages move the pager themselves by hard-coded index, so they depend on that
 * order. The last page opens the new-habit screen under REQUESTCODE_NEWHABIT, and when that
 * returns RESULT_OK, onActivityResult opens the home screen and closes this one. mCurrentTab
 * tracks the page on screen and is updated both by setCurrentItem and by the page-change listener.
 */
package com.android.project.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.MyFragmentsAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.view.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    public static void jump(Activity activity){
        Intent intent=new Intent(activity,GuideActivity.class);
        activity.startActivity(intent);
    }

    /**
     * These request codes are checked in onActivityResult: RESULT_OK under the first chains into
     * the new-habit screen, and under the second into the home screen.
     */
    public static final int REQUESTCODE_VIP=1000;
    public static final int REQUESTCODE_NEWHABIT=2000;

    @BindView(R.id.activity_guide_viewpage) public XViewPager mXViewPager;

    /**
     * Starts at 0, so the setCurrentItem call at the end of initViewsAndEvents shows the first
     * page.
     */
    public int mCurrentTab;
    public List<BaseFragment> mFragments;
    public GuideFragment guideFragment;
    public GuideFragment1 guideFragment1;
    public GuideFragment2 guideFragment2;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {
        mFragments=new ArrayList<>();
        guideFragment=new GuideFragment();
        guideFragment1=new GuideFragment1();
        guideFragment2=new GuideFragment2();
        mFragments.add(guideFragment);
        mFragments.add(guideFragment1);
        mFragments.add(guideFragment2);
        mXViewPager.setEnableScroll(true);
        // With three pages, a limit of 3 keeps every page fragment alive, so swiping back does not
        // rebuild one.
        mXViewPager.setOffscreenPageLimit(mFragments.size());
        mXViewPager.setAdapter(new MyFragmentsAdapter(getSupportFragmentManager(),mFragments));
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentTab in step when the user swipes or when a page moves the pager
                // directly without going through setCurrentItem.
                mCurrentTab=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setCurrentItem(mCurrentTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled screen, is ignored and the user stays on the
        // guide.
        if (resultCode==RESULT_OK){
            if(requestCode==REQUESTCODE_VIP){
                NewHabitActivity.jump(this,REQUESTCODE_NEWHABIT);
            } else if(requestCode==REQUESTCODE_NEWHABIT){
                HomeActivity.jump(this, 1);
                // Closing the guide after opening home takes it off the back stack.
                finish();
            }
        }
    }

    /**
     * Scrolls with animation (the page fragments move the pager itself).
     */
    public void setCurrentItem(int currentItem) {
        mCurrentTab=currentItem;
        mXViewPager.setCurrentItem(currentItem,true);
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }
}
