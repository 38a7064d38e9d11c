/*
 * Response bean for one circle's details, with the circle's habit embedded as a HabitContentBean.
 */
package com.android.project.pro.bean.circle;

import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitContentBean;

import java.io.Serializable;

public class CircleDetailBean extends BaseBean {


    public Content content;

    public static class Content implements Serializable {
        public String id;
        public String name;
        public String icon;
        public String des;
        public long createTime;
        public String nickname;
        public String avatarPath;
        public int peopleNumber;
        public int isHabit;
        public String teamCode;
        /**
         * HabitContentBean extends BaseBean, so this nested habit also carries its own success and
         * message fields.
         */
        public HabitContentBean forestHabitInfo;
    }


}
