/*
 * Tests the way in from the launcher: the launch intent resolved from the manifest must name the
 * splash screen, which then starts the login screen. A good login is checked by what it leaves in
 * SPUtils, in SpFile and in the local user table, and by a second launch that skips the form.
 * Refusals are checked by their toasts, by no screen being started, and by no password being
 * stored. The test server is started before each test for the login requests.
 */
package com.dravevel.android.meshingpatrol.login;

import android.content.Intent;
import android.widget.EditText;

import com.android.daqsoft.videocall.report.common.SpFile;
import com.dravevel.android.meshingpatrol.MainActivity;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.example.tomasyb.baselib.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dravevel.android.meshingpatrol.HomeSteps.open;
import static com.dravevel.android.meshingpatrol.HomeSteps.started;
import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher leads to the login, which refuses what it must and lets the user in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() {
        TestSupport.server();
    }

    /** The launcher the manifest names, then the login screen it opens. */
    private static LoginActivity fromLauncher() {
        // Asks the package manager for the manifest's launch intent, so changing the launcher
        // activity fails here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        open(SplashActivity.class, launch);
        return open(LoginActivity.class, started(LoginActivity.class));
    }

    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        // The fields are set directly, so no key events are sent.
        click(login.findViewById(R.id.login_submit));
    }

    @Test
    public void loginStoresTheUserAndOpensTheHomeScreen() throws Exception {
        LoginActivity login = fromLauncher();
        submit(login, TestSupport.ACCOUNT, TestSupport.PASSWORD);
        // The login request is asynchronous; the screen finishing itself marks success.
        waitFor(login::isFinishing);
        started(MainActivity.class);

        SPUtils sp = SPUtils.getInstance();
        assertEquals("1", sp.getString("id"));
        assertEquals("张伟", sp.getString("name"));
        assertEquals(1, sp.getInt("slevel"));
        assertEquals("XH001", sp.getString("vcode"));
        // The id is also written to SpFile, a second store alongside SPUtils.
        assertEquals("1", SpFile.getString("id"));
        // A user row with key 1 must exist in the local database.
        assertNotNull(((MyApplication) login.getApplication()).getDaoSession().getUserEntityDao().load(1L));

        // A stored login goes straight in at the next start.
        LoginActivity again = fromLauncher();
        waitFor(again::isFinishing);
        started(MainActivity.class);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity login = fromLauncher();
        submit(login, "", TestSupport.PASSWORD);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // A single space is refused as no password.
        submit(login, TestSupport.ACCOUNT, " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(login, TestSupport.ACCOUNT, "wrong1");
        // The wrong-password answer comes back from the server asynchronously, so the test waits
        // for its toast.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Null means none of the refused attempts started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After the refusals, the stored password is still empty.
        assertEquals("", SPUtils.getInstance().getString("pwd"));
    }
}
