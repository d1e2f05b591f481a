/*
 * Holds one DAO for each of the twelve entity types, all working on the database passed to the
 * constructor. The constructor takes the per-DAO configurations prepared for the whole database
 * and handles each one the same way: it clones it, gives the clone an identity scope of the
 * requested type, builds the DAO on that clone with this session as its owner, and registers the
 * DAO under its entity class. Nothing is reassigned after construction. So the getters and the
 * generic entity methods inherited from AbstractDaoSession reach the same DAO instances for the
 * session's whole lifetime.
 */
package com.dravevel.android.meshingpatrol.db;

import com.dravevel.android.meshingpatrol.download.entity.AreaCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.LineCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.LongLatEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.download.entity.PatrolPersonEntity;
import com.dravevel.android.meshingpatrol.download.entity.UserInfoEntity;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.log.entity.LogEntity;
import com.dravevel.android.meshingpatrol.login.UserEntity;
import com.dravevel.android.meshingpatrol.table.TableEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One DAO per table over one database, built by DaoMaster.newSession(). With the session identity
 * scope, a row loaded twice through this session is the same object.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the shared configurations, and each carries this session's
     * own identity scope, so its cache is not shared with other sessions built from the same map.
     */
    private final DaoConfig areaCheckEntityDaoConfig;
    private final DaoConfig lineCheckEntityDaoConfig;
    private final DaoConfig longLatEntityDaoConfig;
    private final DaoConfig offlineDownLoadAreaEntityDaoConfig;
    private final DaoConfig offlineDownLoadLineDetailsEntityDaoConfig;
    private final DaoConfig offlineDownLoadLineEntityDaoConfig;
    private final DaoConfig patrolPersonEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig eventEntityDaoConfig;
    private final DaoConfig logEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig tableEntityDaoConfig;

    /**
     * Each DAO is built once from its matching configuration above and never replaced, and each is
     * handed this session as its owner.
     */
    private final AreaCheckEntityDao areaCheckEntityDao;
    private final LineCheckEntityDao lineCheckEntityDao;
    private final LongLatEntityDao longLatEntityDao;
    private final OfflineDownLoadAreaEntityDao offlineDownLoadAreaEntityDao;
    private final OfflineDownLoadLineDetailsEntityDao offlineDownLoadLineDetailsEntityDao;
    private final OfflineDownLoadLineEntityDao offlineDownLoadLineEntityDao;
    private final PatrolPersonEntityDao patrolPersonEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;
    private final EventEntityDao eventEntityDao;
    private final LogEntityDao logEntityDao;
    private final UserEntityDao userEntityDao;
    private final TableEntityDao tableEntityDao;

    /**
     * daoConfigMap must hold an entry for every one of the twelve DAO classes below. A missing key
     * makes get return null, and the clone call that follows then throws a NullPointerException
     * before the session can be used.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps this database for the session's DAOs and its transaction helpers.
        super(db);

        // Cloning comes before initIdentityScope because the map's configurations are shared by
        // every session built from it. Scoping the original would tie all those sessions to one
        // cache, while the clone gets a fresh scope of the given type.
        areaCheckEntityDaoConfig = daoConfigMap.get(AreaCheckEntityDao.class).clone();
        areaCheckEntityDaoConfig.initIdentityScope(type);

        lineCheckEntityDaoConfig = daoConfigMap.get(LineCheckEntityDao.class).clone();
        lineCheckEntityDaoConfig.initIdentityScope(type);

        longLatEntityDaoConfig = daoConfigMap.get(LongLatEntityDao.class).clone();
        longLatEntityDaoConfig.initIdentityScope(type);

        offlineDownLoadAreaEntityDaoConfig = daoConfigMap.get(OfflineDownLoadAreaEntityDao.class).clone();
        offlineDownLoadAreaEntityDaoConfig.initIdentityScope(type);

        offlineDownLoadLineDetailsEntityDaoConfig = daoConfigMap.get(OfflineDownLoadLineDetailsEntityDao.class).clone();
        offlineDownLoadLineDetailsEntityDaoConfig.initIdentityScope(type);

        offlineDownLoadLineEntityDaoConfig = daoConfigMap.get(OfflineDownLoadLineEntityDao.class).clone();
        offlineDownLoadLineEntityDaoConfig.initIdentityScope(type);

        patrolPersonEntityDaoConfig = daoConfigMap.get(PatrolPersonEntityDao.class).clone();
        patrolPersonEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        eventEntityDaoConfig = daoConfigMap.get(EventEntityDao.class).clone();
        eventEntityDaoConfig.initIdentityScope(type);

        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        tableEntityDaoConfig = daoConfigMap.get(TableEntityDao.class).clone();
        tableEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after every configuration has its scope, because each DAO takes
        // its identity scope from the configuration at construction; scoping a configuration
        // afterwards would not reach the DAO already built on it.
        areaCheckEntityDao = new AreaCheckEntityDao(areaCheckEntityDaoConfig, this);
        lineCheckEntityDao = new LineCheckEntityDao(lineCheckEntityDaoConfig, this);
        longLatEntityDao = new LongLatEntityDao(longLatEntityDaoConfig, this);
        offlineDownLoadAreaEntityDao = new OfflineDownLoadAreaEntityDao(offlineDownLoadAreaEntityDaoConfig, this);
        offlineDownLoadLineDetailsEntityDao = new OfflineDownLoadLineDetailsEntityDao(offlineDownLoadLineDetailsEntityDaoConfig, this);
        offlineDownLoadLineEntityDao = new OfflineDownLoadLineEntityDao(offlineDownLoadLineEntityDaoConfig, this);
        patrolPersonEntityDao = new PatrolPersonEntityDao(patrolPersonEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        eventEntityDao = new EventEntityDao(eventEntityDaoConfig, this);
        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        tableEntityDao = new TableEntityDao(tableEntityDaoConfig, this);

        // registerDao maps each entity class to its DAO, so AbstractDaoSession's generic calls
        // such as insert(entity) or load(Class, key) can find the DAO from the entity's class. An
        // entity type left unregistered would make those calls fail for it.
        registerDao(AreaCheckEntity.class, areaCheckEntityDao);
        registerDao(LineCheckEntity.class, lineCheckEntityDao);
        registerDao(LongLatEntity.class, longLatEntityDao);
        registerDao(OfflineDownLoadAreaEntity.class, offlineDownLoadAreaEntityDao);
        registerDao(OfflineDownLoadLineDetailsEntity.class, offlineDownLoadLineDetailsEntityDao);
        registerDao(OfflineDownLoadLineEntity.class, offlineDownLoadLineEntityDao);
        registerDao(PatrolPersonEntity.class, patrolPersonEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(EventEntity.class, eventEntityDao);
        registerDao(LogEntity.class, logEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(TableEntity.class, tableEntityDao);
    }

    /**
     * Each accessor returns the final field set in the constructor, which is never null once
     * construction has succeeded.
     */
    public AreaCheckEntityDao getAreaCheckEntityDao() {
        return areaCheckEntityDao;
    }

    public LineCheckEntityDao getLineCheckEntityDao() {
        return lineCheckEntityDao;
    }

    public LongLatEntityDao getLongLatEntityDao() {
        return longLatEntityDao;
    }

    public OfflineDownLoadAreaEntityDao getOfflineDownLoadAreaEntityDao() {
        return offlineDownLoadAreaEntityDao;
    }

    public OfflineDownLoadLineDetailsEntityDao getOfflineDownLoadLineDetailsEntityDao() {
        return offlineDownLoadLineDetailsEntityDao;
    }

    public OfflineDownLoadLineEntityDao getOfflineDownLoadLineEntityDao() {
        return offlineDownLoadLineEntityDao;
    }

    public PatrolPersonEntityDao getPatrolPersonEntityDao() {
        return patrolPersonEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    /**
     * This is the same instance registered for EventEntity, so getEventEntityDao().insert(e) and
     * the session's own insert(e) go through one DAO and one identity scope.
     */
    public EventEntityDao getEventEntityDao() {
        return eventEntityDao;
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    /**
     * The last accessor follows the same rule: one TableEntityDao per session, shared with the
     * generic calls registered for TableEntity.
     */
    public TableEntityDao getTableEntityDao() {
        return tableEntityDao;
    }
}
