/*
 * Maps UserEntity objects to an eleven-column SQLite table through the greenDAO base DAO.
 * createTable defines the columns, bindValues copies an entity into a statement, readKey and
 * readEntity rebuild entities from cursor rows, and updateKeyAfterInsert stores the row id in id.
 * The key column is INTEGER PRIMARY KEY without AUTOINCREMENT. An id set on the entity is stored
 * as given, and a null id is filled in by SQLite. Column order must match across Properties, the
 * CREATE statement, the bind indexes and the cursor offsets.
 */
package com.dravevel.android.meshingpatrol.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevel.android.meshingpatrol.login.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is both the primary key and the "_id" column. Ordinals 0 to 10 are the cursor
         * offsets, and one more than each ordinal is its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DutyName = new Property(2, String.class, "dutyName", false, "DUTY_NAME");
        /**
         * slevel is an int, so its column is NOT NULL and it is handled without null checks.
         */
        public final static Property Slevel = new Property(3, int.class, "slevel", false, "SLEVEL");
        public final static Property HeaderImg = new Property(4, String.class, "headerImg", false, "HEADER_IMG");
        public final static Property DepartmentName = new Property(5, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property Vcode = new Property(6, String.class, "vcode", false, "VCODE");
        public final static Property Account = new Property(7, String.class, "account", false, "ACCOUNT");
        public final static Property ResponsibleAreaId = new Property(8, String.class, "responsibleAreaId", false, "RESPONSIBLE_AREA_ID");
        public final static Property Job = new Property(9, String.class, "job", false, "JOB");
        /**
         * Token is the last column at ordinal 10, bound at index 11 and read at offset + 10; a new
         * column would follow it at ordinal 11.
         */
        public final static Property Token = new Property(10, String.class, "token", false, "TOKEN");
    }


    /**
     * The session form also links this DAO to its DaoSession.
     */
    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The key is the server's user id, so the column is no AUTOINCREMENT key.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column becomes SQLite's rowid. An insert with a null id usually
        // gets one more than the largest id present, and the id of a deleted row can be used
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DUTY_NAME\" TEXT," + // 2: dutyName
                "\"SLEVEL\" INTEGER NOT NULL ," + // 3: slevel
                "\"HEADER_IMG\" TEXT," + // 4: headerImg
                "\"DEPARTMENT_NAME\" TEXT," + // 5: departmentName
                "\"VCODE\" TEXT," + // 6: vcode
                "\"ACCOUNT\" TEXT," + // 7: account
                "\"RESPONSIBLE_AREA_ID\" TEXT," + // 8: responsibleAreaId
                "\"JOB\" TEXT," + // 9: job
                "\"TOKEN\" TEXT);"); // 10: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Reused statements keep old bindings; clearing first makes every null field skipped below
        // bind as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is set, the row is written under that exact key. When it is null, SQLite
            // picks the key on insert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(3, dutyName);
        }
        // slevel is a primitive with a NOT NULL column, so it is always bound.
        stmt.bindLong(4, entity.getSlevel());
 
        String headerImg = entity.getHeaderImg();
        if (headerImg != null) {
            stmt.bindString(5, headerImg);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(6, departmentName);
        }
 
        String vcode = entity.getVcode();
        if (vcode != null) {
            stmt.bindString(7, vcode);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(8, account);
        }
 
        String responsibleAreaId = entity.getResponsibleAreaId();
        if (responsibleAreaId != null) {
            stmt.bindString(9, responsibleAreaId);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(10, job);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
 
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Same eleven bindings as the DatabaseStatement overload, for a raw SQLiteStatement; both
        // must change together or the two write paths will store different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(3, dutyName);
        }
        stmt.bindLong(4, entity.getSlevel());
 
        String headerImg = entity.getHeaderImg();
        if (headerImg != null) {
            stmt.bindString(5, headerImg);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(6, departmentName);
        }
 
        String vcode = entity.getVcode();
        if (vcode != null) {
            stmt.bindString(7, vcode);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(8, account);
        }
 
        String responsibleAreaId = entity.getResponsibleAreaId();
        if (responsibleAreaId != null) {
            stmt.bindString(9, responsibleAreaId);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(10, job);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
 
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, where offset is where this entity's columns begin in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Reads the eleven columns in schema order. With offset 0, offset + 3 is slevel, read
        // directly as an int; every other column is checked with isNull so that SQL NULL becomes
        // Java null.
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dutyName
            cursor.getInt(offset + 3), // slevel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headerImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // departmentName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vcode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // account
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // responsibleAreaId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // job
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // token
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, so a held entity can be
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDutyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSlevel(cursor.getInt(offset + 3));
        entity.setHeaderImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDepartmentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVcode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResponsibleAreaId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJob(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // If id was set before the insert, rowId equals it, because _id is the rowid. If id was
        // null, this copies back SQLite's choice, for example 8 when the largest id was 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserEntity entity) {
        // A null id means the object has no row yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write into existing UserEntity objects, through
        // readEntity's setter form and updateKeyAfterInsert.
        return true;
    }
    
}
