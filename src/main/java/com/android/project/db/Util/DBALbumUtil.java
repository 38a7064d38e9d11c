package com.android.project.db.Util;

import com.android.project.db.DBManager;
import com.android.project.db.bean.ALbumBean;
import com.android.project.util.file.FileUtil;

import j.e.a_2;
import j.e.c.c_2;
import j.e.d.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method that queries or writes catches b_2 and prints it, so callers see null, -1 or
 * nothing happening rather than an exception.
 */
public class DBALbumUtil {
    public static final String TAG = "DBALbumUtil";


    /**
     * 清空数据
     */
    public static void deleteDBAllData() {
        a_2 dbManager = DBManager.dbManager;
        try {
            // 取出数据
            List<ALbumBean> datas = findAllData(dbManager);

            // Null means the query failed, empty means no rows; in both cases there is nothing to
            // delete.
            if (datas == null || datas.isEmpty()) {
                return;
            }

            for (ALbumBean data : datas) {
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
    public static void deleteItem(ALbumBean bean) {
        a_2 dbManager = DBManager.dbManager;
        // Returns quietly when initDB has not run yet.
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
    public static void deleteItemData(a_2 dbManager, ALbumBean bean) {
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
    public static List<ALbumBean> findAllData(a_2 dbManager) {

        try {
            c_2 selector = dbManager.h(ALbumBean.class);
            // Rows come back ordered by albumkId.
            selector.e("albumkId", true);
            return selector.a();
        } catch (b_2 e) {
            e.printStackTrace();
        }
        // Null only when the query threw; an empty table does not give null here.
        return null;
    }


    /**
     * 根据id 查询
     *
     * @param dbManager
     * @param id
     */
    public static ALbumBean findItemData(a_2 dbManager, long id) {
        try {
            c_2 selector = dbManager.h(ALbumBean.class);
            // albumkId is the id column, so at most one row matches.
            selector.f("albumkId", "=", id);
            return (ALbumBean) selector.b();
        } catch (b_2 e) {
            e.printStackTrace();
        }
        // Null covers both "no row with this id" and a failed query.
        return null;
    }


    /**
     * 获取 本地客户端保存数据
     */
    public static List<ALbumBean> getAlbumData() {
        a_2 dbManager = DBManager.dbManager;
        if (dbManager == null) {
            // Null when initDB has not run.
            return null;
        }
        return findAllData(dbManager);
    }

    /**
     * 初始化相册数据，删除文件已不存在的记录
     */
    public static void initAlbumData() {
        a_2 dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        List<ALbumBean> localVideoBeanList = findAllData(dbManager);
        if (localVideoBeanList == null || localVideoBeanList.isEmpty()) {
            return;
        }
        // Stale rows are gathered first and deleted after the loop, so nothing is removed while
        // the query result is being walked.
        List<ALbumBean> removeList = new ArrayList<>();
        for (ALbumBean videoBean : localVideoBeanList) {
            // Rows whose file no longer exists on disk are dropped.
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
        a_2 dbManager = DBManager.dbManager;
        // 查询原先保存数据
        List<ALbumBean> olds = findAllData(dbManager);
        // Seeds only an empty table. If any row exists, nothing is written and false is returned.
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
        // Null-safe comparison: two nulls count as equal, and one null against a value does not.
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
    public static void saveData(a_2 dbHelper, ALbumBean itemData) {
        try {
            dbHelper.b(itemData);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据
     */
    public static void updateData(a_2 dbHelper, ALbumBean itemData) {
        try {
            dbHelper.e(itemData);
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存图片路径信息
     */
    public static long savePicture(String path, long existingId) {
        a_2 dbManager = DBManager.dbManager;
        if (dbManager == null) {
            // -1 means nothing was saved. It is also the value a caller passes back as "no
            // existing record".
            return -1;
        }
        if (path == null) {
            return -1;
        }
        ALbumBean item;
        // A negative id, or an id that is not found, both lead to a new record with a fresh id.
        if (existingId < 0) {
            item = new ALbumBean();
            // autoGen is false on albumkId, so the id must be set here; it is the current time in
            // milliseconds.
            item.albumkId = System.currentTimeMillis();
        } else {
            item = findItemData(dbManager, existingId);
            if (item == null) {
                item = new ALbumBean();
                item.albumkId = System.currentTimeMillis();
            }
        }
        // Pictures are stored with type 0; saveVideo uses 1.
        item.type = 0;
        item.albumPath = path;
        updateData(dbManager, item);
        // The caller can pass this back as existingId to overwrite the same record next time.
        return item.albumkId;
    }

    /**
     * 保存视频路径信息
     */
    public static void saveVideo(String path) {
        a_2 dbManager = DBManager.dbManager;
        if (dbManager == null) {
            return;
        }
        if (path == null) {
            return;
        }
        ALbumBean item = new ALbumBean();
        item.type = 1;
        // The millisecond timestamp doubles as the primary key.
        item.albumkId = System.currentTimeMillis();
        item.albumPath = path;
        saveData(dbManager, item);
    }
}
