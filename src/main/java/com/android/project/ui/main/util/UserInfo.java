/*
 * Keeps the signed-in user's record in memory through one shared instance, loading it from the
 * local database on demand. A user counts as logged in exactly when such a record exists, so
 * isLogin and isVip both trigger that load. Setters change the in-memory record and write it back,
 * and logOut wipes the database and the memory copy together.
 */
package com.android.project.ui.main.util;

import com.android.project.db.Util.DBUserInfoUtil;
import com.android.project.db.bean.UserInfoBean;
import com.android.project.pro.bean.user.LoginBean;
import com.android.project.pro.bean.user.UserFundBean;

/**
 * 用户数据
 */
public class UserInfo {
    /**
     * 全局唯一用户数据对象
     */
    public static final UserInfo userManager = new UserInfo();

    public static UserInfo getInstance() {
        return userManager;
    }

    /**
     * 用户信息Bean 用以保存 用户基本信息
     */
    public UserInfoBean userInfoBean;

    /**
     * 判断用户是否登陆
     */
    public boolean isLogin() {
        if (null == userInfoBean) {
            userInfoBean = DBUserInfoUtil.getUserInfoBean(); // 读取用户基本信息
        }

        if (null == userInfoBean) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 判断用户是否VIP
     */
    public boolean isVip() {
        if (!isLogin()) {
            return false;
        } else {
            // Any non-zero flag counts as VIP.
            return userInfoBean.isVip != 0;
        }
    }

    /**
     * 退出登录
     */
    public void logOut() {
        // 退出登录
        DBUserInfoUtil.deleteDBAllData();
        // Clearing memory as well makes the next isLogin find no record and report logged out.
        userInfoBean = null;
    }

    /**
     * 更新用户头像
     */
    public void setAvatarPath(String avatarPath) {
        // Requires a loaded user; calling isLogin first fills userInfoBean, otherwise it may still
        // be null here.
        userInfoBean.avatarPath=avatarPath;
        DBUserInfoUtil.updateData(userInfoBean); // 更新数据库
    }

    /**
     * 设置登录用户信息到数据库
     */
    public void setLoginBean(LoginBean loginBean) {
        UserInfoBean bean = new UserInfoBean();
        // The current time in milliseconds serves as the local record id.
        bean.userInfoId = System.currentTimeMillis();
        bean.avatarPath = loginBean.content.avatarPath;
        bean.nickname = loginBean.content.nickname;
        bean.userId = loginBean.content.id;
        bean.token = loginBean.content.token;
        bean.isNew = loginBean.content.isNew;

        DBUserInfoUtil.updateData(bean); // 更新数据库

        // The user held before is dropped, so isLogin loads the new record into memory.
        userInfoBean = null;
        isLogin();
    }

    /**
     * 更新用户名
     */
    public void setNikeName(String nikeName) {
        // Like setAvatarPath, this needs a loaded user.
        userInfoBean.nickname=nikeName;
        DBUserInfoUtil.updateData(userInfoBean); // 更新数据库
    }

    /**
     * 设置用户信息到数据库
     */
    public void setLoginBean(UserFundBean userFundBean) {
        // Overwrites fields on the loaded record instead of building a new one, so values this
        // reply does not carry, such as token, userInfoId and isNew, keep their login-time values;
        // a user must already be loaded.
        userInfoBean.userId = userFundBean.content.userId;
        userInfoBean.userCode = userFundBean.content.userCode;
        userInfoBean.nickname = userFundBean.content.nickname;
        userInfoBean.avatarPath = userFundBean.content.avatarPath;
        userInfoBean.userRole = userFundBean.content.userRole;

        userInfoBean.balance = userFundBean.content.balance;
        userInfoBean.availableBalance = userFundBean.content.availableBalance;
        userInfoBean.freezingBalance = userFundBean.content.freezingBalance;


        userInfoBean.advRewardTimeMax = userFundBean.content.advRewardTimeMax;
        userInfoBean.advRewardTime = userFundBean.content.advRewardTime;
        userInfoBean.shareUrl = userFundBean.content.shareUrl;

        userInfoBean.type = userFundBean.content.type;
        userInfoBean.isVip = userFundBean.content.isVip;
        userInfoBean.validityTime = userFundBean.content.validityTime;
        DBUserInfoUtil.updateData(userInfoBean); // 更新数据库
    }

}
