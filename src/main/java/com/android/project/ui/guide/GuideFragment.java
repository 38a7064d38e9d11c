/*
 * First guide page: it shows layout fragment_guide_0 and, when the fl_guide view is tapped,
 * animates the enclosing pager to index 1, which is GuideFragment1 in the list GuideActivity
 * builds. The cast only holds while the fragment's root view is a direct child of a ViewPager, and
 * it reaches the pager without any reference to the activity.
 */
package com.android.project.ui.guide;

import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;

public class GuideFragment extends BaseFragment {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_guide_0;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }

    @OnClick({R.id.fl_guide})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_guide:
                // The pager holds this page: the same in either guide screen (Java or Kotlin).
                ((ViewPager) getView().getParent()).setCurrentItem(1, true);
                break;
        }
    }
}
