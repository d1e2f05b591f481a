package com.dravevel.android.meshingpatrol;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dravevel.android.meshingpatrol.service.XunService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import replacement.PatrolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of the start, the home screen and the profile share. */
public final class HomeSteps {

    private HomeSteps() {
    }

    /** The home screen as the login opens it, with its position service bound. */
    public static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, XunService.class);
        XunService service = Robolectric.buildService(XunService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XunService.class), service.onBind(bind));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen started; fails unless it is of the given class. */
    public static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a start the app makes in the background, passing over the earlier ones. */
    public static Intent startedLater(Predicate<Intent> wanted) throws Exception {
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && wanted.test(intent)) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen an intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A view of the newest dialog on screen that has it, or null while none has. */
    public static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).getWindow().findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The replacement server's state (it has no other way out); it answers under this object's lock. */
    public static Object serverState(PatrolServer server) throws Exception {
        Field storeField = PatrolServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        return storeField.get(server);
    }

    private static Field stateList(Object store, String name) throws Exception {
        Field list = store.getClass().getDeclaredField(name);
        list.setAccessible(true);
        return list;
    }

    /** A list the replacement server keeps. */
    public static List<?> serverList(PatrolServer server, String name) throws Exception {
        Object store = serverState(server);
        synchronized (store) {
            return new java.util.ArrayList<>((List<?>) stateList(store, name).get(store));
        }
    }

    /** Puts another list in the replacement server's state (null: its requests answer 500); gives the old one. */
    public static Object swapServerList(PatrolServer server, String name, Object value) throws Exception {
        Object store = serverState(server);
        synchronized (store) {
            Field list = stateList(store, name);
            Object old = list.get(store);
            list.set(store, value);
            return old;
        }
    }

    /** Puts six copies of a list's seed rows in the replacement server's state; gives the seed rows. */
    @SuppressWarnings("unchecked")
    public static List<Object> sixfoldServerList(PatrolServer server, String name) throws Exception {
        List<Object> seed = (List<Object>) swapServerList(server, name, null);
        List<Object> copies = new java.util.ArrayList<>();
        for (int i = 0; i < 6; i++) {
            copies.addAll(seed);
        }
        swapServerList(server, name, copies);
        return seed;
    }

    public static String field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return String.valueOf(field.get(object));
    }
}
