/*
 * Builds the data access layer for one database. For each of the nine entity types it clones that
 * type's DaoConfig from the given map, gives the copy an identity scope of the requested type,
 * creates the DAO on that copy with this session, and registers the DAO under its entity class.
 * After construction, the session's generic insert, load and query calls find the right DAO for an
 * entity's class, and all nine DAOs share the one database handle.
 */
package com.selvobex.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session over one database: one DAO per entity, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cCDownloadInfoDaoConfig;
    private final DaoConfig errorTiDaoConfig;
    private final DaoConfig kemuDaoConfig;
    private final DaoConfig pointsDaoConfig;
    private final DaoConfig practiceTiDaoConfig;
    private final DaoConfig professionDaoConfig;
    private final DaoConfig recordDaoConfig;
    private final DaoConfig recordTiDaoConfig;
    private final DaoConfig tiDaoConfig;

    private final CCDownloadInfoDao cCDownloadInfoDao;
    private final ErrorTiDao errorTiDao;
    private final KemuDao kemuDao;
    private final PointsDao pointsDao;
    private final PracticeTiDao practiceTiDao;
    private final ProfessionDao professionDao;
    private final RecordDao recordDao;
    private final RecordTiDao recordTiDao;
    private final TiDao tiDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map's config is cloned so that the identity scope created next belongs to this
        // session alone; if the map has no entry for a DAO class, get returns null and the clone
        // call throws.
        cCDownloadInfoDaoConfig = daoConfigMap.get(CCDownloadInfoDao.class).clone();
        // With a session scope, loading the same key twice in this session gives back the same
        // object; with IdentityScopeType.None nothing is cached.
        cCDownloadInfoDaoConfig.initIdentityScope(type);

        errorTiDaoConfig = daoConfigMap.get(ErrorTiDao.class).clone();
        errorTiDaoConfig.initIdentityScope(type);

        kemuDaoConfig = daoConfigMap.get(KemuDao.class).clone();
        kemuDaoConfig.initIdentityScope(type);

        pointsDaoConfig = daoConfigMap.get(PointsDao.class).clone();
        pointsDaoConfig.initIdentityScope(type);

        practiceTiDaoConfig = daoConfigMap.get(PracticeTiDao.class).clone();
        practiceTiDaoConfig.initIdentityScope(type);

        professionDaoConfig = daoConfigMap.get(ProfessionDao.class).clone();
        professionDaoConfig.initIdentityScope(type);

        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);

        recordTiDaoConfig = daoConfigMap.get(RecordTiDao.class).clone();
        recordTiDaoConfig.initIdentityScope(type);

        tiDaoConfig = daoConfigMap.get(TiDao.class).clone();
        tiDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope, because each DAO takes its
        // identity scope from the config passed here.
        cCDownloadInfoDao = new CCDownloadInfoDao(cCDownloadInfoDaoConfig, this);
        errorTiDao = new ErrorTiDao(errorTiDaoConfig, this);
        kemuDao = new KemuDao(kemuDaoConfig, this);
        pointsDao = new PointsDao(pointsDaoConfig, this);
        practiceTiDao = new PracticeTiDao(practiceTiDaoConfig, this);
        professionDao = new ProfessionDao(professionDaoConfig, this);
        recordDao = new RecordDao(recordDaoConfig, this);
        recordTiDao = new RecordTiDao(recordTiDaoConfig, this);
        tiDao = new TiDao(tiDaoConfig, this);

        // Registration maps an entity class to its DAO; this mapping is how AbstractDaoSession's
        // generic methods, such as insert(entity), choose the table.
        registerDao(CCDownloadInfo.class, cCDownloadInfoDao);
        registerDao(ErrorTi.class, errorTiDao);
        registerDao(Kemu.class, kemuDao);
        registerDao(Points.class, pointsDao);
        registerDao(PracticeTi.class, practiceTiDao);
        registerDao(Profession.class, professionDao);
        registerDao(Record.class, recordDao);
        registerDao(RecordTi.class, recordTiDao);
        registerDao(Ti.class, tiDao);
    }

}
