/*
 * Holds one greenDAO open helper for the "uhouse_db" database and hands out readable or writable
 * SQLiteDatabase handles from it. getInstance uses double-checked locking on a volatile field, so
 * the context from the first caller is the one kept. getSearchKeyManager creates the keyword store
 * lazily. release closes the helper and clears the static instance. Both database getters rebuild
 * the helper if release has nulled it.
 */
package com.dorrora.uhouse.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.dorrora.uhouse.model.DaoMaster;
import com.dorrora.uhouse.utils.ToastUtils;

public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private DaoMaster.DevOpenHelper helper;

    private Context context;
    private static final String DB_NAME = "uhouse_db";

    private SearchKeyManager searchKeyManager;

    public DatabaseManager(Context context) {
        this.context = context;
        helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
    }

    public static DatabaseManager getInstance(Context context) {
        if(instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        // This rebuild lets the manager keep working after release has closed and nulled the
        // helper.
        if(helper == null) {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        try {
            db = helper.getReadableDatabase();
        } catch (SQLiteFullException e) {
            ToastUtils.show("你的系统空间不足，已经影响使用了！");
            e.printStackTrace();
        }
        return db;
    }

    public SQLiteDatabase getWritableDatabase() {
        if(helper == null) {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }

        return helper.getWritableDatabase();
    }

    public SearchKeyManager getSearchKeyManager() {
        if(searchKeyManager == null) {
            // This second check-and-create locks on the SearchKeyManager class, so only one
            // keyword manager is built even if two threads call at once.
            synchronized (SearchKeyManager.class) {
                if (searchKeyManager == null) {
                    searchKeyManager = new SearchKeyManager(instance);
                }
            }
        }
        return searchKeyManager;
    }

    public void release() {
        instance = null;
        if (helper != null) {
            helper.close();
        }
        helper = null;
        if (context != null) {
            // Switching to the application context stops the manager from holding on to the
            // context it was given.
            context = context.getApplicationContext();
        }
    }

}
