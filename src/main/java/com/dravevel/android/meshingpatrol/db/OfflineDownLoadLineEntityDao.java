/*
 * Maps OfflineDownLoadLineEntity objects to the OFFLINE_DOWN_LOAD_LINE_ENTITY table for greenDAO.
 * Each row has an auto-assigned _id, a required integer TASK_ID, text columns for line name, area
 * name, patrol time and status, and USER_ID. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's fields into a statement at 1-based indices, while readKey
 * and the readEntity methods read them back from 0-based cursor positions shifted by offset.
 * updateKeyAfterInsert stores the new row id in the entity after insert. The column order differs
 * from the line-details table, where PATROL_TIME comes before LINE_NAME, so indices cannot be
 * copied between the two DAOs.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_DOWN_LOAD_LINE_ENTITY".
*/
public class OfflineDownLoadLineEntityDao extends AbstractDao<OfflineDownLoadLineEntity, Long> {

    public static final String TABLENAME = "OFFLINE_DOWN_LOAD_LINE_ENTITY";

    /**
     * Properties of entity OfflineDownLoadLineEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TaskId uses the primitive int type to match the NOT NULL TASK_ID column, so it is never
         * null on either side.
         */
        public final static Property TaskId = new Property(1, int.class, "taskId", false, "TASK_ID");
        public final static Property LineName = new Property(2, String.class, "lineName", false, "LINE_NAME");
        public final static Property AreaName = new Property(3, String.class, "areaName", false, "AREA_NAME");
        /**
         * PATROL_TIME sits at position 4, after LINE_NAME and AREA_NAME, giving bind index 5 and
         * cursor offset + 4.
         */
        public final static Property PatrolTime = new Property(4, String.class, "patrolTime", false, "PATROL_TIME");
        /**
         * STATUS is plain TEXT and is stored as the exact string the entity holds.
         */
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        /**
         * USER_ID is the last column, at position 6 and bind index 7.
         */
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
    }


    /**
     * No DaoSession is kept here, so the entities receive no session when they are attached.
     */
    public OfflineDownLoadLineEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineDownLoadLineEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, repeated calls leave an existing table and its rows as they are;
        // TASK_ID NOT NULL rejects rows without a task id.
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_DOWN_LOAD_LINE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"LINE_NAME\" TEXT," + // 2: lineName
                "\"AREA_NAME\" TEXT," + // 3: areaName
                "\"PATROL_TIME\" TEXT," + // 4: patrolTime
                "\"STATUS\" TEXT," + // 5: status
                "\"USER_ID\" INTEGER);"); // 6: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_DOWN_LOAD_LINE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineDownLoadLineEntity entity) {
        // Clearing first makes each null field skipped below bind as NULL instead of an earlier
        // entity's value.
        stmt.clearBindings();
 
        // An unbound id becomes NULL, so SQLite assigns the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a check because the int field cannot be null and the column requires a
        // value.
        stmt.bindLong(2, entity.getTaskId());
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(3, lineName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
 
        String patrolTime = entity.getPatrolTime();
        if (patrolTime != null) {
            stmt.bindString(5, patrolTime);
        }
 
        // A null status is stored as NULL; an empty string is stored as an empty string, not as
        // NULL.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineDownLoadLineEntity entity) {
        // Native Android variant with the same indices 1 to 7; the two overloads must be changed
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
 
        String lineName = entity.getLineName();
        if (lineName != null) {
            stmt.bindString(3, lineName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
 
        String patrolTime = entity.getPatrolTime();
        if (patrolTime != null) {
            stmt.bindString(5, patrolTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 0 the key
        // is at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OfflineDownLoadLineEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first, so a NULL column becomes a null field;
        // TASK_ID is read directly with getInt because the column is NOT NULL.
        OfflineDownLoadLineEntity entity = new OfflineDownLoadLineEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lineName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // areaName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patrolTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OfflineDownLoadLineEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refills an existing instance in place, in the same order as the constructor call above;
        // taskId is set without a null check.
        entity.setTaskId(cursor.getInt(offset + 1));
        entity.setLineName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreaName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatrolTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OfflineDownLoadLineEntity entity, long rowId) {
        // Receives SQLite's row id after an insert, so an entity inserted with a null id then
        // holds its assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OfflineDownLoadLineEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OfflineDownLoadLineEntity entity) {
        // Calls getId on entity directly, so the entity must be non-null; a true result makes
        // greenDAO treat the entity as already stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on this entity type.
        return true;
    }
    
}
