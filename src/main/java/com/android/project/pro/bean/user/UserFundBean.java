/*
 * Response bean for one user's funds: balance fields, VIP state, advert reward times and profile
 * fields.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

public class UserFundBean extends BaseBean {

    public Content content;

    public static class Content {


        public String id;
        public String userId;
        public String type;
        public int userRole;
        public int advRewardTime;
        public int balance;
        public int freezingBalance;
        public int availableBalance;
        public String userCode;
        public String avatarPath;
        public String nickname;
        public int isVip;
        /**
         * A long here, while CircleMemberBean and TeamBean.ForestUser declare validityTime as an
         * int; a cast to int keeps only the low 32 bits.
         */
        public long validityTime;
        public int advRewardTimeMax;
        public int version;
        public String isDeleted;
        public String shareUrl;

    }

}
