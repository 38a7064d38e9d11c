/*
 * Shows one habit's punch-in detail: how often it repeats, its reminder time, a forest of tree
 * icons, a four-stage growth row, totals, a month calendar, a year grid of punched days and, for
 * non-VIP users, a list of native ads. initViewsAndEvents builds the twelve per-month day lists
 * and draws an empty year grid. showDetail must then be given a habit before any request runs,
 * because both requests read content.id. It starts the detail request, the year-sign request and
 * the ad load; the year-sign response stores yearSigns, and setYearData redraws the grid and
 * calendar marks from it. The year buttons move currentYear and request again, so currentYear,
 * yearSigns and the month lists are state shared by these steps.
 */
package com.android.project.ui.main.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdNativeStyle;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.android.project.R;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.habit.HabitDetailBean;
import com.android.project.pro.bean.habit.YearSignBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.habit.HabitEditActivity;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.share.ADSuyiDemoConstant;
import com.android.project.ui.main.share.advert.BaseNativeAdAdapter;
import com.android.project.ui.main.share.advert.NativeExpressAdAdapter;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.main.view.ForestView;
import com.android.project.util.ConUtil;
import com.android.project.util.Dimens;
import com.android.project.util.GlidUtil;
import com.android.project.util.TimeUtil;
import com.android.project.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打卡详情
 */
public class DaKaDetailFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    /**
     * Only read in showDetail: 0 shows the sort button for a habit that is not a circle forest,
     * and any other value hides it.
     */
    public int detailType;
    /**
     * Set by showDetail; requestTreeDetail and requesYearSign both read content.id, so it must be
     * non-null before either runs.
     */
    public HabitContentBean content;
    @BindView(R.id.fv_forest) public ForestView forestView;
    @BindView(R.id.iv_status_1) public ImageView ivStatus1;
    @BindView(R.id.tv_status_1) public TextView tvStatus1;
    @BindView(R.id.iv_arrow_1) public ImageView ivArrow1;
    @BindView(R.id.iv_status_2) public ImageView ivStatus2;
    @BindView(R.id.tv_status_2) public TextView tvStatus2;
    @BindView(R.id.iv_arrow_2) public ImageView ivArrow2;
    @BindView(R.id.iv_status_3) public ImageView ivStatus3;
    @BindView(R.id.tv_status_3) public TextView tvStatus3;
    @BindView(R.id.iv_arrow_3) public ImageView ivArrow3;
    @BindView(R.id.iv_status_4) public ImageView ivStatus4;
    @BindView(R.id.tv_status_4) public TextView tvStatus4;
    @BindView(R.id.tv_frequency) public TextView frequencyText;
    @BindView(R.id.iv_remind_time) public ImageView remindTimeImg;
    @BindView(R.id.tv_remind_time) public TextView remindTimeText;
    @BindView(R.id.tv_total_punched_times) public TextView tvTotalPunchedTimes;
    @BindView(R.id.tv_longest_continuous_times) public TextView tvLongestContinuousTimes;
    @BindView(R.id.cv_punch) public CalendarView mCalendarView;
    @BindView(R.id.tv_month) public TextView tvMonth;
    @BindView(R.id.tv_prev_year) public TextView tvPrevYear;
    @BindView(R.id.tv_year) public TextView tvYear;
    @BindView(R.id.tv_next_year) public TextView tvNextYear;
    @BindView(R.id.tv_yearly_total_punched_times) public TextView tvYearlyTotalPunchedTimes;
    @BindView(R.id.ll_jan) public LinearLayout llJan;
    @BindView(R.id.ll_feb) public LinearLayout llFeb;
    @BindView(R.id.ll_mar) public LinearLayout llMar;
    @BindView(R.id.ll_apr) public LinearLayout llApr;
    @BindView(R.id.ll_may) public LinearLayout llMay;
    @BindView(R.id.ll_jun) public LinearLayout llJun;
    @BindView(R.id.ll_jul) public LinearLayout llJul;
    @BindView(R.id.ll_aug) public LinearLayout llAug;
    @BindView(R.id.ll_sep) public LinearLayout llSep;
    @BindView(R.id.ll_oct) public LinearLayout llOct;
    @BindView(R.id.ll_nov) public LinearLayout llNov;
    @BindView(R.id.ll_dec) public LinearLayout llDec;
    @BindView(R.id.tv_edit) public View tvEdit; // 编辑
    @BindView(R.id.tv_sort) public View tvSort; // 顺序
    @BindView(R.id.fragment_habit_detail_advertRecycler) public RecyclerView advertRecycler;
    /**
     * Created only in initAdvert, so it stays null for VIP users.
     */
    public BaseNativeAdAdapter nativeAdAdapter;
    public ADSuyiNativeAd adSuyiNativeAd;

    /**
     * List handed to the ad adapter; each ad receive clears and rebuilds it.
     */
    public List<Object> tempDataList = new ArrayList<>();

    /**
     * Twelve rows indexed by month minus one, January at 0, matched by index with monthArrayList.
     */
    public LinearLayout[] monthsLinear;
    /**
     * Each list holds the day-of-month numbers punched in currentYear for one month; setYearData
     * clears and refills them.
     */
    public ArrayList<Integer> januaryList, februaryList, marchList, aprilList, mayList, juneList, julyList, augustList, septemberList, octoberList, novemberList, decemberList;
    /**
     * The same twelve lists in array form, January at index 0; setYearData uses it for clearing
     * and getMonthArrayList for lookup by 1-based month.
     */
    public ArrayList<Integer>[] monthArrayList;

    /**
     * Weekday labels from Monday at index 0 to Sunday at index 6; sign days are 1-based, so day 1
     * maps to index 0.
     */
    public String[] rateDates;
    /**
     * A type's position here becomes typeIndex in requestTreeDetail: "day" is 0, "week" is 1,
     * "month" is 2.
     */
    public String[] rate;

    /**
     * Year shown in the year grid and sent with the year-sign request; it starts at the system
     * clock's year and the year buttons move it by one.
     */
    public int currentYear;
    /**
     * Last successful year-sign result; it is null until the first response, so the first
     * setYearData call draws every day with the default image.
     */
    public ArrayList<YearSignBean.Content> yearSigns;

    @Override public int getContentViewLayoutID() {
        return R.layout.fragment_habit_detail;
    }

    @Override public void initViewsAndEvents() {
        januaryList = new ArrayList<>();
        februaryList = new ArrayList<>();
        marchList = new ArrayList<>();
        aprilList = new ArrayList<>();
        mayList = new ArrayList<>();
        juneList = new ArrayList<>();
        julyList = new ArrayList<>();
        augustList = new ArrayList<>();
        septemberList = new ArrayList<>();
        octoberList = new ArrayList<>();
        novemberList = new ArrayList<>();
        decemberList = new ArrayList<>();
        monthArrayList = new ArrayList[]{januaryList, februaryList, marchList, aprilList, mayList, juneList, julyList, augustList, septemberList, octoberList, novemberList, decemberList};
        rateDates = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        rate = new String[]{"day", "week", "month"};
        monthsLinear = new LinearLayout[]{llJan, llFeb, llMar, llApr, llMay, llJun, llJul, llAug, llSep, llOct, llNov, llDec};
        // The formatted year string is parsed as an int, so the formatter must return digits only.
        currentYear = Integer.parseInt(TimeUtil.couponTimeFormatYear(System.currentTimeMillis()));
        // Listeners are set first, then the initially selected calendar fills the month label.
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        setCalendar(mCalendarView.getSelectedCalendar());
        // Draws the grid at once with no sign data, so the rows exist before any response arrives.
        setYearData();

    }

    /**
     * Returns at once for VIP users, leaving the recycler with no adapter. Otherwise it attaches a
     * fresh adapter, sizes the ads from the screen width, attaches callbacks that fill or prune
     * the adapter, and starts the load.
     */
    private void initAdvert() {
        if (UserInfo.getInstance().isVip())
            return;
        advertRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        nativeAdAdapter = new NativeExpressAdAdapter();
        advertRecycler.setAdapter(nativeAdAdapter);
        nativeAdAdapter.clearData();

        // Screen width minus 15dp; at density 3 a 1080px screen gives 1080 - 45 = 1035px.
        int widthPixels = (int) (getResources().getDisplayMetrics().widthPixels - Dimens.dpToPx(getContext(), 15f));
        Log.e("ceshi", "initAdvert: widthPixels == " + widthPixels + ", " + getResources().getDisplayMetrics().widthPixels);
        adSuyiNativeAd = new ADSuyiNativeAd(this);

        // The ad size is given height 0, and the media view is a further 24dp narrower: at density
        // 3, 1035 - 72 = 963px.
        ADSuyiExtraParams nativeVideoOptions = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(widthPixels, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize((int) (widthPixels - 24 * getResources().getDisplayMetrics().density)))
                .nativeStyle(getAdmobileNativeStyle())
                .nativeAdPlayWithMute(ADSuyiDemoConstant.NATIVE_AD_PLAY_WITH_MUTE)
                .build();
        adSuyiNativeAd.setLocalExtraParams(nativeVideoOptions);
        adSuyiNativeAd.setOnlySupportPlatform(ADSuyiDemoConstant.NATIVE_AD_ONLY_SUPPORT_PLATFORM);
        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdFailed(ADSuyiError error) {
                // On failure the adapter receives whatever tempDataList already holds, which is
                // empty before any ads have been received.
                nativeAdAdapter.addData(tempDataList);
            }

            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> adInfos) {
                // The list is cleared first, so every ad is simply appended: with three ads the
                // targets are 0, 5 and 10 while the sizes are 0, 1 and 2, so each pos >= size
                // check is true and the result is ad0, ad1, ad2.
                tempDataList.clear();
                for (int i = 0; i < adInfos.size(); i++) {
                    int pos = i * 5;
                    ADSuyiNativeAdInfo adInfo = adInfos.get(i);
                    if (pos >= tempDataList.size()) {
                        tempDataList.add(adInfo);
                    } else {
                        tempDataList.add(pos, adInfo);
                    }
                }
                // Clearing before adding keeps a repeated receive from showing the same ads twice.
                nativeAdAdapter.clearData();
                nativeAdAdapter.addData(tempDataList);
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error) {
                // Only the ad whose render failed is dropped; the rest stay.
                nativeAdAdapter.removeData(adInfo);
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adInfo) {
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adInfo) {
                // A closed ad is removed from the list the same way as one that failed to render.
                nativeAdAdapter.removeData(adInfo);
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adInfo) {
            }
        });

        adSuyiNativeAd.loadAd(ADSuyiDemoConstant.NATIVE_AD_POS_ID, ADSuyiDemoConstant.NATIVE_AD_COUNT);
    }

    private ADSuyiAdNativeStyle getAdmobileNativeStyle() {
        // All four paddings and margins are 10dp converted to pixels.
        int mediaLeftRightPadding = ADSuyiDisplayUtil.dp2px(10);
        int mediaTopBottomPadding = ADSuyiDisplayUtil.dp2px(10);
        int mediaLeftRightMargin = ADSuyiDisplayUtil.dp2px(10);
        int mediaTopBottomMargin = ADSuyiDisplayUtil.dp2px(10);
        ADSuyiAdNativeStyle nativeStyle = new ADSuyiAdNativeStyle(mediaLeftRightPadding, mediaTopBottomPadding, mediaLeftRightMargin, mediaTopBottomMargin);
        nativeStyle.setTitleSize(12);// 标题大小
        nativeStyle.setDescSize(18);// 描述大小
        return nativeStyle;
    }

    /**
     * Sends the habit id and the current month string; on success it fills the frequency,
     * reminder, forest, growth row and totals from HabitDetailBean. A null result does nothing,
     * and a success flag that fails shows the server message as a toast.
     */
    private void requestTreeDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("habitId", content.id);
        map.put("month", TimeUtil.normalTimeFormat(System.currentTimeMillis()));
        NetRequest.getFormRequest(BaseAPI.habitDetail, map, HabitDetailBean.class, new OnResponseListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override
            public void onComplete(Object result, int statusCode, String msg) {
                if (result != null) {
                    HabitDetailBean bean = (HabitDetailBean) result;
                    if (ConUtil.isRequestSuccess(bean.success)) {
                        // typeIndex starts at 0, so a type that matches nothing in rate is shown
                        // as daily.
                        int typeIndex = 0;
                        for (int i = 0; i < rate.length; i++) {
                            if (bean.content.type.equals(rate[i])) {
                                typeIndex = i;
                            }
                        }
                        if (typeIndex == 0) {
                            // Daily habits list their weekdays through getRateDay, while weekly
                            // and monthly ones show a count of days.
                            frequencyText.setText("每天：" + getRateDay(bean.content.signDays));
                        } else if (typeIndex == 1) {
                            frequencyText.setText("每周：" + bean.content.times + " 天");
                        } else if (typeIndex == 2) {
                            frequencyText.setText("每月：" + bean.content.times + " 天");
                        }
                        // The reminder image and text are shown only when getRemind returns a
                        // non-empty first entry; otherwise both are GONE.
                        String time = getRemind(bean.content.remind);
                        if (!TextUtils.isEmpty(time)) {
                            remindTimeImg.setVisibility(View.VISIBLE);
                            remindTimeText.setVisibility(View.VISIBLE);
                            remindTimeText.setText(time);
                        } else {
                            remindTimeImg.setVisibility(View.GONE);
                            remindTimeText.setVisibility(View.GONE);
                        }
                        // Tree icons are fetched on a new thread and the finished list is posted
                        // back through mHandler to set the forest. Null drawables are skipped, so
                        // the forest can hold fewer trees than forestPlantTreeInfos.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<Drawable> drawables = new ArrayList<>();
                                for (int i = 0; i < bean.content.forestPlantTreeInfos.size(); i++) {
                                    Drawable drawable = GlidUtil.getDrawableGlide(bean.content.forestPlantTreeInfos.get(i).treeIcon);
                                    if (drawable != null)
                                        drawables.add(drawable);
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        forestView.setForest(drawables);
                                    }
                                });
                            }
                        }).start();
                        // Resets the whole row to visible, full alpha and DST tint mode (which
                        // leaves the image untinted) before the switch applies the status. Without
                        // it, dimming or hiding from an earlier call would remain.
                        ivStatus1.setVisibility(View.VISIBLE);
                        tvStatus1.setVisibility(View.VISIBLE);
                        ivArrow1.setVisibility(View.VISIBLE);
                        ivStatus2.setVisibility(View.VISIBLE);
                        tvStatus2.setVisibility(View.VISIBLE);
                        ivArrow2.setVisibility(View.VISIBLE);
                        ivStatus3.setVisibility(View.VISIBLE);
                        tvStatus3.setVisibility(View.VISIBLE);
                        ivArrow3.setVisibility(View.VISIBLE);
                        ivStatus4.setVisibility(View.VISIBLE);
                        tvStatus4.setVisibility(View.VISIBLE);
                        ivStatus1.setAlpha(1.0f);
                        ivArrow1.setImageTintMode(PorterDuff.Mode.DST);
                        ivStatus2.setAlpha(1.0f);
                        ivArrow2.setImageTintMode(PorterDuff.Mode.DST);
                        ivStatus3.setAlpha(1.0f);
                        ivArrow3.setImageTintMode(PorterDuff.Mode.DST);
                        ivStatus4.setAlpha(1.0f);
                        // The four stage images come from treeIcon1, 3, 5 and 7.
                        GlidUtil.showZhiJiaoIcon(bean.content.treeIcon1, ivStatus1);
                        GlidUtil.showZhiJiaoIcon(bean.content.treeIcon3, ivStatus2);
                        GlidUtil.showZhiJiaoIcon(bean.content.treeIcon5, ivStatus3);
                        GlidUtil.showZhiJiaoIcon(bean.content.treeIcon7, ivStatus4);
                        // Each step of status lights one more piece: even values dim later icons
                        // to 0.4, odd values also tint the arrow leading on. Status 3 leaves icons
                        // 1 and 2 full and arrow 1 untinted, tints arrows 2 and 3, and dims icons
                        // 3 and 4. Status 0 dims all four icons, and 6 dims only icon 4.
                        switch (bean.content.status) {
                            case 0:
                                ivStatus1.setAlpha(0.4f);
                                ivArrow1.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus2.setAlpha(0.4f);
                                ivArrow2.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus3.setAlpha(0.4f);
                                ivArrow3.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus4.setAlpha(0.4f);
                                break;
                            case 1:
                                ivArrow1.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus2.setAlpha(0.4f);
                                ivArrow2.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus3.setAlpha(0.4f);
                                ivArrow3.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus4.setAlpha(0.4f);
                                break;
                            case 2:
                                ivStatus2.setAlpha(0.4f);
                                ivArrow2.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus3.setAlpha(0.4f);
                                ivArrow3.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus4.setAlpha(0.4f);
                                break;
                            case 3:
                                ivArrow2.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus3.setAlpha(0.4f);
                                ivArrow3.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus4.setAlpha(0.4f);
                                break;
                            case 4:
                                ivStatus3.setAlpha(0.4f);
                                ivArrow3.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus4.setAlpha(0.4f);
                                break;
                            case 5:
                                ivArrow3.setImageTintMode(PorterDuff.Mode.SRC_IN);
                                ivStatus4.setAlpha(0.4f);
                                break;
                            case 6:
                                ivStatus4.setAlpha(0.4f);
                                break;
                            // 10 and 20 hide the row with INVISIBLE, so it keeps its space. Any
                            // status not listed leaves the row fully lit from the reset above.
                            case 10:
                            case 20:
                                ivStatus1.setVisibility(View.INVISIBLE);
                                tvStatus1.setVisibility(View.INVISIBLE);
                                ivArrow1.setVisibility(View.INVISIBLE);
                                ivStatus2.setVisibility(View.INVISIBLE);
                                tvStatus2.setVisibility(View.INVISIBLE);
                                ivArrow2.setVisibility(View.INVISIBLE);
                                ivStatus3.setVisibility(View.INVISIBLE);
                                tvStatus3.setVisibility(View.INVISIBLE);
                                ivArrow3.setVisibility(View.INVISIBLE);
                                ivStatus4.setVisibility(View.INVISIBLE);
                                tvStatus4.setVisibility(View.INVISIBLE);
                                break;
                        }


                        // Total punches get a count unit and the longest streak a day unit.
                        tvTotalPunchedTimes.setText(bean.content.totalSignTime + "次");
                        tvLongestContinuousTimes.setText(bean.content.optimumTime + "天");
                    } else {
                        ToastUtils.showToast(bean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Parses signDays as a JSON int array. A null, empty or seven-day list is shown as every day;
     * otherwise the chosen weekdays are joined, so "[1,3,5]" gives the Monday, Wednesday and
     * Friday labels.
     */
    private String getRateDay(String signDays) {
        Gson gson = new Gson();
        ArrayList<Integer> dateArrList = gson.fromJson(signDays, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        if (dateArrList == null || dateArrList.size() == 0 || dateArrList.size() == 7) {
            return "每天";
        } else {
            return getDaKaRateDay(dateArrList);
        }
    }

    /**
     * Parses a JSON string array and returns only its first entry, or null when the input string
     * or the array is empty; any further reminders are not shown.
     */
    private String getRemind(String remindStr) {
        if (TextUtils.isEmpty(remindStr)) {
            return null;
        }
        Gson gson = new Gson();
        ArrayList<String> dateArrList = gson.fromJson(remindStr, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (dateArrList == null || dateArrList.size() == 0)
            return null;
        return dateArrList.get(0);
    }

    /**
     * 获取打卡频次 周几
     *
     * @param dateArrList 数组类型
     * @return 日
     */
    private String getDaKaRateDay(ArrayList<Integer> dateArrList) {
        // An empty dateStr marks the first label, which gets no separator; each value must be 1 to
        // 7 to index rateDates.
        String dateStr = "";
        for (int i = 0; i < dateArrList.size(); i++) {
            if (TextUtils.isEmpty(dateStr)) {
                dateStr = rateDates[(dateArrList.get(i) - 1)];
            } else {
                dateStr = dateStr + "，" + rateDates[(dateArrList.get(i) - 1)];
            }
        }
        return dateStr;
    }

    /**
     * 设置年份的数据
     */
    private void setYearData() {
        // The three labels show currentYear with its neighbours: year Y shows Y-1, Y and Y+1.
        tvPrevYear.setText("" + (currentYear - 1));
        tvYear.setText("" + currentYear);
        tvNextYear.setText("" + (currentYear + 1));
        // Clears every month first so days from the previously shown year don't carry over.
        for (int i = 0; i < monthsLinear.length; i++) {
            monthArrayList[i].clear();
        }
        // While yearSigns is null the calendar marks are left untouched and only the empty grid is
        // drawn.
        if (yearSigns != null) {
            int year = 0, month, day;
            // One map builds up over the loop and is handed to the calendar once after it, also
            // when empty, so the calendar shows only this habit's days. Keys come from
            // Calendar.toString(), so two signs with the same date share one entry.
            Map<String, Calendar> map = new HashMap<>();
            for (YearSignBean.Content yearSign : yearSigns) {
                // signDate is split on "-" into year, month and day; parts "03" and "07" parse to
                // month 3 and day 7.
                String[] dateStr = yearSign.signDate.split("-");
                year = Integer.parseInt(dateStr[0]);
                // Signs from other years are skipped, so both the grid and the calendar marks
                // cover only currentYear.
                if (year != currentYear)
                    continue;
                month = Integer.parseInt(dateStr[1]);
                day = Integer.parseInt(dateStr[2]);
                ArrayList<Integer> integers = getMonthArrayList(month);
                // A month outside 1 to 12 has no list, so that sign still gets a calendar mark but
                // no grid dot.
                if (integers != null)
                    integers.add(day);
                // Two equal Calendar objects are built: one only supplies the key string, the
                // other is stored.
                map.put(getSchemeCalendar(year, month, day, 0xFF6ACC81, "").toString(),
                        getSchemeCalendar(year, month, day, 0xFF6ACC81, ""));
            }
            mCalendarView.setSchemeDate(map);
        }
        // Rebuilds each row with one 7dp dot per day of the month and a 2dp gap, using the punched
        // image for days found in that month's list.
        for (int i = 0; i < monthsLinear.length; i++) {
            LinearLayout linearLayout = monthsLinear[i];
            linearLayout.removeAllViews();
            // The month passed here is 1-based, so index i becomes i + 1.
            int monthOfDay = TimeUtil.getMonthOfDay(currentYear, i + 1);
            for (int j = 0; j < monthOfDay; j++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ArrayList<Integer> integers = getMonthArrayList(i + 1);
                // j + 1 is the day number and is autoboxed for indexOf; a duplicate day in the
                // list still gives one dot.
                if (integers != null && integers.indexOf(j + 1) != -1)
                    imageView.setImageResource(R.drawable.ic_habit_detail_yearly_punched_day);
                else
                    imageView.setImageResource(R.drawable.ic_habit_detail_yearly_default_day);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dimens.dpToPxInt(getContext(), 7f), Dimens.dpToPxInt(getContext(), 7f));
                params.rightMargin = Dimens.dpToPxInt(getContext(), 2f);
                linearLayout.addView(imageView, params);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Returns false; subBusComming below is left empty.
     */
    @Override
    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void subBusComming(EventCenter centerEntity) {

    }

    /**
     * Maps a 1-based month to its list; any value outside 1 to 12 returns null, which both callers
     * check.
     */
    private ArrayList<Integer> getMonthArrayList(int month) {
        switch (month) {
            case 1:
                return januaryList;
            case 2:
                return februaryList;
            case 3:
                return marchList;
            case 4:
                return aprilList;
            case 5:
                return mayList;
            case 6:
                return juneList;
            case 7:
                return julyList;
            case 8:
                return augustList;
            case 9:
                return septemberList;
            case 10:
                return octoberList;
            case 11:
                return novemberList;
            case 12:
                return decemberList;
        }
        return null;
    }

    /**
     * The month arrows only scroll the calendar and never touch currentYear. The year arrows move
     * currentYear and request again, and the grid redraws only when that response succeeds.
     */
    @OnClick({R.id.tv_prev_month, R.id.tv_next_month, R.id.tv_prev_year, R.id.tv_next_year, R.id.tv_edit, R.id.tv_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_prev_month:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.tv_next_month:
                mCalendarView.scrollToNext(true);
                break;
            case R.id.tv_prev_year:
                // requesYearSign reads content.id, so the year buttons rely on showDetail having
                // already run.
                currentYear -= 1;
                requesYearSign();
                break;
            case R.id.tv_next_year:
                currentYear += 1;
                requesYearSign();
                break;
            case R.id.tv_edit:
                // Both screens are opened with the same request code, REQUEST_REFUSHHABIT_CODE.
                NewHabitActivity.jump(getActivity(), content, 1, HomeActivity.REQUEST_REFUSHHABIT_CODE);
                break;
            case R.id.tv_sort:
                HabitEditActivity.jump(getActivity(), HomeActivity.REQUEST_REFUSHHABIT_CODE);
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        Log.e("ceshi", "onCalendarOutOfRange: calendar == " + calendar.getDay());
    }

    /**
     * Keeps the month label in step with the calendar's selection, including selections made by
     * scrolling.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Log.e("ceshi", "onCalendarSelect: isClick == " + isClick + ", " + calendar.getMonth() + ", " + calendar.getDay());
        setCalendar(calendar);
    }

    /**
     * Label is the year, the year character, the month number and the month character.
     */
    private void setCalendar(Calendar calendar) {
        tvMonth.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
    }

    /**
     * Only logs; the calendar's year is not tied to currentYear or the year grid.
     */
    @Override
    public void onYearChange(int year) {
        Log.e("ceshi", "onYearChange: year == " + year);
    }

    /**
     * A null habit is ignored. Otherwise it stores the habit, sets which buttons show, then starts
     * both requests and the ad load. Every call runs initAdvert again, creating a new adapter and
     * ad loader.
     */
    public void showDetail(HabitContentBean content) {
        if (content == null)
            return;
        this.content = content;
        // Circle-forest habits hide both edit and sort; other habits show edit, and show sort only
        // when detailType is 0.
        if (content.isCircleForest) {
            tvEdit.setVisibility(View.GONE);
            tvSort.setVisibility(View.GONE);
        } else {
            tvEdit.setVisibility(View.VISIBLE);
            if (detailType == 0) {
                tvSort.setVisibility(View.VISIBLE);
            } else {
                tvSort.setVisibility(View.GONE);
            }
        }
        requestTreeDetail();
        requesYearSign();
        initAdvert();
    }

    /**
     * 获取年签到数据
     */
    private void requesYearSign() {
        HashMap<String, String> params = new HashMap<>();
        params.put("habitId", content.id);
        params.put("year", "" + currentYear);
        NetRequest.getFormRequest(BaseAPI.yearSign, params, YearSignBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                if (result != null) {
                    YearSignBean bean = (YearSignBean) result;
                    if (ConUtil.isRequestSuccess(bean.success)) {
                        yearSigns = bean.content;
                        // The timestamp brackets setYearData so the log shows how long the redraw
                        // took.
                        long currentTimeMillis = System.currentTimeMillis();
                        setYearData();
                        Log.e("ceshi", "onComplete: time == " + (System.currentTimeMillis() - currentTimeMillis));
                    } else {
                        ToastUtils.showToast(bean.message);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Builds one marked calendar cell for the given date with a scheme color and text; callers
     * here pass empty text, so only the color marks the day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

}
