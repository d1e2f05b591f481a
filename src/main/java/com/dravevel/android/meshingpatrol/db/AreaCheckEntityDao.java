/*
 * Maps AreaCheckEntity objects to rows of the AREA_CHECK_ENTITY table for greenDAO: it creates and
 * drops the table, binds an entity's fields into insert and update statements, and rebuilds
 * entities from cursor rows. Column positions come from the Properties ordinals. bindValues uses
 * ordinal plus one as the slot, and readEntity reads offset plus ordinal, so the table, the binds
 * and the reads must stay in the same order. The two image lists are each stored as one TEXT
 * value, passing through StringConverter on the way in and out. Row ids come from SQLite
 * autoincrement and are copied back into the entity after an insert.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.download.entity.AreaCheckEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_CHECK_ENTITY".
*/
public class AreaCheckEntityDao extends AbstractDao<AreaCheckEntity, Long> {

    public static final String TABLENAME = "AREA_CHECK_ENTITY";

    /**
     * Properties of entity AreaCheckEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the zero-based column position used by readEntity, and plus one it is
         * the statement slot used by bindValues; the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OutImg = new Property(1, String.class, "outImg", false, "OUT_IMG");
        public final static Property InImg = new Property(2, String.class, "inImg", false, "IN_IMG");
        public final static Property OutTime = new Property(3, String.class, "outTime", false, "OUT_TIME");
        public final static Property InTime = new Property(4, String.class, "inTime", false, "IN_TIME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property CheckTime = new Property(6, String.class, "checkTime", false, "CHECK_TIME");
        public final static Property AreaId = new Property(7, Long.class, "areaId", false, "AREA_ID");
        public final static Property UserId = new Property(8, Long.class, "userId", false, "USER_ID");
        /**
         * Type is a primitive int, so it cannot hold null, and it maps to a NOT NULL column.
         */
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }

    /**
     * Each list column gets its own converter, and both turn a List<String> into one TEXT value
     * and back.
     */
    private final StringConverter outImgConverter = new StringConverter();
    private final StringConverter inImgConverter = new StringConverter();

    public AreaCheckEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AreaCheckEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched, so a column added to this
        // statement would not appear in a table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the id and the four columns for images and in and out times may be NULL; date,
        // checkTime, areaId, userId and type are NOT NULL, which matches the binds without null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_CHECK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OUT_IMG\" TEXT," + // 1: outImg
                "\"IN_IMG\" TEXT," + // 2: inImg
                "\"OUT_TIME\" TEXT," + // 3: outTime
                "\"IN_TIME\" TEXT," + // 4: inTime
                "\"DATE\" TEXT NOT NULL ," + // 5: date
                "\"CHECK_TIME\" TEXT NOT NULL ," + // 6: checkTime
                "\"AREA_ID\" INTEGER NOT NULL ," + // 7: areaId
                "\"USER_ID\" INTEGER NOT NULL ," + // 8: userId
                "\"TYPE\" INTEGER NOT NULL );"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_CHECK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaCheckEntity entity) {
        // The statement is reused, and a null field skips its bind. Without clearing, a slot
        // skipped for one entity would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which means NULL, so on insert SQLite picks the next
        // autoincrement key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<String> outImg = entity.getOutImg();
        if (outImg != null) {
            stmt.bindString(2, outImgConverter.convertToDatabaseValue(outImg));
        }
 
        List<String> inImg = entity.getInImg();
        if (inImg != null) {
            stmt.bindString(3, inImgConverter.convertToDatabaseValue(inImg));
        }
 
        String outTime = entity.getOutTime();
        if (outTime != null) {
            stmt.bindString(4, outTime);
        }
 
        String inTime = entity.getInTime();
        if (inTime != null) {
            stmt.bindString(5, inTime);
        }
        // These five values are bound with no null check, so callers must set date, checkTime,
        // areaId, userId and type before saving.
        stmt.bindString(6, entity.getDate());
        stmt.bindString(7, entity.getCheckTime());
        stmt.bindLong(8, entity.getAreaId());
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaCheckEntity entity) {
        // Does the same binding as the DatabaseStatement overload, for the plain Android
        // SQLiteStatement; a change to one overload must be made in the other as well.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<String> outImg = entity.getOutImg();
        if (outImg != null) {
            stmt.bindString(2, outImgConverter.convertToDatabaseValue(outImg));
        }
 
        List<String> inImg = entity.getInImg();
        if (inImg != null) {
            stmt.bindString(3, inImgConverter.convertToDatabaseValue(inImg));
        }
 
        String outTime = entity.getOutTime();
        if (outTime != null) {
            stmt.bindString(4, outTime);
        }
 
        String inTime = entity.getInTime();
        if (inTime != null) {
            stmt.bindString(5, inTime);
        }
        stmt.bindString(6, entity.getDate());
        stmt.bindString(7, entity.getCheckTime());
        stmt.bindLong(8, entity.getAreaId());
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row slice that starts at offset, and a NULL
        // value there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AreaCheckEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match columns 0 to 9. The
        // NOT NULL columns are read without isNull checks.
        AreaCheckEntity entity = new AreaCheckEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : outImgConverter.convertToEntityProperty(cursor.getString(offset + 1)), // outImg
            cursor.isNull(offset + 2) ? null : inImgConverter.convertToEntityProperty(cursor.getString(offset + 2)), // inImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // outTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inTime
            cursor.getString(offset + 5), // date
            cursor.getString(offset + 6), // checkTime
            cursor.getLong(offset + 7), // areaId
            cursor.getLong(offset + 8), // userId
            cursor.getInt(offset + 9) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AreaCheckEntity entity, int offset) {
        // Fills an existing entity in place, using the same column positions as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOutImg(cursor.isNull(offset + 1) ? null : outImgConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setInImg(cursor.isNull(offset + 2) ? null : inImgConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setOutTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.getString(offset + 5));
        entity.setCheckTime(cursor.getString(offset + 6));
        entity.setAreaId(cursor.getLong(offset + 7));
        entity.setUserId(cursor.getLong(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AreaCheckEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes find its row; for
        // example, the third insert into a new table gets id 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AreaCheckEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AreaCheckEntity entity) {
        // An entity with a null id counts as having no key. Unlike getKey, a null entity here
        // throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on these entities.
        return true;
    }
    
}
