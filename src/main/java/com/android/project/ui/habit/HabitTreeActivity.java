/*
 * Shows a three-column grid of tree saplings and returns the position of the tapped one to the
 * caller. jump starts the screen for a result, and the tree list arrives through TreeDataUtil's
 * callback into the adapter. A tap is accepted only when the adapter reports enough balance; the
 * position then goes back as the treePosition extra with RESULT_OK. The coin balance and VIP icon
 * come from the UserInfo singleton. Tapping the balance area opens ShareActivity, and the balance
 * text is reloaded when that screen returns RESULT_OK.
 */
package com.android.project.ui.habit;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.TreeBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.habit.adapter.HabitTreeAdapter;
import com.android.project.ui.habit.util.TreeDataUtil;
import cn.com.zendelor.punchforest.home.activity.ShareActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.ToastUtils;

import java.util.List;

/**
 * @Description: 选择树苗页面
 */
public class HabitTreeActivity extends BaseActivity {
    @BindView(R.id.title_vip_vipIcon)
    public ImageView vipIcon;
    @BindView(R.id.title_vip_balance)
    public TextView balance;
    @BindView(R.id.activity_habittree_recycle)
    public RecyclerView recycle;

    public HabitTreeAdapter habitTreeAdapter;
    /**
     * Request code for ShareActivity, matched in onActivityResult.
     */
    public static final int REQUEST_SHARE_CODE = 1000;

    /**
     * The caller gets its own requestCode back in onActivityResult; on success the data intent
     * carries treePosition.
     */
    public static void jump(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HabitTreeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_habittree;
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

    /**
     * The value sent back is the adapter position of the tapped cell, not any field of the tree
     * entry.
     */
    private void selectPosition(int position) {
        Intent intent = new Intent();
        intent.putExtra("treePosition", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setData() {
        // Joining with "" turns the balance into a String; if balance is an int, passing it
        // straight in would select setText(int), which expects a string resource id.
        balance.setText(UserInfo.getInstance().userInfoBean.balance + "");
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow(R.color.whiteColor);
        mHeadView.setTitle("选择树苗");
        mHeadView.setLeftButton(R.drawable.ic_back_dark);
        // Only an isVip of exactly 1 shows the icon; any other value hides it with GONE, so it
        // takes no space.
        if (UserInfo.getInstance().userInfoBean.isVip == 1) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycle.setLayoutManager(gridLayoutManager);
        // The adapter is attached before any data arrives, so the grid stays empty until the
        // TreeDataUtil callback fills it.
        habitTreeAdapter = new HabitTreeAdapter(this);
        recycle.setAdapter(habitTreeAdapter);
        TreeDataUtil.getInstance().getData(new TreeDataUtil.CallBack() {
            @Override
            public void callBack(List<TreeBean.Content> list) {
                habitTreeAdapter.setData(list);
            }
        });
        habitTreeAdapter.setClickListener(new HabitTreeAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int position) {
                // When the balance cannot cover the chosen sapling, a toast says there are not
                // enough coins and asks for another sapling, and the screen stays open.
                if (habitTreeAdapter.isEnoughBlance(position)) {
                    selectPosition(position);
                } else {
                    ToastUtils.showToast("金币不足，请选择其他树苗！");
                }
            }
        });
        setData();
    }

    @OnClick({R.id.title_vip_balanceRoot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_vip_balanceRoot:
                ShareActivity.jump(this, REQUEST_SHARE_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both checks are needed: a cancelled share, or a result for another request, leaves the
        // shown balance as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SHARE_CODE) {
            setData();
        }
    }
}
