/*
 * Response bean for invitation records: content holds a total count and a list of entries linking
 * an inviter and invitee, with reward fields and times.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class InvitationRecordBean extends BaseBean {

    public Content content;

    public static class Content {
        /**
         * Counted apart from list; nothing here ties it to list.size().
         */
        public int total;
        public ArrayList<Item> list;
    }

    public static class Item {

        public String id;
        public String inviterUserId;
        public String inviteeUserId;
        public String useInvitation;
        public String nickname;
        public String des;
        public int isReward;
        public int reward;
        public String isDeleted;
        public int version;
        public long createTime;
        public long updateTime;

    }

}
