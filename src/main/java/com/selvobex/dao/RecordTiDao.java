/*
 * Maps RecordTi objects to the four-column RECORD_TI table for greenDAO's AbstractDao. Only the
 * _id key may be NULL. RECORD_ID, TI_ID and TI_STATE are NOT NULL, which is why their fields are
 * primitives and are bound on every call. Inserts and updates go through bindValues, loads go
 * through readEntity, and the new rowid returns through updateKeyAfterInsert. Property ordinals,
 * createTable column order, bind indexes (ordinal plus one) and cursor offsets (offset plus
 * ordinal) must change in step.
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
 * DAO for table "RECORD_TI".
*/
public class RecordTiDao extends AbstractDao<RecordTi, Long> {

    public static final String TABLENAME = "RECORD_TI";

    /**
     * Properties of entity RecordTi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordId = new Property(1, long.class, "recordId", false, "RECORD_ID");
        public final static Property TiId = new Property(2, long.class, "tiId", false, "TI_ID");
        /**
         * Ordinal 3 means cursor column offset+3 and bind index 4.
         */
        public final static Property Ti_state = new Property(3, int.class, "ti_state", false, "TI_STATE");
    }


    public RecordTiDao(DaoConfig config) {
        super(config);
    }
    
    public RecordTiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns line up with the primitive long and int fields, so reading them
        // needs no isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_TI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECORD_ID\" INTEGER NOT NULL ," + // 1: recordId
                "\"TI_ID\" INTEGER NOT NULL ," + // 2: tiId
                "\"TI_STATE\" INTEGER NOT NULL);"); // 3: ti_state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_TI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordTi entity) {
        // Clearing first lets a null id go in as NULL, so SQLite assigns the rowid; the three
        // primitive values below always overwrite their slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally: an entity created by the no-argument constructor stores 0 in all
        // three columns.
        stmt.bindLong(2, entity.getRecordId());
        stmt.bindLong(3, entity.getTiId());
        stmt.bindLong(4, entity.getTi_state());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordTi entity) {
        // Same binding order as the DatabaseStatement overload; the two must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecordId());
        stmt.bindLong(3, entity.getTiId());
        stmt.bindLong(4, entity.getTi_state());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column can be NULL, so only it is checked; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecordTi readEntity(Cursor cursor, int offset) {
        // Builds a new object from four consecutive columns starting at offset; with offset 0,
        // ti_state comes from column 3.
        RecordTi entity = new RecordTi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // recordId
            cursor.getLong(offset + 2), // tiId
            cursor.getInt(offset + 3) // ti_state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordTi entity, int offset) {
        // Refills all four fields of an existing object with the same mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.getLong(offset + 1));
        entity.setTiId(cursor.getLong(offset + 2));
        entity.setTi_state(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecordTi entity, long rowId) {
        // Stores the SQLite rowid as the entity id, so an insert given rowid 9 leaves getId()
        // returning 9.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecordTi entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordTi entity) {
        // A null id marks an unsaved object; entity must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
