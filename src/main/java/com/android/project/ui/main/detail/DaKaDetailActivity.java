/*
 * Shows the details of one habit inside DaKaDetailFragment. jump starts the screen for a result
 * and passes the habit as the "content" extra. On setup, the screen puts the habit name in the
 * title, installs the fragment with detailType 1, and hands the habit to it 500 later through
 * mHandler. When a screen it started returns RESULT_OK for HomeActivity.REQUEST_REFUSHHABIT_CODE,
 * this screen returns RESULT_OK to its own caller and closes.
 */
package com.android.project.ui.main.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.fragment.DaKaDetailFragment;

public class DaKaDetailActivity extends BaseActivity {

    @BindView(R.id.activity_dakadetail_titleText)
    public TextView titleText;
    @BindView(R.id.activity_dakadetail_framelayout)
    public FrameLayout framelayout;

    public DaKaDetailFragment daKaDetailFragment;

    /**
     * The habit is read back with getSerializableExtra, so it travels through the Intent as a
     * Serializable. The request code comes back in the caller's onActivityResult.
     */
    public static void jump(Activity activity, HabitContentBean content,int requestCode) {
        Intent intent = new Intent(activity, DaKaDetailActivity.class);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_dakadetail;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();

        // The extra set by jump is required, because the title is taken from it on the next line.
        final HabitContentBean content = (HabitContentBean) getIntent().getSerializableExtra("content");

        titleText.setText(content.habitName);

        daKaDetailFragment = new DaKaDetailFragment();
        // detailType is set before the commit, so the fragment already has it when its own setup
        // runs.
        daKaDetailFragment.detailType = 1;
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_dakadetail_framelayout, daKaDetailFragment).commit();

        // commit() runs asynchronously, so showDetail is posted with a delay rather than called
        // right after the transaction is queued.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                daKaDetailFragment.showDetail(content);
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result is ignored and the screen stays open.
        if (resultCode == RESULT_OK && requestCode == HomeActivity.REQUEST_REFUSHHABIT_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter center) {

    }

    @OnClick({R.id.activity_dakadetail_closeImg})
    public void onClick(View v) {
        // Only the close image is routed here; it closes the screen without setting a result.
        switch (v.getId()) {
            case R.id.activity_dakadetail_closeImg:
                finish();
                break;
        }
    }
}
