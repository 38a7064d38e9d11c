/*
 * Builds the one xUtils database handle that the DB utilities read through the static dbManager
 * field, so initDB must run before them and they see null until it does. The database is at schema
 * version 2 and opens with write-ahead logging. Any upgrade adds the times and updateTime columns
 * to ContentHistoryBean, whatever the old version is.
 */
package com.android.project.db;

import com.android.project.db.bean.ContentHistoryBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import org.xutils.x;

/**
 * 数据库初始化
 */
public class DBManager {
    public static final String DBName = "DaKaCamera";

    /**
     * Stays null if x.getDb throws, which is why the utility methods check it before use.
     */
    public static DbManager dbManager;

    public static void initDB() {

        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbVersion(2);
        daoConfig.setDbName(DBName + ".db");
        daoConfig.setAllowTransaction(true);
        daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {
                db.getDatabase().enableWriteAheadLogging();
            }
        });

        daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                try {
                    db.addColumn(ContentHistoryBean.class, "times");
                    db.addColumn(ContentHistoryBean.class, "updateTime");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
