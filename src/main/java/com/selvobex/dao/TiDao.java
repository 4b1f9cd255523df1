/*
 * Maps Ti objects to the SQLite table TI for greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, and bindValues writes an entity's fields into an insert or update statement.
 * The read methods rebuild entities from cursor columns. Every method depends on the same fixed
 * column order: id at position 0 (column _id) and question at 1 (QUESTION). After an insert, the
 * generated row id is written back into the entity.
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
 * DAO for table "TI".
*/
public class TiDao extends AbstractDao<Ti, Long> {

    public static final String TABLENAME = "TI";

    /**
     * Properties of entity Ti.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie id to column _id; these ordinals must match the
         * cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
    }


    public TiDao(DaoConfig config) {
        super(config);
    }
    
    public TiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TI" (...), so
        // calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION\" TEXT);"); // 1: question
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ti entity) {
        // Clearing first matters because a statement can be reused: a null field is then left
        // unbound and stored as SQL NULL instead of keeping the previous entity's value. Bind
        // indexes are 1-based, unlike cursor offsets.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
    }

    /**
     * Binds the same way as the Database overload, but for a raw SQLiteStatement; the two
     * overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Ti entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Ti readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start in the cursor; with offset 0,
        // column 0 gives id and column 1 gives question, and SQL NULL stays null.
        Ti entity = new Ti( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // question
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Ti entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Ti entity, long rowId) {
        // Stores the row id from the insert in the entity, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Ti entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ti entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
