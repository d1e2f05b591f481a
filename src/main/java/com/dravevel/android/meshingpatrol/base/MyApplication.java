/*
 * Application subclass that, when the process starts, opens the local greenDAO database and holds
 * one DaoSession that other code reads through getDaoSession, then prepares the video-call module.
 * The session is built only in onCreate, so getDaoSession returns null before that runs.
 */
package com.dravevel.android.meshingpatrol.base;

import android.content.pm.ApplicationInfo;

import com.android.daqsoft.videocall.openvcall.AGApplication;
import com.android.daqsoft.videocall.report.common.Constant;
import com.android.daqsoft.videocall.report.common.SpFile;
import com.dravevel.android.meshingpatrol.db.DaoMaster;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.example.tomasyb.baselib.base.BaseApplication;

import org.greenrobot.greendao.database.Database;
import org.xutils.x;

public class MyApplication extends BaseApplication {
    private static MyApplication application;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private DaoSession daoSession ;

    @Override
    public void onCreate() {
        super.onCreate();
        // A schema upgrade keeps the stored rows and only adds the tables that are missing.
        DaoMaster.OpenHelper openHelper = new DaoMaster.OpenHelper(this,"meshing-patrol-db") {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening the writable database here creates the file or runs onUpgrade before any session
        // exists, so each DAO from daoSession sees the current tables.
        Database db = openHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        // The meeting module: xUtils, its settings file, its log flag and its front screen.
        x.Ext.init(this);
        SpFile.initSpFile(this, Constant.SpFileName);
        // True only when the debuggable bit is set: the mask leaves a nonzero value for a debug
        // build and zero for a release one.
        AGApplication.isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        registerActivityLifecycleCallbacks(new AGApplication());
    }
}
