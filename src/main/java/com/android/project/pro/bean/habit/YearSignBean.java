/*
 * Response bean listing sign-in records, each tied by id to a tree, habit, user and planted tree,
 * with date, month, week and weekday fields.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class YearSignBean extends BaseBean {

    public ArrayList<Content> content;

    public static class Content implements Serializable {

        public String id;
        public String treeId;
        public String habitId;
        public String userId;
        public String plantTreeId;
        public int type;
        public String signDate;
        public String signMonth;
        /**
         * A String here, while HabitDetailBean.ForestSignInfo keeps signWeek as an int.
         */
        public String signWeek;
        public int signWeekDay;
        public int continuousSign;
        public String isDeleted;
        public int version;
        public String createBy;

    }

}
