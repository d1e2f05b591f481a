package com.dravevel.android.meshingpatrol.base;

import com.dravevel.android.meshingpatrol.db.DaoMaster;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.example.tomasyb.baselib.base.BaseApplication;

import org.greenrobot.greendao.database.Database;

public class MyApplication extends BaseApplication {
    private static MyApplication application;

    /**
     * Null until onCreate has run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    private DaoSession daoSession ;

    @Override
    public void onCreate() {
        super.onCreate();
        // greenDAO's DevOpenHelper drops every table on a schema upgrade, wiping stored data.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this,"meshing-patrol-db");
        Database db = devOpenHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }
}
