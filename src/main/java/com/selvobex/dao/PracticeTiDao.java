/*
 * Maps PracticeTi objects to the PRACTICE_TI table, which has a nullable _id key and one NOT NULL
 * TI_ID column. bindValues writes both for greenDAO's inserts and updates, and readEntity rebuilds
 * objects from a cursor at a given column offset. updateKeyAfterInsert stores the rowid SQLite
 * assigned. Property ordinals, column order, bind indexes and cursor offsets must all change
 * together.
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
 * DAO for table "PRACTICE_TI".
*/
public class PracticeTiDao extends AbstractDao<PracticeTi, Long> {

    public static final String TABLENAME = "PRACTICE_TI";

    /**
     * Properties of entity PracticeTi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 maps to cursor offset+1 and bind index 2; long.class fits the NOT NULL
         * constraint, since a primitive cannot be null.
         */
        public final static Property TiId = new Property(1, long.class, "tiId", false, "TI_ID");
    }


    public PracticeTiDao(DaoConfig config) {
        super(config);
    }
    
    public PracticeTiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TI_ID is NOT NULL to match the primitive tiId; _id is INTEGER PRIMARY KEY, so it aliases
        // the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"PRACTICE_TI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TI_ID\" INTEGER NOT NULL);"); // 1: tiId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRACTICE_TI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PracticeTi entity) {
        // Clearing makes an absent id go in as NULL, which SQLite replaces with a fresh rowid on
        // insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, so an entity whose tiId was never set stores 0.
        stmt.bindLong(2, entity.getTiId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PracticeTi entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTiId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PracticeTi readEntity(Cursor cursor, int offset) {
        // tiId is read without an isNull check because the column cannot hold NULL.
        PracticeTi entity = new PracticeTi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // tiId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PracticeTi entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTiId(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PracticeTi entity, long rowId) {
        // For example, a new row given rowid 5 sets the entity id to 5, and the same value is
        // returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PracticeTi entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PracticeTi entity) {
        // Requires a non-null entity, unlike getKey, which returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
