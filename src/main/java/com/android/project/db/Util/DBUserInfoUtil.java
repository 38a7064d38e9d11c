package com.android.project.db.Util;

import com.android.project.db.DBManager;
import com.android.project.db.bean.UserInfoBean;

import j.e.a_2;
import j.e.c.c_2;
import j.e.d.b_2;

import java.util.List;

/**
 * Same pattern as DBALbumUtil: b_2 is caught and printed, and failures surface as null or as no
 * change.
 */
public class DBUserInfoUtil {
    public static final String TAG = "DBUserInfoUtil";

    /**
     * 清空数据
     */
    public static void deleteDBAllData() {
        a_2 dbManager = DBManager.dbManager;
        try {
            // 取出数据
            List<UserInfoBean> datas = findAllData(dbManager);

            if (datas == null || datas.isEmpty()) {
                // Null means the query failed, empty means no rows; either way there is nothing to
                // delete.
                return;
            }

            for (UserInfoBean data : datas) {
                dbManager.d(data);
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除其中一个
     *
     * @param bean
     */
    public static void deleteItem(UserInfoBean bean) {
        a_2 dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        deleteItemData(dbManager, bean);
    }

    /**
     * 删除其中一个
     *
     * @param dbManager
     * @param bean
     */
    public static void deleteItemData(a_2 dbManager, UserInfoBean bean) {
        try {
            dbManager.d(bean);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询全部数据
     *
     * @param dbManager
     */
    public static List<UserInfoBean> findAllData(a_2 dbManager) {

        try {
            c_2 selector = dbManager.h(UserInfoBean.class);
            // Sorted by userInfoId, so getUserInfoBean always reads the same row first.
            selector.e("userInfoId", true);
            return selector.a();
        } catch (b_2 e) {
            e.printStackTrace();
        }
        // Null only when the query threw.
        return null;
    }


    /**
     * 根据id 查询
     *
     * @param dbManager
     * @param id
     */
    public static UserInfoBean findItemData(a_2 dbManager, long id) {
        try {
            c_2 selector = dbManager.h(UserInfoBean.class);
            selector.f("userId", "=", id);
            return (UserInfoBean) selector.b();
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the first row is used. Null when the database is not initialised, the table is empty,
     * or the query failed.
     */
    public static UserInfoBean getUserInfoBean() {
        a_2 dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        List<UserInfoBean> list = findAllData(dbManager);
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    public static void updateData(UserInfoBean userInfoBean) {
        a_2 dbManager = DBManager.dbManager;
        // Skips silently before initDB has run or when there is no bean to write.
        if (dbManager == null) {
            return;
        }
        if (userInfoBean == null) {
            return;
        }
        updateData(dbManager, userInfoBean);
    }

    /**
     * 更新数据
     */
    public static void updateData(a_2 dbHelper, UserInfoBean itemData) {
        try {
            dbHelper.e(itemData);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

}
