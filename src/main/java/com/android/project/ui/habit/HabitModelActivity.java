/*
 * Lets the user pick one of two check-in modes, 0 or 1, and hands the choice back to the caller.
 * jump starts the screen for a result with the current mode in the "model" extra, and
 * initViewsAndEvents reads it. Clicks on the two rows change the model field, and setData keeps
 * the two check images in step with it. The save button returns the field under the same "model"
 * key with RESULT_OK.
 */
package com.android.project.ui.habit;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class HabitModelActivity extends BaseActivity {
    @BindView(R.id.title_head_title)
    public TextView titleText;
    @BindView(R.id.activity_habitmodel_model0Img)
    public ImageView model0Img;
    @BindView(R.id.activity_habitmodel_model1Img)
    public ImageView model1Img;

    //打卡模式：0 或 1
    public int model = 0;

    /**
     * Callers get the answer in onActivityResult under requestCode; the return button finishes
     * without setting a result, so they then see RESULT_CANCELED.
     */
    public static void jump(Activity activity, int model, int requestCode) {
        Intent intent = new Intent(activity, HabitModelActivity.class);
        intent.putExtra("model", model);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_habitmodel;
    }

    /**
     * Exactly one image is visible: 0 shows model0Img, and any other value, not only 1, shows
     * model1Img.
     */
    private void setData(){
        if(model==0){
            model0Img.setVisibility(View.VISIBLE);
            model1Img.setVisibility(View.GONE);
        }else{
            model0Img.setVisibility(View.GONE);
            model1Img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        titleText.setText("打卡模式");
        // The current field value is the default, so a missing extra leaves the mode at 0.
        model = getIntent().getIntExtra("model", model);
        setData();
    }

    @OnClick({R.id.title_head_returnImg, R.id.title_head_saveBtn, R.id.activity_habitmodel_model0Rel, R.id.activity_habitmodel_model1Rel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_head_returnImg:
                finish();
                break;
            case R.id.title_head_saveBtn:
                Intent intent = new Intent();
                intent.putExtra("model", model);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_habitmodel_model0Rel:
                model = 0;
                setData();
                break;
            case R.id.activity_habitmodel_model1Rel:
                model = 1;
                setData();
                break;
        }
    }
}
