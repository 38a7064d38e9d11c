/*
 * Chooses how often a habit repeats and returns the choice to the caller. The mode is held in
 * rateType. Mode 0 picks weekdays from seven Monday-to-Sunday flags in dates, while modes 1 and 2
 * take a count per week or per month from an edit box. Every click changes a field and calls
 * setDate, which redraws the mode tabs, shows the one panel for the mode and refreshes its
 * contents. Save checks that date mode has at least one day, then returns the mode, the flags and
 * both counts with RESULT_OK.
 */
package com.android.project.ui.habit;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.ToastUtils;
import com.android.project.util.weixin.Util;

import java.util.ArrayList;

public class HabitRateActivity extends BaseActivity {
    @BindView(R.id.title_head_title)
    public TextView titleText;
    @BindView(R.id.activity_habitrate_rateDate)
    public TextView rateDate;
    @BindView(R.id.activity_habitrate_rateWeek)
    public TextView rateWeek;
    @BindView(R.id.activity_habitrate_rateMonth)
    public TextView rateMonth;
    @BindView(R.id.activity_habitrate_dateSelectLinear)
    public View dateSelectLinear;
    @BindView(R.id.activity_habitrate_ereryWeekLinear)
    public View ereryWeekLinear;
    @BindView(R.id.activity_habitrate_ereryMonthLinear)
    public View ereryMonthLinear;
    @BindView(R.id.activity_habitrate_mon)
    public TextView mon;
    @BindView(R.id.activity_habitrate_tue)
    public TextView tue;
    @BindView(R.id.activity_habitrate_wed)
    public TextView wed;
    @BindView(R.id.activity_habitrate_thu)
    public TextView thu;
    @BindView(R.id.activity_habitrate_fri)
    public TextView fri;
    @BindView(R.id.activity_habitrate_sat)
    public TextView sat;
    @BindView(R.id.activity_habitrate_sun)
    public TextView sun;
    @BindView(R.id.activity_habitrate_ereryWeekEdit)
    public EditText ereryWeekEdit;
    @BindView(R.id.activity_habitrate_ereryMonthEdit)
    public EditText ereryMonthEdit;

    //周一到周日是否选中，1为选中
    public int[] dates = {1, 1, 1, 1, 1, 1, 1};

    //重复方式
    public int rateType = 0;
    //每周模式下填写的天数
    public int rateWeekDay = 1;
    //每月模式下填写的天数
    public int rateMonthDay = 1;

    public TextView[] textTypes;
    public TextView[] textDates;
    public ArrayList<String> selectDates;

    /**
     * The flags go in under "dates" but come back under "rateData", so the caller must read the
     * other key. setDate indexes the seven day views by the array's positions, so rateData must
     * have no more than seven entries.
     */
    public static void jump(Activity activity, int rateType, int[] rateData, int rateWeekDay, int rateMonthDay, int requestCode) {
        Intent intent = new Intent(activity, HabitRateActivity.class);
        intent.putExtra("rateType", rateType);
        intent.putExtra("dates", rateData);
        intent.putExtra("rateWeekDay", rateWeekDay);
        intent.putExtra("rateMonthDay", rateMonthDay);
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
        return R.layout.activity_habitrate;
    }

    /**
     * Tab i is selected only when i equals rateType, since textTypes is ordered date, week, month
     * to match 0, 1, 2. A rateType outside 0 to 2 selects no tab and leaves the panels as they
     * are.
     */
    private void setDate(){
        for (int i = 0; i < textTypes.length; i++) {
            if(i==rateType){
                textTypes[i].setSelected(true);
            }else{
                textTypes[i].setSelected(false);
            }
        }
        if(rateType==0){
            //日期模式
            dateSelectLinear.setVisibility(View.VISIBLE);
            ereryWeekLinear.setVisibility(View.GONE);
            ereryMonthLinear.setVisibility(View.GONE);
            // selectDates is rebuilt from scratch each time and holds 1-based day numbers: flags
            // {1,0,1,0,0,0,0} give ["1", "3"], with Monday and Wednesday selected.
            selectDates.clear();
            for (int i = 0; i < dates.length; i++) {
                if(dates[i]==1){
                    textDates[i].setSelected(true);
                    selectDates.add(""+(i+1));
                }else{
                    textDates[i].setSelected(false);
                }
            }
        }else if (rateType==1){
            //每周模式
            dateSelectLinear.setVisibility(View.GONE);
            ereryWeekLinear.setVisibility(View.VISIBLE);
            ereryMonthLinear.setVisibility(View.GONE);
            // The box is refilled from rateWeekDay whenever week mode is shown; typed text is only
            // read back at save, so it never changes this field.
            ereryWeekEdit.setText(""+rateWeekDay);
        }else if(rateType==2){
            //每月模式
            dateSelectLinear.setVisibility(View.GONE);
            ereryWeekLinear.setVisibility(View.GONE);
            ereryMonthLinear.setVisibility(View.VISIBLE);
            ereryMonthEdit.setText(""+rateMonthDay);
        }
    }

    /**
     * Flips one weekday flag, 0 to 1 or 1 to 0, then redraws the whole screen rather than just
     * that day.
     */
    private void setDatePosition(int position){
        if(dates[position]==1){
            dates[position] = 0;
        }else{
            dates[position] = 1;
        }
        setDate();
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindow();
        titleText.setText("打卡模式");
        rateType = getIntent().getIntExtra("rateType", rateType);
        // There is no default here: the array comes only from the extra and replaces the initial
        // all-selected flags.
        dates = getIntent().getIntArrayExtra("dates");
        rateWeekDay = getIntent().getIntExtra("rateWeekDay", rateWeekDay);
        rateMonthDay = getIntent().getIntExtra("rateMonthDay", rateMonthDay);
        // The list and both view arrays must exist before setDate runs, because it uses all three.
        selectDates = new ArrayList<>();
        textTypes = new TextView[]{rateDate, rateWeek, rateMonth};
        textDates = new TextView[]{mon, tue, wed, thu, fri, sat, sun};
        setDate();
    }

    @OnClick({R.id.title_head_returnImg, R.id.title_head_saveBtn, R.id.activity_habitrate_rateDate,
            R.id.activity_habitrate_rateMonth, R.id.activity_habitrate_rateWeek, R.id.activity_habitrate_tue,
            R.id.activity_habitrate_wed, R.id.activity_habitrate_thu, R.id.activity_habitrate_mon,
            R.id.activity_habitrate_sun, R.id.activity_habitrate_sat, R.id.activity_habitrate_fri})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_head_returnImg:
                finish();
                break;
            case R.id.title_head_saveBtn:
                Intent intent = new Intent();
                intent.putExtra("rateType", rateType);
                // Only date mode needs a selected day; in week or month mode the flags are
                // returned even if all are 0.
                if(rateType==0&&!isSelectDate()){
                    ToastUtils.showToast("必须选择一天");
                    return;
                }
                intent.putExtra("rateData", dates);
                // Both counts are returned in every mode, parsed from the edit boxes' text; an
                // empty box keeps the count the screen was opened with.
                intent.putExtra("rateWeekDay", Util.parseInt(ereryWeekEdit.getText().toString(), rateWeekDay));
                intent.putExtra("rateMonthDay", Util.parseInt(ereryMonthEdit.getText().toString(), rateMonthDay));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_habitrate_rateDate:
                // Mode clicks only switch the panel. Each mode's stored values stay as they were,
                // and all of them are returned at save.
                rateType = 0;
                setDate();
                break;
            case R.id.activity_habitrate_rateWeek:
                rateType = 1;
                setDate();
                break;
            case R.id.activity_habitrate_rateMonth:
                rateType = 2;
                setDate();
                break;
            // Day views map to flag indexes 0 for Monday through 6 for Sunday, the same order as
            // textDates.
            case R.id.activity_habitrate_mon:
                setDatePosition(0);
                break;
            case R.id.activity_habitrate_tue:
                setDatePosition(1);
                break;
            case R.id.activity_habitrate_wed:
                setDatePosition(2);
                break;
            case R.id.activity_habitrate_thu:
                setDatePosition(3);
                break;
            case R.id.activity_habitrate_fri:
                setDatePosition(4);
                break;
            case R.id.activity_habitrate_sat:
                setDatePosition(5);
                break;
            case R.id.activity_habitrate_sun:
                setDatePosition(6);
                break;
        }
    }

    /**
     * Returns true as soon as any flag is 1; an all-zero or empty array gives false.
     */
    private boolean isSelectDate(){
        for (int i = 0; i < dates.length; i++) {
            if(dates[i]==1){
                return true;
            }
        }
        return false;
    }
}
