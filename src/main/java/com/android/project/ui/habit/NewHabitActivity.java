/*
 * Creates a habit or edits an existing one, where an edit changes either the habit's tree and mode
 * or its icon, title, check-in rate and reminders. The intent extras pick the mode, and the mode
 * decides which rows show an arrow and accept taps. Once TreeDataUtil hands back the tree list,
 * the fields are seeded from the habit (if any) and setData renders them. Each row opens a picker
 * with its own request code, and onActivityResult stores the returned value and renders again.
 * Saving posts a form to one of three endpoints; on success it sets a preference flag, refreshes
 * user info, then finishes with RESULT_OK.
 */
package com.android.project.ui.habit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.TreeBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.habit.util.TreeDataUtil;
import com.android.project.ui.main.detail.EditInputeActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.DialogUtil;
import com.android.project.util.GlidUtil;
import com.android.project.util.SharedPreferencesUtil;
import com.android.project.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Form state lives in plain fields that are read by setData and by the request builders, so the
 * screen always shows what would be sent.
 */
public class NewHabitActivity extends BaseActivity {

    /**
     * One distinct request code per picker row; onActivityResult switches on these to know which
     * extras to read back.
     */
    public static final int REQUESTCODE_SELECT_TREE = 1000;
    public static final int REQUESTCODE_SELECT_ICON = 2000;
    public static final int REQUESTCODE_SELECT_TITLE = 3000;
    public static final int REQUESTCODE_SELECT_MODEL = 4000;
    public static final int REQUESTCODE_SELECT_RATE = 5000;
    public static final int REQUESTCODE_SELECT_REMINDTIME = 6000;

    @BindView(R.id.activity_newhabit_habitTitle)
    public TextView habitTitleText;
    @BindView(R.id.activity_newhabit_modelText)
    public TextView modelText;
    @BindView(R.id.ctivity_newhabit_dakaRateText)
    public TextView dakaRateText;
    @BindView(R.id.ctivity_newhabit_remindTimeText)
    public TextView remindTimeText;

    @BindView(R.id.activity_vipinfo_treeImg)
    public ImageView treeImg;
    @BindView(R.id.activity_vipinfo_treeSelect)
    public TextView treeSelectText;
    @BindView(R.id.activity_newhabit_typeArrowImg)
    public View typeArrowImg;
    @BindView(R.id.activity_newhabit_typeImg)
    public ImageView typeImg;
    @BindView(R.id.activity_newhabit_titleArrowImg)
    public View titleArrowImg;
    @BindView(R.id.activity_newhabit_modelArrowImg)
    public View modelArrowImg;
    @BindView(R.id.ctivity_newhabit_dakaRateArrowImg)
    public View dakaRateArrowImg;
    @BindView(R.id.ctivity_newhabit_remindTimeArrowImg)
    public View remindTimeArrowImg;

    @BindView(R.id.activity_newhabit_deleteBtn)
    public View deleteBtn;

    /**
     * Null until the TreeDataUtil callback runs; setData checks for null and for treePosition past
     * the end before indexing it.
     */
    public List<TreeBean.Content> treeData;

    /**
     * Null means create mode; otherwise editType picks what may change: 0 the tree and mode, 1 the
     * icon, title, rate and reminders.
     */
    public HabitContentBean habitContent;
    public int editType;//0 修改树木，1 修改习惯

    /**
     * Create-mode defaults: the first tree, icon asset 25, loose mode, daily rate on all seven
     * days (Monday first, 1 = sign day). rateWeekDay and rateMonthDay only matter when rateType is
     * 1 or 2. A null notifyTimes means no reminder.
     */
    public int treePosition = 0;
    public int iconPosition = 25;
    public String habitTitle;
    public int model = 0;//0 宽松 1 严格
    public int rateType = 0;//0/1/2  day/week/month
    public int[] rateDates = new int[]{1, 1, 1, 1, 1, 1, 1};
    public int rateWeekDay = 1;
    public int rateMonthDay = 1;
    public ArrayList<String> notifyTimes;
    public String notifyQuestion;

    /**
     * 跳转
     *
     * @param activity
     */
    public static void jump(Activity activity, int requestCode) {
        // Passing a null habit and editType 0 opens the screen in create mode.
        jump(activity, null, 0, requestCode);
    }

    /**
     * 跳转,编辑习惯
     *
     * @param activity
     * @param habitContentBean habitContentBean
     * @param editType         0 修改树木，1 修改习惯
     */
    public static void jump(Activity activity, HabitContentBean habitContentBean, int editType, int requestCode) {
        // Both extras are read back in initViewsAndEvents; a null habit yields the create layout.
        Intent intent = new Intent(activity, NewHabitActivity.class);
        intent.putExtra("habitContent", habitContentBean);
        intent.putExtra("editType", editType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_newhabit;
    }

    @Override
    public void initViewsAndEvents() {
        initCommonWindowBlack(R.color.color_434343);
        // The current field value (0) is the default, so a missing editType counts as a tree edit.
        habitContent = (HabitContentBean) getIntent().getSerializableExtra("habitContent");//当前习惯
        editType = getIntent().getIntExtra("editType", editType);//0 修改树木，1 修改习惯
        // Edit mode first hides every arrow and the delete button, then shows only the ones for
        // the given editType; any editType other than 0 or 1 leaves them all hidden.
        if (habitContent != null) {
            //修改习惯状态
            treeSelectText.setVisibility(View.INVISIBLE);
            typeArrowImg.setVisibility(View.INVISIBLE);
            titleArrowImg.setVisibility(View.INVISIBLE);
            modelArrowImg.setVisibility(View.INVISIBLE);
            dakaRateArrowImg.setVisibility(View.INVISIBLE);
            remindTimeArrowImg.setVisibility(View.INVISIBLE);
            deleteBtn.setVisibility(View.INVISIBLE);
            if (editType == 0) {
                treeSelectText.setVisibility(View.VISIBLE);
                modelArrowImg.setVisibility(View.VISIBLE);
            } else if (editType == 1) {
                typeArrowImg.setVisibility(View.VISIBLE);
                titleArrowImg.setVisibility(View.VISIBLE);
                dakaRateArrowImg.setVisibility(View.VISIBLE);
                remindTimeArrowImg.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.VISIBLE);
            }
        } else {
            //新建习惯状态
            treeSelectText.setVisibility(View.VISIBLE);
            typeArrowImg.setVisibility(View.VISIBLE);
            titleArrowImg.setVisibility(View.VISIBLE);
            modelArrowImg.setVisibility(View.VISIBLE);
            dakaRateArrowImg.setVisibility(View.VISIBLE);
            remindTimeArrowImg.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the delete button takes no space in create mode.
            deleteBtn.setVisibility(View.GONE);
        }
        // Index order here defines rateType (0 day, 1 week, 2 month). It is assigned before tree
        // data is requested because the callback calls getRateType, which reads it.
        rate = new String[]{"day", "week", "month"};
        TreeDataUtil.getInstance().getData(new TreeDataUtil.CallBack() {
            @Override
            public void callBack(List<TreeBean.Content> data) {
                treeData = data;
                if (habitContent != null) {
                    // A tree id that is not found falls back to position 0; Integer.parseInt
                    // throws NumberFormatException if the stored icon is not a decimal integer.
                    treePosition = getTreePosition(data, habitContent.treeId);//当前所在位置
                    iconPosition = Integer.parseInt(habitContent.icon);//当前选中的icon
                    habitTitle = habitContent.habitName;//当前标题
                    model = habitContent.isEasy;
                    rateType = getRateType(habitContent.type);//0/1/2  day/week/month
                    rateDates = getRateDates(habitContent.signDays);//当前打卡的星期
                    // The server's single times value is the days-per-week or days-per-month
                    // count, depending on the rate type.
                    if (rateType == 1) {
                        rateWeekDay = habitContent.times;
                    } else if (rateType == 2) {
                        rateMonthDay = habitContent.times;
                    }
                    notifyQuestion = habitContent.question;//提醒的内容
                    notifyTimes = getNotifyTimes(habitContent.remind);//提醒的时间
                }
                // Runs in both modes, so create mode renders its defaults once the tree list is
                // available.
                setData();
            }
        });
    }

    /**
     * Called after the tree data loads and after every picker result, rebuilding every row from
     * the fields.
     */
    private void setData() {
        if (treeData != null && treePosition < treeData.size()) {
            GlidUtil.showZhiJiaoIcon(treeData.get(treePosition).treeIconShop, treeImg);
        }
        String filePath = "file:///android_asset/habit-icon/" + iconPosition + ".png";
        Glide.with(this).load(Uri.parse(filePath)).into(typeImg);
        if (habitTitle != null) {
            habitTitleText.setText(habitTitle);
        }
        // Any model other than 0 is shown as strict.
        if (model == 0) {
            modelText.setText("宽松模式");
        } else {
            modelText.setText("严格模式");
        }
        //打卡频率
        if (rateType == 0) {
            // For example rateDates {1,0,1,0,0,0,0} shows "每天：星期一，星期三".
            dakaRateText.setText("每天：" + getDaKaRateDay());
        } else if (rateType == 1) {
            dakaRateText.setText("每周：" + rateWeekDay + " 天");
        } else if (rateType == 2) {
            dakaRateText.setText("每月：" + rateMonthDay + " 天");
        }
        if (notifyTimes != null) {
            // Replaced with an empty string so the concatenation below does not print "null".
            if (notifyQuestion == null) {
                notifyQuestion = "";
            }
            remindTimeText.setText(getNotifyTime() + " " + notifyQuestion);
        } else {
            remindTimeText.setText("无");
        }
    }

    public String[] rate;

    /**
     * Maps the server type string to its index in rate; an unknown or null type returns 0, treated
     * as daily. The parameter shadows the field, hence this.rate.
     */
    private int getRateType(String rate) {
        for (int i = 0; i < this.rate.length; i++) {
            if (this.rate[i].equals(rate)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Every day after Monday is appended with a leading separator, and a leading separator is
     * stripped below when Monday is unset. Example: {0,1,0,0,0,0,1} builds "，星期二，星期日" and returns
     * "星期二，星期日". No days set returns "".
     */
    private String getDaKaRateDay() {
        String day = "";
        if (rateDates[0] == 1) {
            day = day + "星期一";
        }
        if (rateDates[1] == 1) {
            day = day + "，星期二";
        }
        if (rateDates[2] == 1) {
            day = day + "，星期三";
        }
        if (rateDates[3] == 1) {
            day = day + "，星期四";
        }
        if (rateDates[4] == 1) {
            day = day + "，星期五";
        }
        if (rateDates[5] == 1) {
            day = day + "，星期六";
        }
        if (rateDates[6] == 1) {
            day = day + "，星期日";
        }
        //未选星期一时去掉开头的分隔符
        if (day.startsWith("，")) {
            day = day.substring(1);
        }
        return day;
    }

    /**
     * Writes 1-based weekday numbers for the set flags, e.g. Monday, Wednesday and Sunday give
     * "[1,3,7]"; getRateDates reads this format back. Callers send it for every rate type.
     */
    private String getDaKaRateDayJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < rateDates.length; i++) {
            if (rateDates[i] == 1) {
                jsonArray.put(i + 1);
            }
        }
        return jsonArray.toString();
    }

    //JSONArray
    private int[] getRateDates(String signDays) {
        // Weekday numbers 1..7, Monday first, as getDaKaRateDayJson writes them. A null or empty
        // array means every day, as the default.
        ArrayList<Integer> days = TextUtils.isEmpty(signDays) ? null : new Gson().fromJson(signDays, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        if (days == null || days.isEmpty()) {
            return new int[]{1, 1, 1, 1, 1, 1, 1};
        }
        // Each listed day sets its flag, e.g. "[1,3]" gives {1,0,1,0,0,0,0}; duplicates just set
        // the same flag again, and a value outside 1..7 throws ArrayIndexOutOfBoundsException.
        int[] dates = new int[7];
        for (int day : days) {
            dates[day - 1] = 1;
        }
        return dates;
    }

    /**
     * Joins the reminder times with a full-width comma, e.g. ["08:00","21:30"] gives
     * "08:00，21:30". The caller only invokes it when notifyTimes is non-null.
     */
    private String getNotifyTime() {
        String time = "";
        for (String s : notifyTimes) {
            if (!TextUtils.isEmpty(time)) {
                time = time + "，" + s;
            } else {
                time = time + s;
            }
        }
        return time;
    }

    //JSONArray
    private ArrayList<String> getNotifyTimes(String notifyTimes) {
        // No stored reminders yields null, which setData shows as "无" and the save requests leave
        // out of their params.
        if (TextUtils.isEmpty(notifyTimes)) {
            return null;
        }
        return new Gson().fromJson(notifyTimes, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    //JSONArray
    private String getNotifyTimesJson() {
        // A null list gives "[]", though both callers only call this when notifyTimes is non-null.
        JSONArray jsonArray = new JSONArray();
        if (notifyTimes != null) {
            for (int i = 0; i < notifyTimes.size(); i++) {
                jsonArray.put(notifyTimes.get(i));
            }
        }
        return jsonArray.toString();
    }

    /**
     * 获取当前位置
     *
     * @param treeData
     * @param treeId
     * @return
     */
    private int getTreePosition(List<TreeBean.Content> treeData, String treeId) {
        // The habit's treeId is compared against each tree id. If nothing matches, the first tree
        // is used.
        for (int i = 0; i < treeData.size(); i++) {
            // A null treeId never matches, so it also falls back to position 0.
            if (treeData.get(i).id.equals(treeId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. For any OK result setData re-renders, even for a
        // request code not listed below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_SELECT_TREE://返回选择的情况
                    // The int extras fall back to the current value, so a picker that omits one
                    // keeps the old setting.
                    treePosition = data.getIntExtra("treePosition", treePosition);
                    break;
                case REQUESTCODE_SELECT_ICON:
                    iconPosition = data.getIntExtra("iconPosition", iconPosition);
                    break;
                case REQUESTCODE_SELECT_TITLE:
                    // getStringExtra yields null when the extra is absent, which clears the title
                    // and makes save refuse with a toast.
                    habitTitle = data.getStringExtra("content");
                    break;
                case REQUESTCODE_SELECT_MODEL:
                    model = data.getIntExtra("model", model);
                    break;
                case REQUESTCODE_SELECT_RATE:
                    rateType = data.getIntExtra("rateType", rateType);
                    rateDates = data.getIntArrayExtra("rateData");
                    rateWeekDay = data.getIntExtra("rateWeekDay", rateWeekDay);
                    rateMonthDay = data.getIntExtra("rateMonthDay", rateMonthDay);
                    break;
                case REQUESTCODE_SELECT_REMINDTIME:
                    // The picker may return a null list, which renders as "无" and drops remind
                    // from the next save.
                    notifyTimes = data.getStringArrayListExtra("notifyTimes");
                    notifyQuestion = data.getStringExtra("notifyQuestion");
                    break;
            }
            setData();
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
    public void subBusComming(EventCenter event) {

    }

    /**
     * One handler for every row. Each picker row returns early when the current edit mode locks
     * it, matching the arrows hidden in initViewsAndEvents: mode and tree are locked when editType
     * is 1, while icon, title, rate and reminder are locked when editType is 0.
     */
    @OnClick({R.id.activity_newhabit_cancelText, R.id.activity_newhabit_saveBtn,
            R.id.activity_vipinfo_treeImg, R.id.activity_vipinfo_treeSelect,
            R.id.activity_newhabit_modelRel, R.id.activity_newhabit_deleteBtn,
            R.id.activity_newhabit_typeRel, R.id.activity_newhabit_habitTitleRel,
            R.id.ctivity_newhabit_dakaRateRel, R.id.ctivity_newhabit_remindTimeRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_newhabit_modelRel:
                if (habitContent != null && editType == 1) {
                    return;
                }
                HabitModelActivity.jump(this, model, REQUESTCODE_SELECT_MODEL);
                break;
            case R.id.activity_newhabit_deleteBtn:
                // Falls back to "该" so the confirm dialog still has a subject when there is no
                // title.
                String title = habitTitle;
                if (TextUtils.isEmpty(title)) {
                    title = "该";
                }
                DialogUtil.showDeleteDilaog(this, title, new DialogUtil.ClickListener() {
                    @Override
                    public void onClick(boolean ok) {
                        if (ok) {
                            deleteHabit();
                        }
                    }
                });
                break;
            case R.id.activity_newhabit_typeRel:
                if (habitContent != null && editType == 0) {
                    return;
                }
                HabitIconActivity.jump(NewHabitActivity.this, REQUESTCODE_SELECT_ICON);
                break;
            case R.id.ctivity_newhabit_dakaRateRel:
                if (habitContent != null && editType == 0) {
                    return;
                }
                HabitRateActivity.jump(NewHabitActivity.this, rateType, rateDates, rateWeekDay, rateMonthDay, REQUESTCODE_SELECT_RATE);
                break;
            case R.id.ctivity_newhabit_remindTimeRel:
                if (habitContent != null && editType == 0) {
                    return;
                }
                HabitNotifyActivity.jump(NewHabitActivity.this, notifyTimes, notifyQuestion, REQUESTCODE_SELECT_REMINDTIME);
                break;
            case R.id.activity_newhabit_habitTitleRel:
                if (habitContent != null && editType == 0) {
                    return;
                }
                EditInputeActivity.jump(NewHabitActivity.this, "习惯标题", habitTitle, REQUESTCODE_SELECT_TITLE);
                break;
            case R.id.activity_newhabit_cancelText:
                finish();
                break;
            case R.id.activity_newhabit_saveBtn:
                // Required in every mode, including the tree edit, where the title comes from the
                // existing habit.
                if (TextUtils.isEmpty(habitTitle)) {
                    ToastUtils.showToast("习惯标题不能为空");
                    return;
                }
                // Edit mode with editType 0 posts plantTree and editType 1 posts update; any other
                // editType does nothing. Create mode posts create.
                if (habitContent != null) {//判断是否是编辑习惯
                    if (editType == 0) {//编辑树木
                        plantNewTree();
                    } else if (editType == 1) {//编辑习惯
                        editHabit();
                    }
                } else {
                    saveHabit();
                }
                break;
            case R.id.activity_vipinfo_treeSelect:
            case R.id.activity_vipinfo_treeImg:
                if (habitContent != null && editType == 1) {
                    return;
                }
                HabitTreeActivity.jump(NewHabitActivity.this, REQUESTCODE_SELECT_TREE);
                break;
        }
    }

    /**
     * 删除该习惯
     */
    public void deleteHabit() {
        // Posts the habit id. On success it finishes with RESULT_OK right away, skipping the
        // user-info refresh that the save paths do. A null result only closes the progress dialog.
        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("habitId", habitContent.id);
        NetRequest.postFormRequest(BaseAPI.delete, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    if (isRequestSuccess(baseBean.success)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(baseBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                progressDismiss();
            }
        });
    }

    /**
     * 编辑习惯
     */
    public void editHabit() {
        // Sends only the fields editType 1 may change, never isEasy or treeId. times is added only
        // for weekly or monthly rates, and remind and question are omitted when null.
        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("habitId", habitContent.id);
        params.put("icon", iconPosition + "");
        params.put("habitName", habitTitle + "");//设置标题名字
        // rateType must stay in 0..2 to index rate; the value comes from getRateType or the rate
        // picker.
        params.put("type", rate[rateType] + "");//设置打卡频率
        params.put("days", getDaKaRateDayJson());//设置每周打卡的日期
        if (rateType == 1) {
            params.put("times", rateWeekDay + "");//设置一周频率
        } else if (rateType == 2) {
            params.put("times", rateMonthDay + "");//设置一月频率
        }
        if (notifyTimes != null) {
            params.put("remind", getNotifyTimesJson());
        }
        if (notifyQuestion != null) {
            params.put("question", notifyQuestion);
        }
        NetRequest.postFormRequest(BaseAPI.update, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    if (isRequestSuccess(baseBean.success)) {
                        // The flag is set before the refresh; the activity only finishes once
                        // requestUserInfo succeeds.
                        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
                        requestUserInfo();
                    } else {
                        ToastUtils.showToast(baseBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                progressDismiss();
            }
        });
    }

    /**
     * 编辑习惯树木
     */
    public void plantNewTree() {
        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        // Sends only the mode and tree for the existing habit id: model 0 (loose) maps to "yes",
        // anything else to "no".
        params.put("isEasy", model == 0 ? "yes" : "no");
        // treePosition comes from getTreePosition or the tree picker, which keep it within the
        // loaded list.
        params.put("treeId", treeData.get(treePosition).id);
        params.put("habitId", habitContent.id);
        NetRequest.postFormRequest(BaseAPI.plantTree, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    if (isRequestSuccess(baseBean.success)) {
                        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
                        requestUserInfo();
                    } else {
                        ToastUtils.showToast(baseBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                progressDismiss();
            }
        });
    }

    /**
     * 创建新的习惯
     */
    public void saveHabit() {
        // Sends the union of both edit payloads: mode and tree, plus icon, title, rate, days,
        // times and the optional reminder fields.
        progressDialogShow();
        HashMap<String, String> params = new HashMap<>();
        params.put("isEasy", model == 0 ? "yes" : "no");
        params.put("treeId", treeData.get(treePosition).id);
        params.put("icon", iconPosition + "");
        params.put("habitName", habitTitle + "");//设置标题名字
        params.put("type", rate[rateType] + "");//设置打卡频率
        params.put("days", getDaKaRateDayJson());//设置每周打卡的日期
        if (rateType == 1) {
            params.put("times", rateWeekDay + "");//设置一周频率
        } else if (rateType == 2) {
            params.put("times", rateMonthDay + "");//设置一月频率
        }
        if (notifyTimes != null) {
            params.put("remind", getNotifyTimesJson());
        }
        if (notifyQuestion != null) {
            params.put("question", notifyQuestion);
        }
        NetRequest.postFormRequest(BaseAPI.create, params, BaseBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                progressDismiss();
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    if (isRequestSuccess(baseBean.success)) {
                        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
                        requestUserInfo();
                    } else {
                        ToastUtils.showToast(baseBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                progressDismiss();
            }
        });
    }

    /**
     * 获取用户个人信息
     */
    public void requestUserInfo() {
        // The final step of every save path, with no progress dialog of its own. It stores the
        // refreshed user data in UserInfo, then finishes with RESULT_OK. On failure it only shows
        // a toast, so the screen stays open even though the save itself succeeded.
        NetRequest.getFormRequest(BaseAPI.userInfo, null, UserFundBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                if (result != null) {
                    UserFundBean userFundBean = (UserFundBean) result;
                    if (isRequestSuccess(userFundBean.success)) {
                        UserInfo.getInstance().setLoginBean(userFundBean);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(userFundBean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
