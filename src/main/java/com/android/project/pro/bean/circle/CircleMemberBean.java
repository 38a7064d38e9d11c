/*
 * Response bean listing circle members with name, avatar, VIP flag, validity time and role.
 */
package com.android.project.pro.bean.circle;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class CircleMemberBean extends BaseBean {

    public ArrayList<Content> content;

    public static class Content {

        public String id;
        public String nickname;
        public String avatarPath;
        public int isVip;
        /**
         * An int here, while UserFundBean keeps validityTime as a long.
         */
        public int validityTime;
        public int userRole;

    }
}
