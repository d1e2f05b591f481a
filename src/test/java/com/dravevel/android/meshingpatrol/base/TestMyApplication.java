package com.dravevel.android.meshingpatrol.base;

import android.support.v4.content.FileProvider;

import com.android.daqsoft.videocall.report.common.SpFile;
import com.dravevel.android.meshingpatrol.check.CheckWorkActivity;
import com.dravevel.android.meshingpatrol.http.HttpApiService;
import com.example.tomasyb.baselib.base.AppManager;
import com.example.tomasyb.baselib.util.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric's application for the tests (found by its name): every test gets a new application,
 * while static state outlives it. This clears what one process keeps for its whole life, so each
 * test starts as a fresh start of the app: the screen stack, the cached preference files and the
 * session header, the click debounce, the file provider's folders and the line list of the
 * check-in screen (a late answer to an earlier test's screen fills the list it held).
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            ((Collection<?>) field(AppManager.class, "activityStack").get(AppManager.getAppManager())).clear();
            field(SPUtils.class, "instance").set(null, null);
            field(SpFile.class, "sp").set(null, null);
            field(SpFile.class, "editor").set(null, null);
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
            ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        HttpApiService.REQUESTMAP.clear();
        CheckWorkActivity.lineList = new ArrayList<>();
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
