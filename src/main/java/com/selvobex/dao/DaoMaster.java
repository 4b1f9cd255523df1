/*
 * Ties the nine table DAOs into one schema at version 14. Static helpers create or drop every
 * table, the constructor registers each DAO class so sessions can build them, and newSession hands
 * the registered configs to a DaoSession. OpenHelper creates all tables when the database file is
 * first created, while DevOpenHelper answers a version change by dropping every table and
 * recreating them, losing the stored rows. Opening through a helper compares the file's stored
 * version with SCHEMA_VERSION to decide which of these runs.
 */
package com.selvobex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 14): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes an existing database go through onUpgrade on its next open; with
     * DevOpenHelper that empties every table.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CCDownloadInfoDao.createTable(db, ifNotExists);
        ErrorTiDao.createTable(db, ifNotExists);
        KemuDao.createTable(db, ifNotExists);
        PointsDao.createTable(db, ifNotExists);
        PracticeTiDao.createTable(db, ifNotExists);
        ProfessionDao.createTable(db, ifNotExists);
        RecordDao.createTable(db, ifNotExists);
        RecordTiDao.createTable(db, ifNotExists);
        TiDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CCDownloadInfoDao.dropTable(db, ifExists);
        ErrorTiDao.dropTable(db, ifExists);
        KemuDao.dropTable(db, ifExists);
        PointsDao.dropTable(db, ifExists);
        PracticeTiDao.dropTable(db, ifExists);
        ProfessionDao.dropTable(db, ifExists);
        RecordDao.dropTable(db, ifExists);
        RecordTiDao.dropTable(db, ifExists);
        TiDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade as needed before
        // the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here to get an entry in daoConfigMap; a class not
        // registered has no config in new sessions.
        registerDaoClass(CCDownloadInfoDao.class);
        registerDaoClass(ErrorTiDao.class);
        registerDaoClass(KemuDao.class);
        registerDaoClass(PointsDao.class);
        registerDaoClass(PracticeTiDao.class);
        registerDaoClass(ProfessionDao.class);
        registerDaoClass(RecordDao.class);
        registerDaoClass(RecordTiDao.class);
        registerDaoClass(TiDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key returns the same cached
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example no caching at all.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because onCreate runs only for a new database, where no table can exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true, so a table absent from the old schema does not make the drop fail.
            dropAllTables(db, true);
            // Recreates the tables for the current version; all earlier rows are gone.
            onCreate(db);
        }
    }

}
