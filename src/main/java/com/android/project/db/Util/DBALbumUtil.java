/*
 * Stores and prunes album entries, one ALbumBean row per saved picture (type 0) or video (type 1),
 * through the shared DBManager.dbManager handle. Each row id is the save time in milliseconds, so
 * the descending albumkId order of findAllData lists the newest first. savePicture can overwrite
 * an existing row by id. initAlbumData drops rows whose file fails FileUtil.checkFile, and
 * initDBData seeds the table only while it is empty.
 */
package com.android.project.db.Util;

import com.android.project.db.DBManager;
import com.android.project.db.bean.ALbumBean;
import com.android.project.util.file.FileUtil;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method that queries or writes catches DbException and prints it, so callers see null, -1 or
 * nothing happening rather than an exception.
 */
public class DBALbumUtil {
    public static final String TAG = "DBALbumUtil";


    /**
     * 清空数据
     */
    public static void deleteDBAllData() {
        DbManager dbManager = DBManager.dbManager;
        try {
            // 取出数据
            List<ALbumBean> datas = findAllData(dbManager);

            if (datas == null || datas.isEmpty()) {
                return;
            }

            for (ALbumBean data : datas) {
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
    public static void deleteItem(ALbumBean bean) {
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
    public static void deleteItemData(DbManager dbManager, ALbumBean bean) {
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
    public static List<ALbumBean> findAllData(DbManager dbManager) {

        try {
            Selector selector = dbManager.selector(ALbumBean.class);
            selector.orderBy("albumkId", true);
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
    public static ALbumBean findItemData(DbManager dbManager, long id) {
        try {
            Selector selector = dbManager.selector(ALbumBean.class);
            selector.where("albumkId", "=", id);
            return (ALbumBean) selector.findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取 本地客户端保存数据
     */
    public static List<ALbumBean> getAlbumData() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return null;
        }
        return findAllData(dbManager);
    }

    /**
     * 初始化相册数据，删除文件已不存在的记录
     */
    public static void initAlbumData() {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        List<ALbumBean> localVideoBeanList = findAllData(dbManager);
        if (localVideoBeanList == null || localVideoBeanList.isEmpty()) {
            return;
        }
        // Rows are gathered first and deleted afterwards, and each failed delete is only printed,
        // so the remaining stale rows are still removed.
        List<ALbumBean> removeList = new ArrayList<>();
        for (ALbumBean videoBean : localVideoBeanList) {
            if (!FileUtil.checkFile(videoBean.albumPath)) {
                removeList.add(videoBean);
            }
        }
        if (removeList.size() > 0) {
            for (ALbumBean videoBean : removeList) {
                deleteItemData(dbManager, videoBean);
            }
        }
    }


    /**
     * 初始化客户端数据
     *
     * @param beans
     */
    public static boolean initDBData(List<ALbumBean> beans) {
        DbManager dbManager = DBManager.dbManager;
        // 查询原先保存数据
        List<ALbumBean> olds = findAllData(dbManager);
        if (olds == null || olds.isEmpty()) {
            for (ALbumBean bean : beans) {
                saveData(dbManager, bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 比较字符串值相等
     *
     * @param oldValue
     * @param newValue
     * @return
     */
    public static boolean isStringValueEquals(String oldValue, String newValue) {
        if (oldValue == null && newValue == null) {
            return true;
        }
        if (oldValue == null && newValue != null) {
            return false;
        }
        if (oldValue != null && newValue == null) {
            return false;
        }
        if (oldValue.equals(newValue)) {
            return true;
        }
        return false;
    }


    /**
     * 保存数据
     */
    public static void saveData(DbManager dbHelper, ALbumBean itemData) {
        try {
            dbHelper.save(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据
     */
    public static void updateData(DbManager dbHelper, ALbumBean itemData) {
        // saveOrUpdate inserts when no row has this albumkId and replaces the row otherwise, which
        // is what lets savePicture reuse an existing id.
        try {
            dbHelper.saveOrUpdate(itemData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存图片路径信息
     */
    public static long savePicture(String path, long existingId) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return -1;
        }
        if (path == null) {
            return -1;
        }
        ALbumBean item;
        if (existingId < 0) {
            item = new ALbumBean();
            item.albumkId = System.currentTimeMillis();
        } else {
            item = findItemData(dbManager, existingId);
            if (item == null) {
                item = new ALbumBean();
                item.albumkId = System.currentTimeMillis();
            }
        }
        // Type and path are set even on a reused row, so a row found by id is stored as a picture
        // with the new path.
        item.type = 0;
        item.albumPath = path;
        updateData(dbManager, item);
        return item.albumkId;
    }

    /**
     * 保存视频路径信息
     */
    public static void saveVideo(String path) {
        DbManager dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        if (path == null) {
            return;
        }
        ALbumBean item = new ALbumBean();
        item.type = 1;
        item.albumkId = System.currentTimeMillis();
        item.albumPath = path;
        saveData(dbManager, item);
    }
}
