/*
 * Maps Points objects to the eight-column POINTS table for greenDAO's AbstractDao. The id and the
 * two text columns may be NULL and are bound only when non-null. The four int fields and the
 * boolean sit in NOT NULL columns and are bound on every call, matching their primitive Java
 * types. The boolean has no SQLite type of its own and round-trips as INTEGER 0 or 1. Property
 * ordinals, createTable column order, bind indexes (ordinal plus one) and cursor offsets (offset
 * plus ordinal) must stay in step.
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
 * DAO for table "POINTS".
*/
public class PointsDao extends AbstractDao<Points, Long> {

    public static final String TABLENAME = "POINTS";

    /**
     * Properties of entity Points.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sectionname = new Property(1, String.class, "sectionname", false, "SECTIONNAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Level = new Property(3, int.class, "level", false, "LEVEL");
        public final static Property Is_child = new Property(4, int.class, "is_child", false, "IS_CHILD");
        public final static Property Hasquestionsnumber = new Property(5, int.class, "hasquestionsnumber", false, "HASQUESTIONSNUMBER");
        public final static Property ChildError = new Property(6, int.class, "childError", false, "CHILD_ERROR");
        /**
         * Ordinal 7 means cursor column offset+7 and bind index 8; the boolean.class type is held
         * as 0 or 1 in the INTEGER column.
         */
        public final static Property Expanded = new Property(7, boolean.class, "expanded", false, "EXPANDED");
    }


    public PointsDao(DaoConfig config) {
        super(config);
    }
    
    public PointsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true prefixes IF NOT EXISTS, so a repeated call on an existing POINTS table is
        // not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECTIONNAME\" TEXT," + // 1: sectionname
                "\"PATH\" TEXT," + // 2: path
                "\"LEVEL\" INTEGER NOT NULL ," + // 3: level
                "\"IS_CHILD\" INTEGER NOT NULL ," + // 4: is_child
                "\"HASQUESTIONSNUMBER\" INTEGER NOT NULL ," + // 5: hasquestionsnumber
                "\"CHILD_ERROR\" INTEGER NOT NULL ," + // 6: childError
                "\"EXPANDED\" INTEGER NOT NULL);"); // 7: expanded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Points entity) {
        // Without clearing, a null sectionname or path would keep whatever string the reused
        // statement held from the previous entity, instead of going in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sectionname = entity.getSectionname();
        if (sectionname != null) {
            stmt.bindString(2, sectionname);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // No null checks are needed for the primitive fields; each binds at ordinal plus one, for
        // example level (ordinal 3) at index 4.
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getIs_child());
        stmt.bindLong(6, entity.getHasquestionsnumber());
        stmt.bindLong(7, entity.getChildError());
        // true binds 1 and false binds 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(8, entity.isExpanded() ? 1L: 0L);
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; the two bodies must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Points entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sectionname = entity.getSectionname();
        if (sectionname != null) {
            stmt.bindString(2, sectionname);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getIs_child());
        stmt.bindLong(6, entity.getHasquestionsnumber());
        stmt.bindLong(7, entity.getChildError());
        stmt.bindLong(8, entity.isExpanded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Points readEntity(Cursor cursor, int offset) {
        // Builds a new Points from the columns starting at offset, passing them in constructor
        // order; with offset 2, for example, path comes from cursor column 4 and expanded from
        // column 9.
        Points entity = new Points( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sectionname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getInt(offset + 3), // level
            cursor.getInt(offset + 4), // is_child
            cursor.getInt(offset + 5), // hasquestionsnumber
            cursor.getInt(offset + 6), // childError
            cursor.getShort(offset + 7) != 0 // expanded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Points entity, int offset) {
        // Updates an existing object in place with the same column-to-field mapping as the
        // constructor form, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setIs_child(cursor.getInt(offset + 4));
        entity.setHasquestionsnumber(cursor.getInt(offset + 5));
        entity.setChildError(cursor.getInt(offset + 6));
        // Any nonzero stored value reads as true, so a row holding 2 loads as expanded.
        entity.setExpanded(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Points entity, long rowId) {
        // The new row's rowid becomes the entity id; an insert with a null id that SQLite assigns
        // rowid 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Points entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Points entity) {
        // A null id means the object has no row yet; this dereferences entity, so it must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits greenDAO update calls for Points.
        return true;
    }
    
}
