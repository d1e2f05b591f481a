package com.dravevel.android.meshingpatrol;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dravevel.android.meshingpatrol.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import replacement.PatrolServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the replacement server (started once, state reset for each test, reached
 * through the JVM proxy setting), waiting for the app's background work, and a login through the
 * login screen.
 */
public final class TestSupport {
    /** Seed users of stubs/server/seed.json: a line-patrol user (slevel 1) and an area user. */
    public static final String ACCOUNT = "xh001";
    public static final String PASSWORD = "123456";
    public static final String AREA_ACCOUNT = "xh002";

    private static PatrolServer server;

    private TestSupport() {
    }

    /** Starts the replacement server on first use and gives it its seed state again. */
    public static PatrolServer server() {
        if (server == null) {
            server = PatrolServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Clicks as a user does and lets the main looper run (ButterKnife ignores a second click until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen as the user would; returns once the home screen is asked for. */
    public static void login(String account, String password) throws Exception {
        server();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        click(activity.findViewById(R.id.login_submit));
        waitFor(() -> activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Starts an activity as the app does and brings it to the front. */
    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }
}
