/*
 * Maps CCDownloadInfo objects to rows of the CCDOWNLOAD_INFO SQLite table for greenDAO: it creates
 * and drops the table, binds an entity's fields into insert and update statements, and rebuilds
 * entities from cursor rows. Column order is fixed by Properties; createTable, both bindValues
 * overloads and both readEntity methods follow that order, with bind index equal to property
 * ordinal plus one and cursor index equal to offset plus ordinal. The id column is the row key,
 * and an entity inserted without an id gets SQLite's new row id written back by
 * updateKeyAfterInsert.
 */
package com.selvobex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CCDOWNLOAD_INFO".
*/
public class CCDownloadInfoDao extends AbstractDao<CCDownloadInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CCDOWNLOAD_INFO";

    /**
     * Properties of entity CCDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the cursor reads, true marks the
         * primary key, and the last argument is the SQL column name; Id maps to _id, the name
         * Android's CursorAdapter expects.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property CourseId = new Property(3, int.class, "courseId", false, "COURSE_ID");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property SortTitle = new Property(5, String.class, "sortTitle", false, "SORT_TITLE");
        /**
         * Start, End, Status, CourseId and Definition are primitives, so their columns are NOT
         * NULL and are read without a null check.
         */
        public final static Property Start = new Property(6, long.class, "start", false, "START");
        public final static Property End = new Property(7, long.class, "end", false, "END");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        /**
         * Stored as an INTEGER of epoch milliseconds and read back into a Date.
         */
        public final static Property CreateTime = new Property(9, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Definition = new Property(10, int.class, "definition", false, "DEFINITION");
        public final static Property CcUserid = new Property(11, String.class, "ccUserid", false, "CC_USERID");
        public final static Property CcVideokey = new Property(12, String.class, "ccVideokey", false, "CC_VIDEOKEY");
    }


    public CCDownloadInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CCDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the statement do nothing when the table already exists;
        // OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with a NULL
        // id gets a new unique value.
        db.execSQL("CREATE TABLE " + constraint + "\"CCDOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"TITLE\" TEXT," + // 2: title
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 3: courseId
                "\"IMG\" TEXT," + // 4: img
                "\"SORT_TITLE\" TEXT," + // 5: sortTitle
                "\"START\" INTEGER NOT NULL ," + // 6: start
                "\"END\" INTEGER NOT NULL ," + // 7: end
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"DEFINITION\" INTEGER NOT NULL ," + // 10: definition
                "\"CC_USERID\" TEXT," + // 11: ccUserid
                "\"CC_VIDEOKEY\" TEXT);"); // 12: ccVideokey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop succeed when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CCDOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CCDownloadInfo entity) {
        // clearBindings resets every slot to NULL, so a null field skipped below is written as
        // NULL instead of keeping the previous entity's value in this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so id, ordinal 0, binds to slot 1, and each later
            // slot is its ordinal plus one.
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Primitive fields bind unconditionally; a courseId of 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getCourseId());
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String sortTitle = entity.getSortTitle();
        if (sortTitle != null) {
            stmt.bindString(6, sortTitle);
        }
        stmt.bindLong(7, entity.getStart());
        stmt.bindLong(8, entity.getEnd());
        stmt.bindLong(9, entity.getStatus());
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as milliseconds since the epoch; readEntity turns the value back into a Date.
            stmt.bindLong(10, createTime.getTime());
        }
        stmt.bindLong(11, entity.getDefinition());
 
        String ccUserid = entity.getCcUserid();
        if (ccUserid != null) {
            stmt.bindString(12, ccUserid);
        }
 
        String ccVideokey = entity.getCcVideokey();
        if (ccVideokey != null) {
            stmt.bindString(13, ccVideokey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CCDownloadInfo entity) {
        // Same slot mapping as the overload above, but on Android's SQLiteStatement; any column
        // change has to be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCourseId());
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
 
        String sortTitle = entity.getSortTitle();
        if (sortTitle != null) {
            stmt.bindString(6, sortTitle);
        }
        stmt.bindLong(7, entity.getStart());
        stmt.bindLong(8, entity.getEnd());
        stmt.bindLong(9, entity.getStatus());
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime.getTime());
        }
        stmt.bindLong(11, entity.getDefinition());
 
        String ccUserid = entity.getCcUserid();
        if (ccUserid != null) {
            stmt.bindString(12, ccUserid);
        }
 
        String ccVideokey = entity.getCcVideokey();
        if (ccVideokey != null) {
            stmt.bindString(13, ccVideokey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CCDownloadInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the property ordinals; offset is non-zero when this
        // entity's columns do not start at the cursor's first column.
        CCDownloadInfo entity = new CCDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // courseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sortTitle
            cursor.getLong(offset + 6), // start
            cursor.getLong(offset + 7), // end
            cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // createTime
            cursor.getInt(offset + 10), // definition
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ccUserid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // ccVideokey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CCDownloadInfo entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.getInt(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStart(cursor.getLong(offset + 6));
        entity.setEnd(cursor.getLong(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setDefinition(cursor.getInt(offset + 10));
        entity.setCcUserid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCcVideokey(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CCDownloadInfo entity, long rowId) {
        // Copies the new rowid into the entity so later updates and deletes find the row; the
        // first insert into an empty table without an id gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CCDownloadInfo entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CCDownloadInfo entity) {
        // A set id marks an existing row; greenDAO's save() uses this to choose update over
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on these entities.
        return true;
    }
    
}
