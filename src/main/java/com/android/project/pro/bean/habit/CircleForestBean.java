/*
 * Response bean for a paged list of habits in a circle; content holds paging counters and the
 * list, and each entry adds the owner's nickname and avatar to the habit fields.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CircleForestBean extends BaseBean {

    public Page content;

    /**
     * The paging numbers sit beside the list; nothing here ties size or total to list.size(), so
     * read them as sent.
     */
    public static class Page {

        public int pageNum;
        public int pageSize;
        public int size;
        public int total;
        public int pages;
        public ArrayList<Content> list;

    }

    public static class Content {

        public String id;
        public String habitCode;
        public String habitName;
        public String type;
        public int times;
        public int successNum;
        public String signDays;
        public String icon;
        public int status;
        public int sort;
        public String createBy;
        public String isDeleted;
        public int version;
        /**
         * An int here, as in AllForestBean, but a String in HabitContentBean.
         */
        public int totalSignTime;
        public String userId;
        public String nickname;
        public String avatarPath;
        //树所在的地址
        public String treeIcon;
        public List<ForestPlantTreeInfo> forestPlantTreeInfos;

    }


}
