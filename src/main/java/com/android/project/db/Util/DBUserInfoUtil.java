/*
 * Reads and writes the locally stored user profile as UserInfoBean rows through the shared
 * DBManager.dbManager handle. getUserInfoBean treats the row with the highest userInfoId as the
 * current user, since findAllData sorts that column in descending order. updateData(UserInfoBean)
 * inserts or replaces a row keyed by userInfoId.
 */
package com.android.project.db.Util;

import com.android.project.db.DBManager;
import com.android.project.db.bean.UserInfoBean;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;

import java.util.List;

/**
 * Same pattern as DBALbumUtil: DbException is caught and printed, and failures surface as null or as no
 * change.
 */
public class DBUserInfoUtil {
    public static final String TAG = "DBUserInfoUtil";

    /**
     * 清空数据
     */
    public static void deleteDBAllData() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        try {
            // 取出数据
            List<UserInfoBean> datas = findAllData(dbManager);

            if (datas == null || datas.isEmpty()) {
                return;
            }

            for (UserInfoBean data : datas) {
                dbManager.delete(data);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除其中一个
     *
     * @param bean
     */
    public static void deleteItem(UserInfoBean bean) {
        DbManager dbManager = DBManager.dbManager;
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
    public static void deleteItemData(DbManager dbManager, UserInfoBean bean) {
        try {
            dbManager.delete(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询全部数据
     *
     * @param dbManager
     */
    public static List<UserInfoBean> findAllData(DbManager dbManager) {

        try {
            Selector selector = dbManager.selector(UserInfoBean.class);
            selector.orderBy("userInfoId", true);
            return selector.findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据id 查询
     *
     * @param dbManager
     * @param id
     */
    public static UserInfoBean findItemData(DbManager dbManager, long id) {
        try {
            Selector selector = dbManager.selector(UserInfoBean.class);
            selector.where("userId", "=", id);
            return (UserInfoBean) selector.findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when there is no handle, the query fails or the table is empty; with several
     * rows only the first in descending userInfoId order is returned.
     */
    public static UserInfoBean getUserInfoBean() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        List<UserInfoBean> list = findAllData(dbManager);
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * A null handle or a null bean means nothing is written; otherwise saveOrUpdate replaces the
     * row with the same userInfoId or inserts a new one.
     */
    public static void updateData(UserInfoBean userInfoBean) {
        DbManager dbManager = DBManager.dbManager;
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
    public static void updateData(DbManager dbHelper, UserInfoBean itemData) {
        try {
            dbHelper.saveOrUpdate(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
