/*
 * Registers the DAO classes for schema version 1 and creates sessions over one database. Its
 * static helpers create or drop every table by calling each DAO's own method in a fixed order.
 * OpenHelper builds all the tables when the database is first created. DevOpenHelper handles any
 * version change by dropping every table and rebuilding it, which discards all stored rows.
 * newDevSession opens the database through DevOpenHelper, wraps it in a DaoMaster and returns a
 * session, and a new entity's DAO must be added to createAllTables, dropAllTables and the
 * constructor alike.
 */
package com.dravevel.android.meshingpatrol.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helpers. Raising this value makes DevOpenHelper.onUpgrade run on existing
     * databases, which wipes all local tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AreaCheckEntityDao.createTable(db, ifNotExists);
        LineCheckEntityDao.createTable(db, ifNotExists);
        LongLatEntityDao.createTable(db, ifNotExists);
        OfflineDownLoadAreaEntityDao.createTable(db, ifNotExists);
        OfflineDownLoadLineDetailsEntityDao.createTable(db, ifNotExists);
        OfflineDownLoadLineEntityDao.createTable(db, ifNotExists);
        PatrolPersonEntityDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
        EventEntityDao.createTable(db, ifNotExists);
        LogEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        TableEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AreaCheckEntityDao.dropTable(db, ifExists);
        LineCheckEntityDao.dropTable(db, ifExists);
        LongLatEntityDao.dropTable(db, ifExists);
        OfflineDownLoadAreaEntityDao.dropTable(db, ifExists);
        OfflineDownLoadLineDetailsEntityDao.dropTable(db, ifExists);
        OfflineDownLoadLineEntityDao.dropTable(db, ifExists);
        PatrolPersonEntityDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
        EventEntityDao.dropTable(db, ifExists);
        LogEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        TableEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed before
        // the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps a plain Android SQLiteDatabase in greenDAO's StandardDatabase and hands it to the
        // Database constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The base class records the schema version. Each registerDaoClass call adds a DaoConfig
        // to daoConfigMap, which every new session is given.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AreaCheckEntityDao.class);
        registerDaoClass(LineCheckEntityDao.class);
        registerDaoClass(LongLatEntityDao.class);
        registerDaoClass(OfflineDownLoadAreaEntityDao.class);
        registerDaoClass(OfflineDownLoadLineDetailsEntityDao.class);
        registerDaoClass(OfflineDownLoadLineEntityDao.class);
        registerDaoClass(PatrolPersonEntityDao.class);
        registerDaoClass(UserInfoEntityDao.class);
        registerDaoClass(EventEntityDao.class);
        registerDaoClass(LogEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(TableEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses a session identity scope by default, so loading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to get a new
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false for ifNotExists because onCreate runs only for a new database file,
            // where no tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // oldVersion and newVersion are only logged, so any version change drops every table
            // and loses all stored rows; onCreate then rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
            
        }
    }

}
