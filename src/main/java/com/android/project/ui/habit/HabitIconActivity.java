/*
 * Lets the user pick a habit icon from a four-column grid and hands the choice back to the screen
 * that started it. jump starts it for a result. Tapping a cell sends back RESULT_OK with an int
 * extra "iconPosition" and closes the screen at once, and the header's save view is hidden. The
 * return view closes the screen with no result set, so the caller receives RESULT_CANCELED.
 */
package com.android.project.ui.habit;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.habit.adapter.TreeIconAdapter;

/**
 * 选择习惯图标
 */
public class HabitIconActivity extends BaseActivity {
    @BindView(R.id.title_head_title)
    public TextView titleText;
    @BindView(R.id.title_head_saveBtn)
    public View saveBtn;
    @BindView(R.id.activity_habiticon_iconRecycle)
    public RecyclerView iconRecycle;

    public static void jump(Activity activity,int requestCode){
        Intent intent=new Intent(activity, HabitIconActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The result is set before finish so it is delivered; callers read the int under
     * "iconPosition".
     */
    private void selectPosition(int position){
        Intent intent=new Intent();
        intent.putExtra("iconPosition",position);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_habiticon;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        // Hidden, since tapping an icon already returns the choice and finishes.
        saveBtn.setVisibility(View.GONE);
        titleText.setText("选择习惯图标");
        // Four icons per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        iconRecycle.setLayoutManager(gridLayoutManager);
        TreeIconAdapter treeIconAdapter=new TreeIconAdapter(this);
        iconRecycle.setAdapter(treeIconAdapter);
        treeIconAdapter.setClickListener(new TreeIconAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int clickPosition) {
                // The value sent back is the adapter's data entry at the tapped cell, not the cell
                // index: if data holds 7 at cell 2, iconPosition is 7.
                selectPosition(treeIconAdapter.data.get(clickPosition));
            }
        });
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }

    @OnClick({R.id.title_head_returnImg})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_head_returnImg:
                finish();
                break;
        }
    }
}
