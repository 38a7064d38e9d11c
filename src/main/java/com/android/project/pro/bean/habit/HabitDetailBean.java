/*
 * Response bean for one habit in detail: the habit's fields, its eight numbered tree icons, and
 * two lists, one of sign-in records and one of planted trees.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitDetailBean extends BaseBean {

    public Content content;

    public static class Content implements Serializable {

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
        public int isSign;
        public int sort;
        public String userId;
        public String createBy;
        public String isDeleted;
        public int version;
        public int isAlarm;
        /**
         * A String here, as in HabitContentBean, unlike the int totalSignTime in AllForestBean and
         * CircleForestBean.
         */
        public String totalSignTime;
        public int continuousSign;
        public String treeIcon;
        /**
         * Numbered icons 0 to 7 are separate fields, as in TreeBean, so an index must be mapped to
         * a field by hand.
         */
        public String treeIcon0;
        public String treeIcon1;
        public String treeIcon2;
        public String treeIcon3;
        public String treeIcon4;
        public String treeIcon5;
        public String treeIcon6;
        public String treeIcon7;

        public ArrayList<ForestSignInfo> forestSignInfos;
        public ArrayList<ForestPlantTreeInfo> forestPlantTreeInfos;
    }

    /**
     * One sign-in record; its signWeek is an int, while YearSignBean.Content, whose fields are
     * otherwise much the same, keeps signWeek as a String.
     */
    public static class ForestSignInfo {

        public String id;
        public String treeId;
        public String habitId;
        public String userId;
        public String plantTreeId;
        public int type;
        public String signDate;
        public String signMonth;
        public int signWeek;
        public int signWeekDay;
        public int continuousSign;
        public String isDeleted;
        public int version;
    }


}
