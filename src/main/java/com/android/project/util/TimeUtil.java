/*
 * Converts epoch milliseconds to text in fixed SimpleDateFormat patterns and parses fixed-pattern
 * strings back to milliseconds. It also builds an age text from a birth Calendar and scales a
 * count into hours or days. Each method builds its own formatter, so no formatter is shared across
 * calls or threads. Formatting and parsing use the device's default time zone and locale.
 */
package com.android.project.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间辅助类
 */
public class TimeUtil {
    public static String timeFormat(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Day of month only, two digits; same output as couponTimeFormatDay.
     */
    public static String timeFormatData(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }

    public static String timeFormatSecond(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    public static String couponTimeFormat(long time) {
        // 0 stands for now, so a missing timestamp renders today's date instead of the epoch date.
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    public static String processTimeFormat(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(date);
    }

    public static String processTimeSecondFormat(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return format.format(date);
    }


    public static String couponTimeFormat2(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    public static String couponTimeFormat3(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        return format.format(date);
    }

    public static String couponTimeFormat4(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String couponTimeFormat5(long time) {
        Date date = new Date(time);
        // A single M prints the month without padding while dd keeps two digits, so the 5th of
        // month 3 gives 3月05日.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月dd日");
        return format.format(date);
    }
    public static String couponTimeFormat6(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月dd日 HH:mm");
        return format.format(date);
    }

    public static String couponTimeFormatDay(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }

    public static String couponTimeFormatMonth(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(date);
    }

    public static String couponTimeFormatYear(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }


    public static String normalTimeFormat(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    public static String normalTimeFormat1(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Returns a Chinese age text built from the difference between birthDay and the current date
     * in years, months and days. Days are borrowed from months and months from years, as in column
     * subtraction.
     */
    public static String getAge(Calendar birthDay) {

        int year = birthDay.get(Calendar.YEAR);
        int month = birthDay.get(Calendar.MONTH);
        int day = birthDay.get(Calendar.DATE);

        Calendar cal = Calendar.getInstance();

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DATE);

        String result;
        // && binds tighter than ||, so this reads: later year, or same year and later month, or
        // same year and month and later day. A birth date after today yields the fixed "just born"
        // text.
        if (year > yearNow
                || (year == yearNow && month > monthNow)
                || (year == yearNow && month == monthNow)
                && (day > dayOfMonthNow)) {
            result =  "今天刚刚出生";
        } else {
            int yearMinus = yearNow - year;
            int monthMinus = monthNow - month;
            int dayMinus = dayOfMonthNow - day;

            if (dayMinus < 0){
                //借位
                monthMinus--;
                // Borrows the length of the birth month; Calendar.MONTH is 0-based, hence month+1.
                // With birth month index 2, day 20, and now month index 4, day 10, 24 years apart:
                // dayMinus -10 becomes 21 using 31 days, monthMinus 2 becomes 1, giving 24岁1个月21天.
                dayMinus += getMonthOfDay(year,month+1);
            }
            if (monthMinus < 0){
                //借位
                yearMinus--;
                monthMinus += 12;
            }

            // After the borrows monthMinus lies in 0..11 and stays there.
            monthMinus = monthMinus % 12;

            if (yearMinus <= 0){
                if (monthMinus <= 0){
                    if (dayMinus <= 0){
                        result =  "今天刚出生";
                    }else {
                        // Adds one so the birth day itself counts: 5 elapsed days show as 6天.
                        result =  String.valueOf(dayMinus + 1) + "天";
                    }
                }else {
                    if (dayMinus <= 0) {
                        result = "今天满" + String.valueOf(monthMinus) + "个月";
                    }else {
                        result = String.valueOf(monthMinus) + "个月" + String.valueOf(dayMinus) + "天";
                    }
                }
            }else {
                if (monthMinus <= 0){
                    if (dayMinus <= 0) {
                        result = "今天满" + String.valueOf(yearMinus) + "岁";
                    } else {
                        result = String.valueOf(yearMinus) + "岁零" + String.valueOf(dayMinus) + "天";
                    }
                }else {
                    if (dayMinus <= 0) {
                        result = String.valueOf(yearMinus) + "岁" + String.valueOf(monthMinus) + "个月";
                    } else {
                        result = String.valueOf(yearMinus) + "岁" + String.valueOf(monthMinus) + "个月" + String.valueOf(dayMinus) + "天";
                    }
                }
            }
        }

        return result;
    }
    //获取月份天数
    public static int getMonthOfDay(int year,int month){
        // month is 1-based here. Leap February follows the Gregorian rule, so 2000 gives 29 and
        // 1900 gives 28; a month outside 1..12 gives 0.
        int day;
        switch (month){
            case 1:case 3:case 5:case 7:case 8:case 10:case 12:
                day = 31;
                break;
            case 4:case 6:case 9:case 11:
                day = 30;
                break;
            case 2:
                day = year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
                break;
            default:
                day = 0;
                break;
        }
        return day;
    }
    /**
     * Divides by 3600 and prints one decimal, so the input is treated as seconds: 5400 gives
     * "1.5".
     */
    public static String getHour(long elapsedRealtime) {
        return new DecimalFormat("0.0").format(elapsedRealtime * 1.0d
                / 60d / 60d);
    }

    /**
     * Divides by 86400, so 129600 gives "1.5".
     */
    public static String getDay(long elapsedRealtime) {
        return new DecimalFormat("0.0").format(elapsedRealtime * 1.0d
                / 60d / 60d / 24d);
    }

    /**
     * A parse failure is reported as 0, the same value as the epoch itself.
     */
    public static long getLongtime(String typeTime) {
        long lTime = 0;

        SimpleDateFormat sdf;

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // parse(String) stops at the end of the matched pattern, so trailing text after the
            // seconds is ignored.
            lTime = sdf.parse(typeTime).getTime();

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return lTime;
    }
    /**
     * Date-only pattern, so the result is midnight of that day in the default time zone, or 0 on a
     * parse failure.
     */
    public static long getLongtime1(String typeTime) {
        long lTime = 0;

        SimpleDateFormat sdf;

        sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            lTime = sdf.parse(typeTime).getTime();

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return lTime;
    }
    public static long getLongtime2 (String typeTime) {
        long lTime = 0;

        SimpleDateFormat sdf;
        // null or empty returns 0 before parsing, so null never reaches parse.
        if (TextUtils.isEmpty(typeTime)){
            return 0;
        }
        // Date parts are separated by colons here, unlike the dashed patterns above.
        sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        try {
            lTime = sdf.parse(typeTime).getTime();

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return lTime;
    }
}
