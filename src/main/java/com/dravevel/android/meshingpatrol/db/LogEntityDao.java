/*
 * Converts LogEntity objects to and from rows of the LOG_ENTITY table for greenDAO's AbstractDao.
 * bindValues fills reused insert and update statements, the readEntity methods rebuild objects
 * from cursor rows, and updateKeyAfterInsert writes the new row id back. Every field is a plain
 * String, Long or int column, so no converter is involved. Each property's ordinal is its column
 * position in createTable and in the cursor, and one less than its bind parameter, so all of these
 * must change together.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.log.entity.LogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_ENTITY".
*/
public class LogEntityDao extends AbstractDao<LogEntity, Long> {

    public static final String TABLENAME = "LOG_ENTITY";

    /**
     * Properties of entity LogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Status is the only primitive property and backs the only NOT NULL column. For example,
         * PatrolUrl, ordinal 8, is bound at parameter 9 and read at offset + 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddTime = new Property(1, String.class, "addTime", false, "ADD_TIME");
        public final static Property PatrolTime = new Property(2, String.class, "patrolTime", false, "PATROL_TIME");
        public final static Property DateFilter = new Property(3, String.class, "dateFilter", false, "DATE_FILTER");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property PatrolContent = new Property(5, String.class, "patrolContent", false, "PATROL_CONTENT");
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property PatrolUrl = new Property(8, String.class, "patrolUrl", false, "PATROL_URL");
    }


    /**
     * This constructor has no session; DaoSession uses the two-argument form below.
     */
    public LogEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; an existing table is then left as
        // it is instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADD_TIME\" TEXT," + // 1: addTime
                "\"PATROL_TIME\" TEXT," + // 2: patrolTime
                "\"DATE_FILTER\" TEXT," + // 3: dateFilter
                "\"NAME\" TEXT," + // 4: name
                "\"PATROL_CONTENT\" TEXT," + // 5: patrolContent
                "\"USER_ID\" INTEGER," + // 6: userId
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"PATROL_URL\" TEXT);"); // 8: patrolUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an SQL error when the table is already missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEntity entity) {
        // Clearing is needed because the statement is reused: a null field skipped below then
        // stores NULL rather than the prior entity's value at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound lets SQLite assign _id, which updateKeyAfterInsert copies back into
        // the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(2, addTime);
        }
 
        String patrolTime = entity.getPatrolTime();
        if (patrolTime != null) {
            stmt.bindString(3, patrolTime);
        }
 
        String dateFilter = entity.getDateFilter();
        if (dateFilter != null) {
            stmt.bindString(4, dateFilter);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String patrolContent = entity.getPatrolContent();
        if (patrolContent != null) {
            stmt.bindString(6, patrolContent);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
        // status is an int with a NOT NULL column, so it is always bound, at parameter 8.
        stmt.bindLong(8, entity.getStatus());
 
        String patrolUrl = entity.getPatrolUrl();
        if (patrolUrl != null) {
            stmt.bindString(9, patrolUrl);
        }
    }

    /**
     * Same bindings on Android's native statement; both overloads must keep identical order and
     * null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(2, addTime);
        }
 
        String patrolTime = entity.getPatrolTime();
        if (patrolTime != null) {
            stmt.bindString(3, patrolTime);
        }
 
        String dateFilter = entity.getDateFilter();
        if (dateFilter != null) {
            stmt.bindString(4, dateFilter);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String patrolContent = entity.getPatrolContent();
        if (patrolContent != null) {
            stmt.bindString(6, patrolContent);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String patrolUrl = entity.getPatrolUrl();
        if (patrolUrl != null) {
            stmt.bindString(9, patrolUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 8; for example, with offset 2, userId comes from column
        // 8 and patrolUrl from column 10. The isNull guard keeps a missing userId null instead of
        // the 0 that getLong would give.
        LogEntity entity = new LogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // addTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patrolTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateFilter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patrolContent
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // userId
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // patrolUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogEntity entity, int offset) {
        // Refills the given object in place, in the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatrolTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateFilter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatrolContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setPatrolUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogEntity entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; for example, if the largest id ever
        // used is 7, the new row gets 8, which becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LogEntity entity) {
        // Requires a non-null entity; it returns true once the id is set by an insert or a load.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh log entities in place.
        return true;
    }
    
}
