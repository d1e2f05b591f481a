/*
 * Robolectric tests of MainActivity, each run after TestSupport logs the seeded account in to a
 * server whose lists HomeSteps can read. Tests open the home screen with home(), which binds
 * XunService first. They then drive it with clicks, key events and simulated GPS fixes, and check
 * the counters, the server's "tracks" rows, notifications, toasts and the screens started. Two
 * tests wait for the version dialog; the emergency test cancels it before opening its own dialog.
 */
package com.dravevel.android.meshingpatrol;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.daqsoft.videocall.openvcall.ui.LiveActivity;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.check.CheckWorkActivity;
import com.dravevel.android.meshingpatrol.check.MineCheckListActivity;
import com.dravevel.android.meshingpatrol.download.DownloadActivity;
import com.dravevel.android.meshingpatrol.event.EventListActivity;
import com.dravevel.android.meshingpatrol.event.EventUploadActivity;
import com.dravevel.android.meshingpatrol.http.HttpApiService;
import com.dravevel.android.meshingpatrol.leave.AskForLeaveActivity;
import com.dravevel.android.meshingpatrol.line.LineTaskListActivity;
import com.dravevel.android.meshingpatrol.log.LogListActivity;
import com.dravevel.android.meshingpatrol.log.WriteLogActivity;
import com.dravevel.android.meshingpatrol.mine.MineActivity;
import com.dravevel.android.meshingpatrol.notice.NoticeActivity;
import com.dravevel.android.meshingpatrol.service.XunService;
import com.dravevel.android.meshingpatrol.table.TableEntity;
import com.dravevel.android.meshingpatrol.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.HomeSteps.dialogView;
import static com.dravevel.android.meshingpatrol.HomeSteps.field;
import static com.dravevel.android.meshingpatrol.HomeSteps.home;
import static com.dravevel.android.meshingpatrol.HomeSteps.serverList;
import static com.dravevel.android.meshingpatrol.HomeSteps.started;
import static com.dravevel.android.meshingpatrol.HomeSteps.startedLater;
import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: counters, position reporting, version check, emergency call; its tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept from login so tests can read its lists through HomeSteps.serverList.
     */
    private PatrolServer server;

    @Before
    public void login() throws Exception {
        // The server is set up before login, because login signs in against it.
        server = TestSupport.server();
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void back(MainActivity home) {
        // One ACTION_DOWN event per press; no ACTION_UP follows it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The running posting loops of the position service the home screen is bound to. */
    private static long postingLoops() throws Exception {
        // Counts live threads whose class is an inner class of XunService.MyBinder and whose
        // this$1 field refers to the binder MainActivity holds, so threads started by any other
        // binder are not counted.
        long loops = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getClass().getEnclosingClass() == XunService.MyBinder.class) {
                Field binder = thread.getClass().getDeclaredField("this$1");
                binder.setAccessible(true);
                loops += binder.get(thread) == MainActivity.myBinder ? 1 : 0;
            }
        }
        return loops;
    }

    @Test
    public void countersComeFromTheServerAndTheDatabaseAndResetOnARefusedAnswer() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession().getTableEntityDao()
                .insert(new TableEntity(null, 1L, "panda", "{\"place\":\"东坡\"}"));
        MainActivity home = home();
        // The counters load asynchronously. Today's counter is awaited, and the other three are
        // expected to be set by then.
        waitFor(() -> text(home, R.id.main_today).equals("1"));
        assertEquals("12", text(home, R.id.main_future));
        assertEquals("4", text(home, R.id.main_missing));
        assertEquals("4", text(home, R.id.main_end));
        waitFor(() -> home.findViewById(R.id.main_message).getVisibility() == View.VISIBLE);
        // A badge of 3, which everyTileOpensItsScreen finds again as the sum of NoticeActivity's
        // message and notice extras.
        assertEquals("3", text(home, R.id.main_message));
        assertEquals("0", text(home, R.id.main_download_count));
        assertEquals("1", text(home, R.id.main_upload_count));

        // The session is no longer known: a refresh puts the line counters back to 0.
        HttpApiService.REQUESTMAP.put("token", "expired");
        home.onRefresh();
        waitFor(() -> text(home, R.id.main_today).equals("0") && home.findViewById(R.id.main_message).getVisibility() == View.GONE
                && "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Checked after the wait, because the wait covers only today's counter.
        assertEquals("0", text(home, R.id.main_future));
    }

    @Test
    public void positionReportingSendsFixesShowsItsNotificationAndStopsBeforeTheDoubleBackExit() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Grants location permission and enables GPS on the shadow LocationManager so that the
        // service receives the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        MainActivity home = home();
        View icon = home.findViewById(R.id.image_postion);

        click(icon);
        assertTrue(icon.isSelected());
        // Exactly one notification is shown while reporting is on.
        assertEquals(1, shadowOf(notifications).size());
        // The code asks for no run-time permission and gives the notification no channel: a target below 23 only.
        assertTrue(home.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.05);
        fix.setLongitude(103.2);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to GPS listeners. The server should then hold one track with status
        // "1", the user's name and a fixed place text rather than the coordinates.
        shadowOf(locations).simulateLocation(fix);
        waitFor(() -> serverList(server, "tracks").size() == 1);
        Object point = serverList(server, "tracks").get(0);
        assertEquals("1", field(point, "status"));
        assertEquals("张伟", field(point, "name"));
        assertEquals("四川省阿坝藏族羌族自治州汶川县东坡保护站", field(point, "position"));

        click(icon);
        assertFalse(icon.isSelected());
        assertEquals(0, shadowOf(notifications).size());
        // Turning reporting off sends one more track, with status "2", and removes the
        // notification.
        waitFor(() -> serverList(server, "tracks").size() == 2);
        assertEquals("2", field(serverList(server, "tracks").get(1), "status"));
        assertFalse(home.isFinishing());

        // Reporting on again within the first loop's ten-second sleep: that loop ends when it wakes.
        click(icon);
        // Two loops: the new one, and the first one, which is still asleep.
        assertEquals(2, postingLoops());
        // A 12 s limit covers the first loop's ten-second sleep plus some slack; the count is
        // polled every 100 ms.
        long end = System.currentTimeMillis() + 12000;
        while (postingLoops() > 1 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(1, postingLoops());
        // The second back stops it, sends the last position, then exits.
        back(home);
        // The first back press only shows the toast.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        back(home);
        waitFor(home::isFinishing);
        assertEquals(0, shadowOf(notifications).size());
        // The last track sent on exit has status "2", as when reporting is switched off by the
        // icon.
        assertEquals("2", field(serverList(server, "tracks").get(serverList(server, "tracks").size() - 1), "status"));
    }

    @Test
    public void backExitsOnlyWhenPressedAgainWithinTwoSeconds() throws Exception {
        MainActivity home = home();
        back(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again;
        // the toast reset makes the following assert see a newly shown toast.
        Thread.sleep(2100);
        ShadowToast.reset();
        back(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        // The third press comes within two seconds of the second, so the screen finishes.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloadedForTheInstaller() throws Exception {
        MainActivity home = home();
        // The version dialog opens after the home screen's version request answers, so the test
        // waits until its button exists.
        waitFor(() -> dialogView(R.id.version_sure) != null);
        assertEquals("发现新版本 1.1", ((TextView) dialogView(R.id.version_title)).getText().toString());
        assertEquals("1.修复已知问题\n2.优化巡护打卡", ((TextView) dialogView(R.id.version_content)).getText().toString());
        click(dialogView(R.id.version_sure));
        // startedLater skips any earlier starts until the ACTION_VIEW intent that hands the
        // downloaded package to the installer.
        Intent install = startedLater(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package must be saved, non-empty, as Download/patrol.apk under the app's external
        // files directory.
        File saved = new File(new File(home.getExternalFilesDir(null), "Download"), "patrol.apk");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theEmergencyTileOpensTheCallScreenOfTheUsersMeeting() throws Exception {
        MainActivity home = home();
        waitFor(() -> dialogView(R.id.version_sure) != null);
        // Cancels the version dialog first, so the emergency dialog's views are found in the only
        // dialog still shown.
        click(dialogView(R.id.version_cancel));
        click(home.findViewById(R.id.main_emergency_report));
        waitFor(() -> dialogView(R.id.include_video_sure) != null);
        assertEquals("东坡站应急会商", ((TextView) dialogView(R.id.include_video_title)).getText().toString());
        click(dialogView(R.id.include_video_sure));
        // The call screen opens after a background key chain, so its start is awaited with
        // startedLater.
        Intent call = startedLater(intent -> LiveActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals("东坡站应急会商", call.getStringExtra("title"));
    }

    @Test
    public void everyTileOpensItsScreen() throws Exception {
        MainActivity home = home();
        // Each id's index in this array is the type extra expected, from today 0 up to finished 3.
        int[] lines = {R.id.main_today_ll, R.id.main_future_ll, R.id.main_missing_ll, R.id.main_finish_ll};
        for (int type = 0; type < lines.length; type++) {
            click(home.findViewById(lines[type]));
            // started consumes the intent it checks, so each pass of the loop sees only the start
            // its own click made.
            assertEquals(type, started(LineTaskListActivity.class).getIntExtra("type", -1));
        }
        // Pairs of a tile's view id and the screen class that tile must start.
        Object[][] tiles = {
                {R.id.main_report_event, EventUploadActivity.class}, {R.id.main_event_list, EventListActivity.class},
                {R.id.main_write_dairy, WriteLogActivity.class}, {R.id.main_dairy_list, LogListActivity.class},
                {R.id.main_check_sign, CheckWorkActivity.class}, {R.id.main_check_info, MineCheckListActivity.class},
                {R.id.main_check_level, AskForLeaveActivity.class}, {R.id.main_download, DownloadActivity.class},
                {R.id.main_mine, MineActivity.class}};
        for (Object[] tile : tiles) {
            click(home.findViewById((Integer) tile[0]));
            started((Class<?>) tile[1]);
        }
        click(home.findViewById(R.id.main_report_manager));
        Intent web = started(WebActivity.class);
        assertEquals("监测记录", web.getStringExtra("title"));
        assertEquals("file:///android_asset/dist/view/wolong-home.html", web.getStringExtra("url"));
        // The badge is awaited so that the counts are loaded before the message tile passes them
        // on.
        waitFor(() -> home.findViewById(R.id.main_message).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.main_fl_message));
        Intent notice = started(NoticeActivity.class);
        assertEquals(3, notice.getIntExtra("message", 0) + notice.getIntExtra("notice", 0));
        click(home.findViewById(R.id.ll_mine_down_load));
        // With no downloads, this tile shows a toast instead of starting a screen.
        assertEquals("您还未有下载考勤单", ShadowToast.getTextOfLatestToast());
    }
}
