/*
 * Last guide page: it shows layout fragment_guide_2 and, when fl_guide is tapped, opens the
 * new-habit screen. It passes the host activity and GuideActivity.REQUESTCODE_NEWHABIT, the code
 * that GuideActivity.onActivityResult checks before opening the home screen and closing the guide.
 */
package com.android.project.ui.guide;

import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.habit.NewHabitActivity;

public class GuideFragment2 extends BaseFragment {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_guide_2;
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
                NewHabitActivity.jump(getActivity(), GuideActivity.REQUESTCODE_NEWHABIT);
                break;
        }
    }
}
