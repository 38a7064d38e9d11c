/*
 * Shows a VIP info screen that a caller opens for a result. It answers RESULT_OK when the user
 * skips ahead, or when the VipPayActivity it launches under REQUEST_PAYPAGE_CODE finishes with
 * RESULT_OK, in which case onActivityResult passes that success up and closes.
 */
package com.android.project.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class VipInfoActivity extends BaseActivity {
    /**
     * onActivityResult only passes on a result that carries this request code.
     */
    public static final int REQUEST_PAYPAGE_CODE=100;

    @OnClick({R.id.activity_vipinfo_jumpBtn,R.id.activity_vipinfo_payBtn})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_vipinfo_jumpBtn:
                // Skipping also counts as success for the caller, exactly like a completed
                // payment.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.activity_vipinfo_payBtn:
                VipPayActivity.jump(VipInfoActivity.this,REQUEST_PAYPAGE_CODE);
                break;
        }
    }
    public static void jump(Activity activity,int requestCode){
        Intent intent=new Intent(activity,VipInfoActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public int getContentViewLayoutID() {
        // fullScreen is called here, during the layout lookup, because initViewsAndEvents is
        // empty.
        fullScreen();
        return R.layout.activity_vipinfo;
    }

    @Override
    public void subBusComming(EventCenter eventBean) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(resultCode==RESULT_OK&&REQUEST_PAYPAGE_CODE==requestCode){
            setResult(RESULT_OK);
            finish();
        }
    }
}
