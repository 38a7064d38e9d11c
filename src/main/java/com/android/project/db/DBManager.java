package com.android.project.db;

import com.android.project.db.bean.ContentHistoryBean;

import j.e.a_2;
import j.e.d.b_2;

import org.xutils.x;

/**
 * 数据库初始化
 */
public class DBManager {
    /**
     * Also used as the file name, so the database file is DaKaCamera.db.
     */
    public static final String DBName = "DaKaCamera";

    /**
     * Null until initDB runs; the helpers that check it return early instead of failing.
     */
    public static a_2 dbManager;

    public static void initDB() {

        a_2.a_3 daoConfig = new a_2.a_3();
        daoConfig.l(2);
        daoConfig.i(DBName + ".db");
        daoConfig.h(true);
        daoConfig.j(new a_2.b_2() {
            @Override
            public void onDbOpened(a_2 db) {
                // Write-ahead logging lets reads proceed while a write is in progress on the same
                // database.
                db.getDatabase().enableWriteAheadLogging();
            }
        });

        daoConfig.k(new a_2.c_2() {
            @Override
            public void onUpgrade(a_2 db, int oldVersion, int newVersion) {
                // Runs the same way for any old and new version pair; an error is only printed and
                // not rethrown.
                try {
                    db.g(ContentHistoryBean.class, "times");
                    db.g(ContentHistoryBean.class, "updateTime");
                } catch (b_2 e) {
                    e.printStackTrace();
                }
            }
        });
        // Published only after the whole config is built.
        dbManager = x.b(daoConfig);
    }

}
