/*
 * Edits a habit's reminder settings, a list of times and a question text, and returns them to the
 * caller. jump passes both in as extras. initViewsAndEvents loads them into a horizontal
 * RecyclerView through NotifyTimeAdapter and into the question box. Tapping a time or the add
 * button opens a 24-hour TimePickerDialog whose result goes to the adapter at a position. Save
 * sends the adapter's data list and the box's text back with RESULT_OK.
 */
package com.android.project.ui.habit;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.habit.adapter.NotifyTimeAdapter;
import com.android.project.util.ToastUtils;

import java.util.ArrayList;

public class HabitNotifyActivity extends BaseActivity {
    @BindView(R.id.title_head_title)
    public TextView titleText;
    @BindView(R.id.activity_habitnotify_timeRecycle)
    public RecyclerView timeRecycle;
    @BindView(R.id.activity_habitnotify_questionEdit)
    public EditText questionEdit;

    public ArrayList<String> notifyTimes;
    public NotifyTimeAdapter notifyTimeAdapter;
    public String notifyQuestion;

    public static void jump(Activity activity, ArrayList<String> notifyTimes, String notifyQuestion, int requestCode) {
        Intent intent = new Intent(activity, HabitNotifyActivity.class);
        intent.putExtra("notifyTimes", notifyTimes);
        intent.putExtra("notifyQuestion", notifyQuestion);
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
        return R.layout.activity_habitnotify;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        titleText.setText("设置提醒");
        // Either extra may be absent; the question box is only filled when the text is present,
        // while the time list goes to the adapter as it is.
        notifyTimes = getIntent().getStringArrayListExtra("notifyTimes");
        notifyQuestion = getIntent().getStringExtra("notifyQuestion");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRecycle.setLayoutManager(linearLayoutManager);
        notifyTimeAdapter = new NotifyTimeAdapter(this);
        timeRecycle.setAdapter(notifyTimeAdapter);
        notifyTimeAdapter.setData(notifyTimes);
        if (notifyQuestion != null) {
            questionEdit.setText(notifyQuestion);
        }
        // The tapped item's position is passed on, so the picked time is handed to addData at that
        // same index.
        notifyTimeAdapter.setClickListener(new NotifyTimeAdapter.ClickItemListener() {
            @Override
            public void clickItemContent(int position) {
                // showTimeDialog uses android.icu.util.Calendar, which is available from API 24
                // (N); on older devices these taps do nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showTimeDialog(position);
                }
            }
        });
    }

    @OnClick({R.id.title_head_returnImg, R.id.title_head_saveBtn, R.id.activity_habitnotify_addTimeImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_head_returnImg:
                finish();
                break;
            case R.id.title_head_saveBtn:
                // At least one reminder time is required; with an empty list a toast is shown and
                // the screen stays open without a result.
                if (notifyTimeAdapter.data.size() == 0) {
                    ToastUtils.showToast("提醒时间不能为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("notifyTimes", notifyTimeAdapter.data);
                // The question is sent even when the box is empty, as an empty string rather than
                // null.
                intent.putExtra("notifyQuestion", questionEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_habitnotify_addTimeImg:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // data.size() is one past the last index, the position for a new entry; with
                    // three times it is 3.
                    showTimeDialog(notifyTimeAdapter.data.size());
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void showTimeDialog(final int position) {
        // The picker opens at the current hour and minute, and the last argument puts it in
        // 24-hour mode.
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog pickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hour and minute are joined without padding, so 9 and 5 become "9:5" and 18 and
                // 30 become "18:30".
                notifyTimeAdapter.addData(position, hourOfDay + ":" + minute);
            }
        }, hourOfDay, minute, true);
        pickerDialog.show();
    }
}
