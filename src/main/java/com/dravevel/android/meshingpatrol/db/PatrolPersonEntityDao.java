/*
 * Maps PatrolPersonEntity objects to rows of one SQLite table through the greenDAO base DAO, which
 * calls the methods here. createTable defines six columns, and bindValues copies an entity's
 * fields into an insert or update statement in column order. readKey and readEntity turn cursor
 * rows back into objects, and updateKeyAfterInsert writes the assigned row id into localId. The
 * column order in Properties, the CREATE statement, the bind indexes and the cursor offsets must
 * all agree. A query built once and then cached selects the rows that carry a given LINE_ID.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.download.entity.PatrolPersonEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PATROL_PERSON_ENTITY".
*/
public class PatrolPersonEntityDao extends AbstractDao<PatrolPersonEntity, Long> {

    /**
     * The table name also appears, quoted, as literals in the SQL built below, so a rename must
     * change those strings as well.
     */
    public static final String TABLENAME = "PATROL_PERSON_ENTITY";

    /**
     * Properties of entity PatrolPersonEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's cursor offset and is one less than its bind
         * index. LocalId is the key and maps to "_id", separate from the ID column.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * ID is a plain INTEGER with no unique constraint, so several rows may share one id; keyed
         * lookups go through localId instead.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * state is an int rather than an Integer, so its column is NOT NULL and it is bound and
         * read without a null check.
         */
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property StateName = new Property(4, String.class, "stateName", false, "STATE_NAME");
        public final static Property LineId = new Property(5, Long.class, "lineId", false, "LINE_ID");
    }

    /**
     * Built on first use and reused after that; the build is guarded by this DAO's monitor.
     */
    private Query<PatrolPersonEntity> offlineDownLoadLineDetailsEntity_PatrolPersonInfoQuery;

    public PatrolPersonEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PatrolPersonEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PATROL_PERSON_ENTITY"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the key of a deleted row, so a localId that was
        // handed out once never names a different row later.
        db.execSQL("CREATE TABLE " + constraint + "\"PATROL_PERSON_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"STATE_NAME\" TEXT," + // 4: stateName
                "\"LINE_ID\" INTEGER);"); // 5: lineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATROL_PERSON_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PatrolPersonEntity entity) {
        // Statements are reused across entities. Clearing them first makes every column skipped
        // below for being null go in as SQL NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Bind indexes are 1-based: localId (ordinal 0) goes to index 1 and lineId (ordinal 5)
            // to index 6. A null localId leaves the key NULL, so SQLite assigns one on insert.
            stmt.bindLong(1, localId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getState());
 
        String stateName = entity.getStateName();
        if (stateName != null) {
            stmt.bindString(5, stateName);
        }
 
        Long lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(6, lineId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PatrolPersonEntity entity) {
        // Does the same binding as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement. The two overloads must be changed together.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getState());
 
        String stateName = entity.getStateName();
        if (stateName != null) {
            stmt.bindString(5, stateName);
        }
 
        Long lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindLong(6, lineId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the same code also
        // works after other tables' columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PatrolPersonEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, a row (5, 12, "A", 1, "B", 3) becomes localId 5, id 12, name "A", state
        // 1, stateName "B", lineId 3. The isNull checks turn SQL NULL into Java null rather than
        // 0.
        PatrolPersonEntity entity = new PatrolPersonEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stateName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // lineId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PatrolPersonEntity entity, int offset) {
        // Overwrites all six fields of an existing object from the same layout, so the base DAO
        // can refresh an entity it already holds.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setStateName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLineId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PatrolPersonEntity entity, long rowId) {
        // Copies the row id SQLite assigned into localId, so later updates and deletes of this
        // object reach that row; the first insert into a new table gets 1.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PatrolPersonEntity entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PatrolPersonEntity entity) {
        // A null localId marks an object that has not been inserted yet.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write into existing entity objects, as the setter form
        // of readEntity and updateKeyAfterInsert do.
        return true;
    }
    
    /** Internal query to resolve the "patrolPersonInfo" to-many relationship of OfflineDownLoadLineDetailsEntity. */
    public List<PatrolPersonEntity> _queryOfflineDownLoadLineDetailsEntity_PatrolPersonInfo(Long lineId) {
        synchronized (this) {
            if (offlineDownLoadLineDetailsEntity_PatrolPersonInfoQuery == null) {
                QueryBuilder<PatrolPersonEntity> queryBuilder = queryBuilder();
                // eq(null) is only a placeholder; the built query has one parameter, at index 0,
                // which is filled in on each call.
                queryBuilder.where(Properties.LineId.eq(null));
                offlineDownLoadLineDetailsEntity_PatrolPersonInfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot change a value that another thread is using.
        Query<PatrolPersonEntity> query = offlineDownLoadLineDetailsEntity_PatrolPersonInfoQuery.forCurrentThread();
        // For lineId 3 this returns every row with LINE_ID = 3, and an empty list when none match.
        query.setParameter(0, lineId);
        return query.list();
    }

}
