/*
 * Maps EventEntity objects to rows of the EVENT_ENTITY table and back for greenDAO's AbstractDao.
 * The base class calls bindValues to fill prepared insert and update statements, the readEntity
 * methods to turn cursor rows into objects, and updateKeyAfterInsert to copy a new row id back
 * into the object. The Properties ordinals, the column order in createTable, the bind indexes and
 * the cursor offsets all follow one layout, so changing one of them means changing them all. The
 * list of picture URLs is kept in a single TEXT column through a StringConverter.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.event.entity.EventEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT_ENTITY".
*/
public class EventEntityDao extends AbstractDao<EventEntity, Long> {

    public static final String TABLENAME = "EVENT_ENTITY";

    /**
     * Properties of entity EventEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in the cursor, and one less
         * than its bind parameter; for example Name, ordinal 12, is bound at parameter 13 and read
         * at offset + 12. Only Id, mapped to "_id", is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventHappenPlace = new Property(1, String.class, "eventHappenPlace", false, "EVENT_HAPPEN_PLACE");
        public final static Property Lat = new Property(2, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, String.class, "lng", false, "LNG");
        public final static Property EventPictureUrl = new Property(4, String.class, "eventPictureUrl", false, "EVENT_PICTURE_URL");
        public final static Property EventName = new Property(5, String.class, "eventName", false, "EVENT_NAME");
        public final static Property EventContent = new Property(6, String.class, "eventContent", false, "EVENT_CONTENT");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property StationId = new Property(8, String.class, "stationId", false, "STATION_ID");
        public final static Property AddTime = new Property(9, String.class, "addTime", false, "ADD_TIME");
        /**
         * State is the only primitive property, matching the only NOT NULL column.
         */
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        public final static Property UserId = new Property(11, Long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property DateFilter = new Property(13, String.class, "dateFilter", false, "DATE_FILTER");
    }

    /**
     * One converter serves the List<String> eventPictureUrl in both directions, so writing and
     * reading its TEXT column go through the same class.
     */
    private final StringConverter eventPictureUrlConverter = new StringConverter();

    public EventEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EventEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of the CREATE failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When the id parameter is left unbound, AUTOINCREMENT has SQLite assign a new _id that is
        // never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_HAPPEN_PLACE\" TEXT," + // 1: eventHappenPlace
                "\"LAT\" TEXT," + // 2: lat
                "\"LNG\" TEXT," + // 3: lng
                "\"EVENT_PICTURE_URL\" TEXT," + // 4: eventPictureUrl
                "\"EVENT_NAME\" TEXT," + // 5: eventName
                "\"EVENT_CONTENT\" TEXT," + // 6: eventContent
                "\"TYPE\" TEXT," + // 7: type
                "\"STATION_ID\" TEXT," + // 8: stationId
                "\"ADD_TIME\" TEXT," + // 9: addTime
                "\"STATE\" INTEGER NOT NULL ," + // 10: state
                "\"USER_ID\" INTEGER," + // 11: userId
                "\"NAME\" TEXT," + // 12: name
                "\"DATE_FILTER\" TEXT);"); // 13: dateFilter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventEntity entity) {
        // The statement is reused across entities, so clearing it first makes every field skipped
        // below as null bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound so SQLite picks the key; updateKeyAfterInsert then
        // copies that key back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventHappenPlace = entity.getEventHappenPlace();
        if (eventHappenPlace != null) {
            stmt.bindString(2, eventHappenPlace);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(3, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(4, lng);
        }
 
        List<String> eventPictureUrl = entity.getEventPictureUrl();
        // A null list stores NULL, and readEntity then gives back null for this field, not an
        // empty list.
        if (eventPictureUrl != null) {
            stmt.bindString(5, eventPictureUrlConverter.convertToDatabaseValue(eventPictureUrl));
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(6, eventName);
        }
 
        String eventContent = entity.getEventContent();
        if (eventContent != null) {
            stmt.bindString(7, eventContent);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(9, stationId);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(10, addTime);
        }
        // Bound unconditionally at parameter 11 (ordinal 10 plus one) because state is an int.
        stmt.bindLong(11, entity.getState());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String dateFilter = entity.getDateFilter();
        if (dateFilter != null) {
            stmt.bindString(14, dateFilter);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's native statement. Both must keep the
     * same order and null handling, or the stored row would depend on which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventHappenPlace = entity.getEventHappenPlace();
        if (eventHappenPlace != null) {
            stmt.bindString(2, eventHappenPlace);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(3, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(4, lng);
        }
 
        List<String> eventPictureUrl = entity.getEventPictureUrl();
        if (eventPictureUrl != null) {
            stmt.bindString(5, eventPictureUrlConverter.convertToDatabaseValue(eventPictureUrl));
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(6, eventName);
        }
 
        String eventContent = entity.getEventContent();
        if (eventContent != null) {
            stmt.bindString(7, eventContent);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(9, stationId);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(10, addTime);
        }
        stmt.bindLong(11, entity.getState());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String dateFilter = entity.getDateFilter();
        if (dateFilter != null) {
            stmt.bindString(14, dateFilter);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets the same code read
        // from a wider row such as a join. A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 13 in Property order; for example, with offset 3, state
        // comes from column 13 and dateFilter from column 16. Nullable columns are checked with
        // isNull first because getLong on NULL gives 0, which would turn a missing id or userId
        // into 0. State's NOT NULL column is read directly.
        EventEntity entity = new EventEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventHappenPlace
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lat
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lng
            cursor.isNull(offset + 4) ? null : eventPictureUrlConverter.convertToEntityProperty(cursor.getString(offset + 4)), // eventPictureUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // eventName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eventContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stationId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // addTime
            cursor.getInt(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // userId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // dateFilter
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventEntity entity, int offset) {
        // Refills an existing object from the row in the same column order, as the base class does
        // when it refreshes an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventHappenPlace(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEventPictureUrl(cursor.isNull(offset + 4) ? null : eventPictureUrlConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setEventName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEventContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStationId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDateFilter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EventEntity entity, long rowId) {
        // rowId is the id SQLite gave the new row; for example, if the largest id ever used was
        // 41, the entity gets 42, so a later update or delete of this object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EventEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EventEntity entity) {
        // Unlike getKey, this needs a non-null entity. It returns true when the row id is already
        // known, as after an insert or a load.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh these entities in place.
        return true;
    }
    
}
