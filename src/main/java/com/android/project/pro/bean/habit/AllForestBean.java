/*
 * Response bean listing habits, each with its sign-in counters, its tree icon and the planted-tree
 * records under it.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AllForestBean extends BaseBean {

    public ArrayList<Content> content;

    public static class Content {
        public String habitCode;
        public String habitName;
        public String type;
        public int times;
        public int successNum;
        /**
         * An int here, while HabitContentBean and HabitDetailBean.Content declare totalSignTime as
         * a String, so code moving the value between them must convert it.
         */
        public int totalSignTime;
        public String signDays;
        public String icon;
        public int optimumTime;
        public String question;
        public String remind;
        public int status;
        public int sort;
        public int version;
        public String isDeleted;
        public String createBy;
        public String userId;
        //树所在的地址
        public String treeIcon;
        /**
         * ForestPlantTreeInfo is shared with CircleForestBean and HabitDetailBean, so any change
         * to that class affects all three.
         */
        public List<ForestPlantTreeInfo> forestPlantTreeInfos;

    }

}
