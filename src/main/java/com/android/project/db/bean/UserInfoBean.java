package com.android.project.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户信息
 */
@Table(name = "UserInfoBean")
public class UserInfoBean {

    @Column(name = "token")
    public String token;

    /**
     * saveOrUpdate uses this value to choose between insert and replace, and getUserInfoBean picks
     * the row with the largest one.
     */
    @Column(name = "userInfoId", isId = true, autoGen = false)
    public long userInfoId;


    @Column(name = "isNew")
    public boolean isNew;

    /**
     * A string column separate from the userInfoId key; DBUserInfoUtil.findItemData filters on it.
     */
    @Column(name = "userId")
    public String userId;

    @Column(name = "nickname")
    public String nickname;

    @Column(name = "avatarPath")
    public String avatarPath;

    @Column(name = "balance")
    public int balance;

    @Column(name = "availableBalance")
    public int availableBalance;

    @Column(name = "freezingBalance")
    public int freezingBalance;

    @Column(name = "userCode")
    public String userCode;

    @Column(name = "shareUrl")
    public String shareUrl;

    @Column(name = "advRewardTime")
    public int advRewardTime;

    @Column(name = "advRewardTimeMax")
    public int advRewardTimeMax;

    @Column(name = "userRole")
    public int userRole;

    @Column(name = "type")
    public String type;

    @Column(name = "isVip")
    public int isVip;

    @Column(name = "validityTime")
    public long validityTime;
}
