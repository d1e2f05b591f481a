/*
 * Maps LongLatEntity objects to rows of the LONG_LAT_ENTITY SQLite table for greenDAO, which calls
 * these methods from its own insert, query, update and refresh operations. createTable and
 * dropTable manage the schema. bindValues copies an entity's fields into a prepared statement, and
 * readKey and the readEntity methods copy a cursor row back. All of them depend on one column
 * order (_id, LAT, LNG, RESPONSIBLE_AREA_ID) that matches the Property ordinals, so a column
 * change has to be made in every method together. After an insert, updateKeyAfterInsert writes the
 * row id that SQLite assigned back into the entity.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.download.entity.LongLatEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LONG_LAT_ENTITY".
*/
public class LongLatEntityDao extends AbstractDao<LongLatEntity, Long> {

    /**
     * The SQL below spells the table name as a literal, so it must stay equal to this constant.
     */
    public static final String TABLENAME = "LONG_LAT_ENTITY";

    /**
     * Properties of entity LongLatEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row; the true flag marks the primary key,
         * which is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * LAT and LNG are declared TEXT and bound with bindString, so each value is stored in
         * whatever string form the entity holds.
         */
        public final static Property Lat = new Property(1, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(2, String.class, "lng", false, "LNG");
        public final static Property ResponsibleAreaId = new Property(3, Long.class, "responsibleAreaId", false, "RESPONSIBLE_AREA_ID");
    }


    public LongLatEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LongLatEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so calling this again on an existing table does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LONG_LAT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAT\" TEXT," + // 1: lat
                "\"LNG\" TEXT," + // 2: lng
                "\"RESPONSIBLE_AREA_ID\" INTEGER);"); // 3: responsibleAreaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LONG_LAT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LongLatEntity entity) {
        // The statement is reused, so old values are cleared first; any field skipped below as
        // null is then bound as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound and so becomes NULL, which lets the AUTOINCREMENT key take a
        // value from SQLite on insert.
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one more than the Property ordinal: id is 1, lat 2, lng 3
            // and responsibleAreaId 4.
            stmt.bindLong(1, id);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(2, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(3, lng);
        }
 
        Long responsibleAreaId = entity.getResponsibleAreaId();
        if (responsibleAreaId != null) {
            stmt.bindLong(4, responsibleAreaId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LongLatEntity entity) {
        // Same bindings as the DatabaseStatement overload, for the native Android statement; the
        // two overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(2, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(3, lng);
        }
 
        Long responsibleAreaId = entity.getResponsibleAreaId();
        if (responsibleAreaId != null) {
            stmt.bindLong(4, responsibleAreaId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 5 the key
        // is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LongLatEntity readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL column becomes a null
        // field rather than a value produced by getLong or getString.
        LongLatEntity entity = new LongLatEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lat
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lng
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // responsibleAreaId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LongLatEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column order as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLng(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResponsibleAreaId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LongLatEntity entity, long rowId) {
        // Receives SQLite's row id after an insert; for example, an entity inserted with a null id
        // that lands in row 12 then returns 12 from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LongLatEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LongLatEntity entity) {
        // Reads the id without a null check on entity, so the entity must be non-null; a true
        // result makes greenDAO treat the entity as already stored, so save updates it rather than
        // inserting it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on these entities.
        return true;
    }
    
}
