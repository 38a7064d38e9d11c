/*
 * Fields of one habit; because it extends BaseBean, each list element also carries success and
 * message.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

public class HabitContentBean extends BaseBean {


    public String id;
    public String habitCode;
    public String habitName;
    public String type;
    public int times;
    public int cycleTime;
    public int successNum;
    public String signDays;
    public String icon;
    public int optimumTime;
    public String question;
    public String remind;
    public String lastTime;
    public int status;
    public int sort;
    public String userId;
    public String createBy;
    public String isDeleted;
    public int version;
    public int isAlarm;
    public int isEasy;
    public String treeId;
    public String treeIcon;
    public String totalSignTime;
    public int continuousSign;
    //0表示未打卡   1表示打卡
    public int isSign;
    /**
     * Defaults to false when never assigned.
     */
    public boolean isCircleForest;

}
