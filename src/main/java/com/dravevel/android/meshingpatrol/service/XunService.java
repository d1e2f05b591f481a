package com.dravevel.android.meshingpatrol.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dravevel.android.meshingpatrol.Ixun.MyOperation;
import com.dravevel.android.meshingpatrol.bean.UpdateUI;

import org.greenrobot.eventbus.EventBus;

public class XunService extends Service {
    volatile boolean isStopThread = false;
    private String url;
    /** The one loop that posts; an older loop ends when it wakes and finds another here. */
    private volatile Thread postThread;

    /**
     * Each post gets its own UpdateUI, so a flag posted on one thread is not overwritten by a
     * post on another before it is delivered.
     */
    public UpdateUI newUpdateUI(String data, int flag) {
        return new UpdateUI(data, flag);
    }

    public XunService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isStopThread = true;
        EventBus.getDefault().post(newUpdateUI("", 1));
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        isStopThread = false;
        return new MyBinder();
    }

    public class MyBinder extends Binder implements MyOperation {
        @Override
        public void startXlocation() {
            isStopThread = false;
            updatePostion();
        }

        @Override
        public void stopXlocation() {
            isStopThread = true;
            EventBus.getDefault().post(newUpdateUI("", 1));
        }

        /**
         * Each call starts a new thread that posts flag 0 every 10 seconds until isStopThread is
         * set or a later call starts another.
         */
        private void updatePostion() {
            postThread = new Thread() {
                @Override
                public void run() {
                    // The flag is checked only between sleeps, so a stop takes effect up to 10
                    // seconds later. An interrupt does not end the loop.
                    while (!isStopThread && postThread == this) {
                        try {
                            EventBus.getDefault().post(newUpdateUI("", 0));
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            postThread.start();
        }
    }

}
