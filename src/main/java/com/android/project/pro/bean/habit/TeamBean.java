/*
 * One circle's details together with its user list; it extends BaseBean, so it also carries
 * success and message.
 */
package com.android.project.pro.bean.habit;

import com.android.project.pro.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamBean extends BaseBean {

    public String id;
    public String name;
    public String teamCode;
    public String icon;
    public String des;
    public String createBy;
    public int peopleNumber;
    public int isHabit;
    //0表示成员  1表示圈主
    public int userRole;
    public ArrayList<ForestUser> forestUserList;

    public static class ForestUser implements Serializable {

        public String id;
        public String nickname;
        public String avatarPath;
        public int isVip;
        public int validityTime;

    }

}
