/*
 * Help index screen: a list of question titles, each opening HelpDetailActivity with a heading and
 * body string. initViewsAndEvents hides the header's save button and sets the page title. onClick
 * maps each title view id to a pair of string resources. Group 1 has eight entries, and groups 2
 * and 3 have two each.
 */
package com.android.project.ui.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import cn.com.zendelor.punchforest.MainApplication;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

import cn.com.zendelor.punchforest.home.activity.HelpDetailActivity;

public class HelpActivity extends BaseActivity {

    /**
     * title and saveBtn belong to the shared title header; saveBtn is hidden and not used on this
     * screen.
     */
    @BindView(R.id.title_head_title)
    public TextView title;
    @BindView(R.id.title_head_saveBtn)
    public Button saveBtn;

    public static void jump(Context context){
        Intent i = new Intent(context,HelpActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_help;
    }

    @Override
    public void initViewsAndEvents() {
        // initCommonWindow runs before the header views are touched.
        initCommonWindow();
        saveBtn.setVisibility(View.GONE);
        title.setText("帮助说明");
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    /**
     * To add an entry, add its id here and a case below. HelpActivity_ViewBinding must also wire a
     * listener for that id, or taps on it never reach this method.
     */
    @OnClick({R.id.title_head_returnImg, R.id.tv_title_1_1, R.id.tv_title_1_2, R.id.tv_title_1_3, R.id.tv_title_1_4, R.id.tv_title_1_5, R.id.tv_title_1_6, R.id.tv_title_1_7, R.id.tv_title_1_8, R.id.tv_title_2_1, R.id.tv_title_2_2, R.id.tv_title_3_1, R.id.tv_title_3_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_head_returnImg:
                // The header back image only closes the screen.
                finish();
                break;
            // Each case pairs help_title_x_y with help_x_y for the same x and y. For example,
            // tv_title_2_1 shows help_title_2_1 as the heading and help_2_1 as the text.
            case R.id.tv_title_1_1:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_1),getStr(R.string.help_1_1));
                break;
            case R.id.tv_title_1_2:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_2),getStr(R.string.help_1_2));
                break;
            case R.id.tv_title_1_3:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_3),getStr(R.string.help_1_3));
                break;
            case R.id.tv_title_1_4:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_4),getStr(R.string.help_1_4));
                break;
            case R.id.tv_title_1_5:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_5),getStr(R.string.help_1_5));
                break;
            case R.id.tv_title_1_6:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_6),getStr(R.string.help_1_6));
                break;
            case R.id.tv_title_1_7:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_7),getStr(R.string.help_1_7));
                break;
            case R.id.tv_title_1_8:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_1_8),getStr(R.string.help_1_8));
                break;
            case R.id.tv_title_2_1:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_2_1),getStr(R.string.help_2_1));
                break;
            case R.id.tv_title_2_2:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_2_2),getStr(R.string.help_2_2));
                break;
            case R.id.tv_title_3_1:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_3_1),getStr(R.string.help_3_1));
                break;
            case R.id.tv_title_3_2:
                HelpDetailActivity.jump(this, getStr(R.string.help_title_3_2),getStr(R.string.help_3_2));
                break;
        }
    }

    /**
     * Strings are resolved through MainApplication rather than this activity's resources.
     */
    private String getStr(int resInt){
        return MainApplication.getStringByResId(resInt);
    }
}
