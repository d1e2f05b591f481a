/*
 * Robolectric tests for the profile screen and the password-change screen, each run after a login
 * in the @Before method. The tests drive real activities by filling EditTexts and clicking views.
 * They read the outcome from toasts, from the intents that started() returns, from finishing
 * flags, from SPUtils and from the DAO's user table. The profile test follows the home screen into
 * MineActivity and through logout back to LoginActivity. The password tests check three things:
 * the server refuses a wrong old password, a change removes the stored user, and the local rules
 * fire in a fixed order.
 */
package com.dravevel.android.meshingpatrol.mine;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.MainActivity;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.login.LoginActivity;
import com.dravevel.android.meshingpatrol.money.MineMoneyActivity;
import com.example.tomasyb.baselib.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dravevel.android.meshingpatrol.HomeSteps.dialogView;
import static com.dravevel.android.meshingpatrol.HomeSteps.home;
import static com.dravevel.android.meshingpatrol.HomeSteps.open;
import static com.dravevel.android.meshingpatrol.HomeSteps.started;
import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile with its logout, and the change of password with its rules. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Every test starts logged in with the shared account and password, so each body begins from a
     * signed-in session.
     */
    @Before
    public void login() throws Exception {
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    }

    /**
     * Fills the old, new and repeated password fields and only then submits, because the submit
     * click reads all three. An empty string leaves a field blank for the rule checks.
     */
    private static void fill(ModifyPwdActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.modify_pwd_et_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.modify_pwd_et_new_pwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.modify_pwd_et_renew_pwd)).setText(again);
        click(screen.findViewById(R.id.modify_pwd_btn_submit));
    }

    /**
     * Opens a fresh LoginActivity from the given intent, types only the password and submits. It
     * relies on the account field being filled in already, as the profile test shows. The caller
     * waits on the returned screen.
     */
    private static LoginActivity loginScreen(Intent intent, String password) {
        LoginActivity login = open(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        click(login.findViewById(R.id.login_submit));
        return login;
    }

    @Test
    public void theProfileShowsTheUserOpensItsScreensAndLogsOut() throws Exception {
        MainActivity home = home();
        click(home.findViewById(R.id.main_mine));
        // started() yields the intent the click launched and checks that it targets MineActivity.
        // open() then builds the screen from that same intent, so the screen sees exactly what the
        // home screen passed.
        MineActivity mine = open(MineActivity.class, started(MineActivity.class));
        assertEquals("张伟", ((TextView) mine.findViewById(R.id.mine_name)).getText().toString());
        assertEquals("东坡保护站  巡护员", ((TextView) mine.findViewById(R.id.mine_job)).getText().toString());
        // Each entry only has to launch its screen. started() checks the target class, and the
        // money pages have their own tests.
        click(mine.findViewById(R.id.mine_line_money));
        started(MineMoneyActivity.class);
        click(mine.findViewById(R.id.mine_modify_pwd));
        started(ModifyPwdActivity.class);

        // Logout asks for confirmation in a dialog. Confirming must finish both the profile and
        // home screens and clear the stored password before LoginActivity opens.
        click(mine.findViewById(R.id.mine_logout));
        click(dialogView(R.id.version_sure));
        Intent intent = started(LoginActivity.class);
        assertTrue(mine.isFinishing() && home.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("pwd"));
        // No stored password now: the login screen waits for the user, the account filled in.
        LoginActivity login = open(LoginActivity.class, intent);
        assertEquals(TestSupport.ACCOUNT, ((EditText) login.findViewById(R.id.login_account)).getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aChangedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
        // The wrong old password goes first and the screen stays open. The same activity is then
        // refilled with the real password, so one screen serves both attempts.
        ModifyPwdActivity screen = TestSupport.start(ModifyPwdActivity.class);
        fill(screen, "654321", "abc123", "abc123");
        // The old-password check is answered asynchronously, not on the click, so waitFor polls
        // until the toast appears.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill(screen, TestSupport.PASSWORD, "abc123", "abc123");
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertNull(((MyApplication) screen.getApplication()).getDaoSession().getUserEntityDao().load(1L));
        Intent intent = started(LoginActivity.class);

        // The login screen waits for the new password: the stored old one is not sent on arrival.
        ShadowToast.reset();
        // Toasts are reset first, so any automatic login attempt would leave a toast. The sleep
        // and the main-looper idle give a background answer time to post, and a null toast shows
        // that none came.
        LoginActivity login = open(LoginActivity.class, intent);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The old password is refused; the new one gets in.
        ((EditText) login.findViewById(R.id.login_pwd)).setText(TestSupport.PASSWORD);
        click(login.findViewById(R.id.login_submit));
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A new screen from the same intent is used for the new password, so the refused attempt
        // leaves no state behind. Success finishes it, starts MainActivity and stores the user row
        // again.
        LoginActivity fresh = loginScreen(intent, "abc123");
        waitFor(fresh::isFinishing);
        started(MainActivity.class);
        assertNotNull(((MyApplication) screen.getApplication()).getDaoSession().getUserEntityDao().load(1L));
    }

    @Test
    public void thePasswordRulesAreCheckedInOrder() {
        ModifyPwdActivity screen = TestSupport.start(ModifyPwdActivity.class);
        // Shared text of the three format rules: the new password must be 6 to 16 characters of
        // letters and digits, and case counts.
        String rule = "密码由6-16位英文字母和数字构成，字母区分大小写";
        // Each row is {old, new, repeat, expected toast}, ordered as the screen checks its rules:
        // old password, new password, format, repeat, match. A row breaks only its target rule and
        // passes the ones before it. " " counts as an empty new password. "abc12" has 5 characters
        // and the long one has 17, so both fall outside 6..16. "abc_123" holds a non-alphanumeric
        // character. "123456" and "abcdef" show that both letters and digits are needed. The last
        // row differs only in case.
        String[][] cases = {
                {"", "abc123", "abc123", "请输入原密码"},
                {"123456", " ", "", "请输入新密码"},
                {"123456", "123456", "123456", rule},
                {"123456", "abcdef", "abcdef", rule},
                {"123456", "abc12", "abc12", rule},
                {"123456", "abc_123", "abc_123", rule},
                {"123456", "abcdefghij1234567", "abcdefghij1234567", rule},
                {"123456", "abc123", "", "请再次输入新密码"},
                {"123456", "abc123", "ABC123", "两次输入密码不一致，请重新输入"}};
        // One screen is reused for all rows. Resetting toasts per row makes a row that shows no
        // toast fail with null rather than pass on the previous row's text. The assert message
        // names the new/repeat pair that failed.
        for (String[] c : cases) {
            ShadowToast.reset();
            fill(screen, c[0], c[1], c[2]);
            assertEquals(c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
    }
}
