/*
 * Stores and queries search-keyword records through greenDAO. Every method builds a new DaoMaster
 * and DaoSession over a database from DatabaseManager, so no session or identity cache is carried
 * between calls. Writes are single-row insert, update, delete or insert-or-replace, plus one
 * batched insert-or-replace run in a single transaction. Reads return keyword lists or the largest
 * USER_ID, found with raw SQL.
 */
package com.dorrora.uhouse.db;

import android.database.Cursor;

import com.dorrora.uhouse.model.DaoMaster;
import com.dorrora.uhouse.model.DaoSession;
import com.dorrora.uhouse.model.SearchKeyBean;
import com.dorrora.uhouse.model.SearchKeyBeanDao;
import com.dorrora.uhouse.utils.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchKeyManager {
    private DatabaseManager databaseManager;

    public SearchKeyManager(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public void insert2(SearchKeyBean item){
        DaoMaster daoMaster = new DaoMaster(databaseManager.getWritableDatabase());
        DaoSession session = daoMaster.newSession();

        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        // A plain insert: if a row with the same key already exists, SQLite rejects it with a
        // constraint exception. insertOrReplace2 overwrites such a row instead.
        itemDao.insert(item);

        LogUtils.info("添加关键词到数据库");
    }

    public void insertOrReplaceAll(List<SearchKeyBean> list) throws Exception{
        // A null or empty list returns at once without opening the database.
        if (list == null || list.isEmpty()) {
            return;
        }

        DaoMaster daoMaster = new DaoMaster(databaseManager.getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        // The whole list is written in one transaction, so a failure part-way leaves none of the
        // rows written.
        itemDao.insertOrReplaceInTx(list);

    }

    public void delete2(SearchKeyBean item){
        DaoMaster daoMaster = new DaoMaster(databaseManager.getWritableDatabase());
        DaoSession session = daoMaster.newSession();

        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        // The row is matched by the entity's key, not by its other fields.
        itemDao.delete(item);
    }

    public void deleteAll2() {
        DaoMaster daoMaster = new DaoMaster(databaseManager.getWritableDatabase());
        DaoSession session = daoMaster.newSession();

        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        // Removes every row in the keyword table.
        itemDao.deleteAll();
    }

    public void update2(SearchKeyBean item){
        DaoMaster daoMaster = new DaoMaster(databaseManager.getWritableDatabase());
        DaoSession session = daoMaster.newSession();

        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        // The update matches the row by the entity's key and overwrites its columns.
        itemDao.update(item);
    }

    public void insertOrReplace2(SearchKeyBean item){
        DaoMaster daoMaster = new DaoMaster(databaseManager.getWritableDatabase());
        DaoSession session = daoMaster.newSession();

        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        // Inserts the entity, or overwrites the existing row that has the same key.
        itemDao.insertOrReplace(item);
    }

    public List<SearchKeyBean> loadAll(){
        DaoMaster daoMaster = new DaoMaster(databaseManager.getReadableDatabase());
        DaoSession session = daoMaster.newSession();

        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        QueryBuilder<SearchKeyBean> qb = itemDao.queryBuilder();
        // Rows come back sorted by UId, highest first.
        qb.orderDesc(SearchKeyBeanDao.Properties.UId);
        return qb.list();
    }

    public int queryMaxUserId() {
        int userid = 0;
        LogUtils.info("|查询最大userid");
        DaoMaster daoMaster = new DaoMaster(databaseManager.getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        // MAX over an empty table still returns one row holding NULL, which getInt reads as 0.
        // With no data, the method returns 0.
        Cursor cursor = session.getDatabase().rawQuery("select max(USER_ID) as userid" +
                " " + " from " + session.getSearchKeyBeanDao().getTablename(), null);
        if (cursor.moveToNext()) {
            LogUtils.info("数据：" + cursor.getInt(0));
            userid = cursor.getInt(0);
        }
        // The cursor is closed before the value is returned, which releases its resources.
        cursor.close();

        return userid;
    }

    public List<SearchKeyBean> loadAllForUser(int id) throws Exception{
        DaoMaster daoMaster = new DaoMaster(databaseManager.getReadableDatabase());
        DaoSession session = daoMaster.newSession();

        SearchKeyBeanDao itemDao = session.getSearchKeyBeanDao();
        // The query builder is given no conditions, so every row in the table is returned with no
        // ordering applied.
        QueryBuilder<SearchKeyBean> qb = itemDao.queryBuilder();
        return qb.list();
    }
}
