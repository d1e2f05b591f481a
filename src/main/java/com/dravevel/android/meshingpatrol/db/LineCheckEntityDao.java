/*
 * Converts LineCheckEntity objects to and from rows of the LINE_CHECK_ENTITY table for greenDAO's
 * AbstractDao. The base class calls bindValues when writing, readKey and readEntity when reading,
 * and updateKeyAfterInsert after an insert. Each ordinal in Properties is the column's position in
 * createTable and in each cursor read, and one less than its bind parameter. The two image lists
 * are each stored as a single TEXT column through their own StringConverter. Five fields back NOT
 * NULL columns and are written and read with no null check, while the others may be NULL.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.download.entity.LineCheckEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LINE_CHECK_ENTITY".
*/
public class LineCheckEntityDao extends AbstractDao<LineCheckEntity, Long> {

    public static final String TABLENAME = "LINE_CHECK_ENTITY";

    /**
     * Properties of entity LineCheckEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * TaskId, Date, UserId, CheckTime and Type back the NOT NULL columns; Id, the image lists,
         * the two times and PersonAttendanceInfo may be NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, Long.class, "taskId", false, "TASK_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property InImg = new Property(3, String.class, "inImg", false, "IN_IMG");
        public final static Property OutImg = new Property(4, String.class, "outImg", false, "OUT_IMG");
        public final static Property InTime = new Property(5, String.class, "inTime", false, "IN_TIME");
        public final static Property OutTime = new Property(6, String.class, "outTime", false, "OUT_TIME");
        public final static Property UserId = new Property(7, Long.class, "userId", false, "USER_ID");
        public final static Property CheckTime = new Property(8, String.class, "checkTime", false, "CHECK_TIME");
        /**
         * Stored and read back as plain text; this DAO does not parse it.
         */
        public final static Property PersonAttendanceInfo = new Property(9, String.class, "personAttendanceInfo", false, "PERSON_ATTENDANCE_INFO");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }

    /**
     * There is one converter per list column, and each is used in both directions for its own
     * column: cursor position offset + 3 for inImg and offset + 4 for outImg.
     */
    private final StringConverter inImgConverter = new StringConverter();
    private final StringConverter outImgConverter = new StringConverter();

    public LineCheckEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LineCheckEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on TASK_ID, DATE, USER_ID, CHECK_TIME and TYPE makes SQLite reject rows without
        // them, and lets readEntity read those five columns with no isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"LINE_CHECK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"DATE\" TEXT NOT NULL ," + // 2: date
                "\"IN_IMG\" TEXT," + // 3: inImg
                "\"OUT_IMG\" TEXT," + // 4: outImg
                "\"IN_TIME\" TEXT," + // 5: inTime
                "\"OUT_TIME\" TEXT," + // 6: outTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 7: userId
                "\"CHECK_TIME\" TEXT NOT NULL ," + // 8: checkTime
                "\"PERSON_ATTENDANCE_INFO\" TEXT," + // 9: personAttendanceInfo
                "\"TYPE\" INTEGER NOT NULL );"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_CHECK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LineCheckEntity entity) {
        // The statement is reused across entities, so clearing it makes any field skipped below as
        // null bind as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // taskId, date, userId and checkTime are bound without a null check. Android's bindString
        // throws IllegalArgumentException on null, so date and checkTime must be set before any
        // insert or update.
        stmt.bindLong(2, entity.getTaskId());
        stmt.bindString(3, entity.getDate());
 
        List<String> inImg = entity.getInImg();
        if (inImg != null) {
            stmt.bindString(4, inImgConverter.convertToDatabaseValue(inImg));
        }
 
        List<String> outImg = entity.getOutImg();
        if (outImg != null) {
            stmt.bindString(5, outImgConverter.convertToDatabaseValue(outImg));
        }
 
        String inTime = entity.getInTime();
        if (inTime != null) {
            stmt.bindString(6, inTime);
        }
 
        String outTime = entity.getOutTime();
        if (outTime != null) {
            stmt.bindString(7, outTime);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindString(9, entity.getCheckTime());
 
        String personAttendanceInfo = entity.getPersonAttendanceInfo();
        if (personAttendanceInfo != null) {
            stmt.bindString(10, personAttendanceInfo);
        }
        // type is bound last at parameter 11, its ordinal 10 plus one.
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LineCheckEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's native statement; both must keep
        // the same order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTaskId());
        stmt.bindString(3, entity.getDate());
 
        List<String> inImg = entity.getInImg();
        if (inImg != null) {
            stmt.bindString(4, inImgConverter.convertToDatabaseValue(inImg));
        }
 
        List<String> outImg = entity.getOutImg();
        if (outImg != null) {
            stmt.bindString(5, outImgConverter.convertToDatabaseValue(outImg));
        }
 
        String inTime = entity.getInTime();
        if (inTime != null) {
            stmt.bindString(6, inTime);
        }
 
        String outTime = entity.getOutTime();
        if (outTime != null) {
            stmt.bindString(7, outTime);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindString(9, entity.getCheckTime());
 
        String personAttendanceInfo = entity.getPersonAttendanceInfo();
        if (personAttendanceInfo != null) {
            stmt.bindString(10, personAttendanceInfo);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset; a NULL key reads as
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LineCheckEntity readEntity(Cursor cursor, int offset) {
        // Values come from columns offset to offset + 10 in Property order; for example, with
        // offset 0, the attendance text is column 9 and type is column 10. Nullable columns go
        // through isNull because getLong on NULL yields 0, while the five NOT NULL columns are
        // read directly.
        LineCheckEntity entity = new LineCheckEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // taskId
            cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : inImgConverter.convertToEntityProperty(cursor.getString(offset + 3)), // inImg
            cursor.isNull(offset + 4) ? null : outImgConverter.convertToEntityProperty(cursor.getString(offset + 4)), // outImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // outTime
            cursor.getLong(offset + 7), // userId
            cursor.getString(offset + 8), // checkTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // personAttendanceInfo
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LineCheckEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, in the same order as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.getLong(offset + 1));
        entity.setDate(cursor.getString(offset + 2));
        entity.setInImg(cursor.isNull(offset + 3) ? null : inImgConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setOutImg(cursor.isNull(offset + 4) ? null : outImgConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setInTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOutTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.getLong(offset + 7));
        entity.setCheckTime(cursor.getString(offset + 8));
        entity.setPersonAttendanceInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LineCheckEntity entity, long rowId) {
        // Copies the row id SQLite gave the insert into the entity, so a later update or delete of
        // the same object hits that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LineCheckEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LineCheckEntity entity) {
        // Needs a non-null entity; it returns true once the id is known, for example after an
        // insert or a load.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh these entities in place.
        return true;
    }
    
}
