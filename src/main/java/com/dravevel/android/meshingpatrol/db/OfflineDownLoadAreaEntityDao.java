/*
 * Maps OfflineDownLoadAreaEntity objects to the OFFLINE_DOWN_LOAD_AREA_ENTITY table for greenDAO.
 * Each row holds an auto-assigned _id plus RESPONSIBLE_AREA_ID, WORK_DAYS and USER_ID. The
 * entity's workDays is a List<String>, which workDaysConverter collapses into one TEXT value when
 * binding and expands again when reading. bindValues writes an entity into a statement, the
 * readEntity methods build or refill an entity from a cursor row, and updateKeyAfterInsert copies
 * the new row id back after an insert. The Property ordinals, the CREATE TABLE column order, the
 * bind indices and the cursor offsets must all stay aligned.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_DOWN_LOAD_AREA_ENTITY".
*/
public class OfflineDownLoadAreaEntityDao extends AbstractDao<OfflineDownLoadAreaEntity, Long> {

    public static final String TABLENAME = "OFFLINE_DOWN_LOAD_AREA_ENTITY";

    /**
     * Properties of entity OfflineDownLoadAreaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key at position 0 is stored in "_id", and readKey reads it from offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResponsibleAreaId = new Property(1, Long.class, "responsibleAreaId", false, "RESPONSIBLE_AREA_ID");
        /**
         * The property is declared as String.class because the column holds the converted text,
         * even though the entity field is a List<String>.
         */
        public final static Property WorkDays = new Property(2, String.class, "workDays", false, "WORK_DAYS");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
    }

    /**
     * A single converter serves both directions: bindValues and both readEntity methods go through
     * it, so the stored form and the parsed form stay consistent.
     */
    private final StringConverter workDaysConverter = new StringConverter();

    public OfflineDownLoadAreaEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineDownLoadAreaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, CREATE TABLE IF NOT EXISTS leaves an existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_DOWN_LOAD_AREA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESPONSIBLE_AREA_ID\" INTEGER," + // 1: responsibleAreaId
                "\"WORK_DAYS\" TEXT," + // 2: workDays
                "\"USER_ID\" INTEGER);"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_DOWN_LOAD_AREA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineDownLoadAreaEntity entity) {
        // Clearing first makes every null field skipped below bind as NULL instead of a value left
        // over from an earlier use of the statement.
        stmt.clearBindings();
 
        // An unbound id becomes NULL, so SQLite assigns the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long responsibleAreaId = entity.getResponsibleAreaId();
        if (responsibleAreaId != null) {
            stmt.bindLong(2, responsibleAreaId);
        }
 
        // A null list leaves index 3 unbound and so stores NULL; any non-null list, even an empty
        // one, goes through the converter and is stored as text.
        List<String> workDays = entity.getWorkDays();
        if (workDays != null) {
            stmt.bindString(3, workDaysConverter.convertToDatabaseValue(workDays));
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineDownLoadAreaEntity entity) {
        // Mirrors the DatabaseStatement overload for the native Android statement, with the same
        // indices 1 to 4.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long responsibleAreaId = entity.getResponsibleAreaId();
        if (responsibleAreaId != null) {
            stmt.bindLong(2, responsibleAreaId);
        }
 
        List<String> workDays = entity.getWorkDays();
        if (workDays != null) {
            stmt.bindString(3, workDaysConverter.convertToDatabaseValue(workDays));
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the entity's first cursor position offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OfflineDownLoadAreaEntity readEntity(Cursor cursor, int offset) {
        // For WORK_DAYS, a NULL column yields a null list without calling the converter, and only
        // a non-null string is passed to convertToEntityProperty.
        OfflineDownLoadAreaEntity entity = new OfflineDownLoadAreaEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // responsibleAreaId
            cursor.isNull(offset + 2) ? null : workDaysConverter.convertToEntityProperty(cursor.getString(offset + 2)), // workDays
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OfflineDownLoadAreaEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResponsibleAreaId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Refills an existing instance in place; the workDays list is replaced by a newly
        // converted one, or by null when the column is NULL.
        entity.setWorkDays(cursor.isNull(offset + 2) ? null : workDaysConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OfflineDownLoadAreaEntity entity, long rowId) {
        // Called after insert with SQLite's row id, so an entity inserted with a null id
        // afterwards holds its real key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OfflineDownLoadAreaEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OfflineDownLoadAreaEntity entity) {
        // Calls getId on entity directly, so the entity must be non-null; a non-null id makes
        // greenDAO treat the entity as already stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True means greenDAO allows update operations for this entity type.
        return true;
    }
    
}
