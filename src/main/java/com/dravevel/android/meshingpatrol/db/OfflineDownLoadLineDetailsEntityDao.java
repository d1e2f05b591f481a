/*
 * Maps OfflineDownLoadLineDetailsEntity objects to the OFFLINE_DOWN_LOAD_LINE_DETAILS_ENTITY table
 * for greenDAO. Each row has an auto-assigned _id, a required integer TASK_ID, text columns for
 * patrol time, line name and area name, two TEXT columns that each hold a List<String> flattened
 * by its own StringConverter, and USER_ID. Unlike the area and coordinate DAOs, this class keeps
 * the DaoSession from its two-argument constructor and passes it through __setDaoSession to each
 * entity that greenDAO attaches. bindValues, readKey and the readEntity methods share one column
 * order, and that order must match the Property ordinals and the CREATE TABLE statement.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_DOWN_LOAD_LINE_DETAILS_ENTITY".
*/
public class OfflineDownLoadLineDetailsEntityDao extends AbstractDao<OfflineDownLoadLineDetailsEntity, Long> {

    public static final String TABLENAME = "OFFLINE_DOWN_LOAD_LINE_DETAILS_ENTITY";

    /**
     * Properties of entity OfflineDownLoadLineDetailsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TaskId uses the primitive int type to match the NOT NULL column, so it is bound and read
         * without any null check.
         */
        public final static Property TaskId = new Property(1, int.class, "taskId", false, "TASK_ID");
        public final static Property PatrolTime = new Property(2, String.class, "patrolTime", false, "PATROL_TIME");
        public final static Property LineName = new Property(3, String.class, "lineName", false, "LINE_NAME");
        public final static Property AreaName = new Property(4, String.class, "areaName", false, "AREA_NAME");
        /**
         * The two picture-URL properties are declared as String.class because their columns hold
         * converter text, while the entity fields are List<String>.
         */
        public final static Property EnterDetectionPictureUrl = new Property(5, String.class, "enterDetectionPictureUrl", false, "ENTER_DETECTION_PICTURE_URL");
        public final static Property LeaveDetectionPictureUrl = new Property(6, String.class, "leaveDetectionPictureUrl", false, "LEAVE_DETECTION_PICTURE_URL");
        /**
         * USER_ID is the last column, at position 7 and bind index 8.
         */
        public final static Property UserId = new Property(7, Long.class, "userId", false, "USER_ID");
    }

    /** Handed to every entity this DAO attaches, so its person relations can be loaded. */
    private DaoSession daoSession;

    /**
     * Each list column has its own converter, which serves both binding and reading for that
     * column only.
     */
    private final StringConverter enterDetectionPictureUrlConverter = new StringConverter();
    private final StringConverter leaveDetectionPictureUrlConverter = new StringConverter();

    /**
     * This constructor leaves daoSession null, so attachEntity then passes null to every entity it
     * attaches.
     */
    public OfflineDownLoadLineDetailsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineDownLoadLineDetailsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored so that attachEntity can pass the session to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TASK_ID is declared NOT NULL, so an insert that binds no value for it is rejected by
        // SQLite; bindValues binds it every time.
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_DOWN_LOAD_LINE_DETAILS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"PATROL_TIME\" TEXT," + // 2: patrolTime
                "\"LINE_NAME\" TEXT," + // 3: lineName
                "\"AREA_NAME\" TEXT," + // 4: areaName
                "\"ENTER_DETECTION_PICTURE_URL\" TEXT," + // 5: enterDetectionPictureUrl
                "\"LEAVE_DETECTION_PICTURE_URL\" TEXT," + // 6: leaveDetectionPictureUrl
                "\"USER_ID\" INTEGER);"); // 7: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_DOWN_LOAD_LINE_DETAILS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineDownLoadLineDetailsEntity entity) {
        // Clearing first means each null field skipped below is stored as NULL rather than as a
        // value from an earlier use of the statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite assigns the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a check because taskId is a primitive int, which also satisfies the NOT
        // NULL column.
        stmt.bindLong(2, entity.getTaskId());
 
        String patrolTime = entity.getPatrolTime();
        if (patrolTime != null) {
            stmt.bindString(3, patrolTime);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(4, lineName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(5, areaName);
        }
 
        // A null list stores NULL at index 6; any non-null list is turned into a single string by
        // its converter.
        List<String> enterDetectionPictureUrl = entity.getEnterDetectionPictureUrl();
        if (enterDetectionPictureUrl != null) {
            stmt.bindString(6, enterDetectionPictureUrlConverter.convertToDatabaseValue(enterDetectionPictureUrl));
        }
 
        // Index 7 follows the same rule through its own converter.
        List<String> leaveDetectionPictureUrl = entity.getLeaveDetectionPictureUrl();
        if (leaveDetectionPictureUrl != null) {
            stmt.bindString(7, leaveDetectionPictureUrlConverter.convertToDatabaseValue(leaveDetectionPictureUrl));
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineDownLoadLineDetailsEntity entity) {
        // Native Android variant with the same indices 1 to 8; it must stay in step with the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
 
        String patrolTime = entity.getPatrolTime();
        if (patrolTime != null) {
            stmt.bindString(3, patrolTime);
        }
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(4, lineName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(5, areaName);
        }
 
        List<String> enterDetectionPictureUrl = entity.getEnterDetectionPictureUrl();
        if (enterDetectionPictureUrl != null) {
            stmt.bindString(6, enterDetectionPictureUrlConverter.convertToDatabaseValue(enterDetectionPictureUrl));
        }
 
        List<String> leaveDetectionPictureUrl = entity.getLeaveDetectionPictureUrl();
        if (leaveDetectionPictureUrl != null) {
            stmt.bindString(7, leaveDetectionPictureUrlConverter.convertToDatabaseValue(leaveDetectionPictureUrl));
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
    }

    @Override
    protected final void attachEntity(OfflineDownLoadLineDetailsEntity entity) {
        // The superclass attach runs first, and only then does the entity receive the session held
        // by this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key from column offset + 0, where offset is the first column of this
        // entity in a possibly wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OfflineDownLoadLineDetailsEntity readEntity(Cursor cursor, int offset) {
        // Every column except TASK_ID is tested with isNull first; TASK_ID at offset + 1 is read
        // straight with getInt because the column is NOT NULL. The two list columns are converted
        // only when they hold a value.
        OfflineDownLoadLineDetailsEntity entity = new OfflineDownLoadLineDetailsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patrolTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lineName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // areaName
            cursor.isNull(offset + 5) ? null : enterDetectionPictureUrlConverter.convertToEntityProperty(cursor.getString(offset + 5)), // enterDetectionPictureUrl
            cursor.isNull(offset + 6) ? null : leaveDetectionPictureUrlConverter.convertToEntityProperty(cursor.getString(offset + 6)), // leaveDetectionPictureUrl
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OfflineDownLoadLineDetailsEntity entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor call
        // above; each list field gets a newly converted list, or null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getInt(offset + 1));
        entity.setPatrolTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLineName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnterDetectionPictureUrl(cursor.isNull(offset + 5) ? null : enterDetectionPictureUrlConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setLeaveDetectionPictureUrl(cursor.isNull(offset + 6) ? null : leaveDetectionPictureUrlConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OfflineDownLoadLineDetailsEntity entity, long rowId) {
        // Writes SQLite's row id into the entity after insert; for example, a new row 4 leaves
        // getId() returning 4.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OfflineDownLoadLineDetailsEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OfflineDownLoadLineDetailsEntity entity) {
        // Calls getId on entity directly, so the entity must be non-null; a non-null id makes
        // greenDAO treat the entity as stored, so save updates it rather than inserting it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run update operations on these entities.
        return true;
    }
    
}
