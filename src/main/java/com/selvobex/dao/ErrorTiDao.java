/*
 * Maps ErrorTi objects to the two-column ERROR_TI table. createTable and dropTable manage the
 * schema, bindValues writes an entity into an insert or update statement, the readEntity methods
 * build or refill an entity from a cursor row, and updateKeyAfterInsert copies the new row id back
 * into the entity. Column positions are fixed, with the key at 0 and TI_ID at 1, and every method
 * here relies on that order.
 */
package com.selvobex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ERROR_TI".
*/
public class ErrorTiDao extends AbstractDao<ErrorTi, Long> {

    public static final String TABLENAME = "ERROR_TI";

    /**
     * Properties of entity ErrorTi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the column name _id must match the table's first column and the offset
         * that readKey and readEntity use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TiId = new Property(1, long.class, "tiId", false, "TI_ID");
    }


    public ErrorTiDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorTiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid and SQLite gives it a
        // value when a row is inserted with NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_TI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TI_ID\" INTEGER NOT NULL);"); // 1: tiId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_TI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorTi entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so after clearBindings it binds as NULL; for
        // example, inserting ErrorTi(null, 42) stores TI_ID 42 and lets SQLite pick the _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTiId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorTi entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTiId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is 0 for a plain
        // query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErrorTi readEntity(Cursor cursor, int offset) {
        ErrorTi entity = new ErrorTi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // tiId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorTi entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // TI_ID is NOT NULL and is read as a primitive, so tiId never becomes null here.
        entity.setTiId(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ErrorTi entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so an ErrorTi inserted with a
        // null id has its id set afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ErrorTi entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ErrorTi entity) {
        // Unlike getKey, this method expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows of this table.
        return true;
    }
    
}
