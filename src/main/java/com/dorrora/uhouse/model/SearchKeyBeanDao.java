/*
 * Maps SearchKeyBean entities to the SEARCH_KEY_BEAN SQLite table through greenDAO's AbstractDao.
 * Properties fixes the three columns by position, createTable and dropTable manage the schema, and
 * the two bindValues overloads write an entity into a statement in that column order. The
 * readEntity methods rebuild or refill an entity from a cursor row, and updateKeyAfterInsert
 * writes the new row id back onto the entity. Column position, bind index and cursor offset must
 * stay in step: uId is 0, 1 and offset+0; value is 1, 2 and offset+1; time is 2, 3 and offset+2.
 */
package com.dorrora.uhouse.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SEARCH_KEY_BEAN".
*/
public class SearchKeyBeanDao extends AbstractDao<SearchKeyBean, Long> {

    public static final String TABLENAME = "SEARCH_KEY_BEAN";

    /**
     * Properties of entity SearchKeyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * uId is the primary key, stored in the _id column; a change to any ordinal here has to be
         * mirrored in createTable, both bindValues overloads and both readEntity methods.
         */
        public final static Property UId = new Property(0, Long.class, "uId", true, "_id");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }


    public SearchKeyBeanDao(DaoConfig db) {
        super(db);
    }
    
    public SearchKeyBeanDao(DaoConfig db, DaoSession daoSession) {
        super(db, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite fills _id when none is bound and does not
        // hand out an id that was used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uId
                "\"VALUE\" TEXT," + // 1: value
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEY_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKeyBean entity) {
        // Bindings on a reused statement persist between executions; clearing first sets every
        // slot to NULL, so a null field skipped below is written as NULL rather than as the
        // previous entity's value.
        stmt.clearBindings();
 
        Long uId = entity.getUId();
        if (uId != null) {
            // Bind indexes start at 1; when uId is null the slot stays NULL and SQLite assigns a
            // new _id on insert.
            stmt.bindLong(1, uId.longValue());
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time.longValue());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKeyBean entity) {
        // Same binding for Android's SQLiteStatement; both overloads must change together when a
        // column is added.
        stmt.clearBindings();
 
        Long uId = entity.getUId();
        if (uId != null) {
            stmt.bindLong(1, uId);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchKeyBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so offset 3 reads columns 3, 4
        // and 5; each isNull check keeps SQL NULL as a Java null instead of 0.
        SearchKeyBean entity = new SearchKeyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchKeyBean entity, int offset) {
        entity.setUId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchKeyBean entity, long rowId) {
        // rowId is the id SQLite assigned, so after insert the entity's uId matches its row.
        entity.setUId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchKeyBean entity) {
        if(entity != null) {
            return entity.getUId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SearchKeyBean entity) {
        // Unlike getKey, this dereferences entity without a check, so it requires a non-null
        // entity.
        return entity.getUId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
