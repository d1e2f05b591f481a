/*
 * Drives line and area check-in end to end under Robolectric against the replacement server. A
 * logged-in user opens CheckWorkActivity, taps a task row or the area button, fills
 * LineCheckWorkDetailsActivity, and saves a draft or sends it. Each result is checked three ways:
 * through the app's own Retrofit service, through the server's internal lists, and through the
 * app's database. Tests that change server state first take the server from TestSupport.server,
 * which resets it to its seed. The After step turns the network back on, so an offline test leaves
 * no offline state behind. Private helpers build GPS fixes, read a task's details back, wait for a
 * progress dialog to close and rewrite a server task's photos.
 */
package com.dravevel.android.meshingpatrol.check;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.download.entity.AreaCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.LineCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.event.Screens;
import com.dravevel.android.meshingpatrol.http.HttpApiService;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.HomeSteps.field;
import static com.dravevel.android.meshingpatrol.HomeSteps.serverList;
import static com.dravevel.android.meshingpatrol.HomeSteps.swapServerList;
import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.TestSupport.ACCOUNT;
import static com.dravevel.android.meshingpatrol.TestSupport.AREA_ACCOUNT;
import static com.dravevel.android.meshingpatrol.TestSupport.start;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static com.dravevel.android.meshingpatrol.check.Steps.lineRow;
import static com.dravevel.android.meshingpatrol.check.Steps.network;
import static com.dravevel.android.meshingpatrol.check.Steps.next;
import static com.dravevel.android.meshingpatrol.check.Steps.photo;
import static com.dravevel.android.meshingpatrol.check.Steps.pick;
import static com.dravevel.android.meshingpatrol.check.Steps.row;
import static com.dravevel.android.meshingpatrol.check.Steps.text;
import static com.dravevel.android.meshingpatrol.check.Steps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Line and area check-in from CheckWorkActivity, as the home screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * Taken anew in setUp because every test gets a new application, and with it a new database
     * session.
     */
    private DaoSession db;

    @Before
    public void setUp() {
        db = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    /**
     * Runs after every test, failed ones included, so a test that switched the network off never
     * leaves it off for the next one.
     */
    @After
    public void online() throws Exception {
        network(true);
    }

    /**
     * The time is set to now; a Location otherwise carries time 0, which reads as a very old fix.
     */
    private static Location fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /**
     * Asks the server directly, outside any screen, and blocks until the first answer arrives. The
     * task id is sent as a string and the third argument is fixed at 1.
     */
    private OfflineDownLoadLineDetailsEntity details(int taskId, String day) {
        return RetrofitHelper.getApiService().getLineCheckDetails(taskId + "", day, 1).blockingFirst().getData();
    }

    /** Waits until a progress dialog shown after the given count of dialogs has closed, that is its request answered. */
    private static void answered(int shownBefore) throws Exception {
        // The size check needs a dialog newer than the count taken before the action. The showing
        // check needs the latest dialog to be dismissed. So an older, already closed dialog cannot
        // end the wait. Example: with 3 dialogs shown before, the wait ends only once a fourth
        // exists and is no longer showing.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shownBefore && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Gives the server's checked-in task of that day these entry photos and no leave photo. */
    private static void serverPhotos(PatrolServer server, String day, String... entry) throws Exception {
        // Only tasks of the given day that are also marked done are changed. field's values are
        // compared as text, so done must equal the string true.
        for (Object task : serverList(server, "tasks")) {
            if (day.equals(field(task, "patrolTime")) && "true".equals(field(task, "done"))) {
                for (String name : new String[]{"enterPictures", "leavePictures"}) {
                    Field photos = task.getClass().getDeclaredField(name);
                    photos.setAccessible(true);
                    // Entry photos get a new mutable copy of the given names and leave photos an
                    // empty list, the shape of a check-in with no leave photo.
                    photos.set(task, name.equals("enterPictures") ? new ArrayList<>(Arrays.asList(entry)) : new ArrayList<String>());
                }
            }
        }
    }

    /** Today's task is saved as a draft, then checked in with its photos and a person's state; the draft goes. */
    @Test
    public void lineCheckInUploadsPhotosAndStates() throws Exception {
        Steps.login(ACCOUNT, "1");
        // Location permission, an enabled GPS provider and a last-known fix are set before the
        // list opens, so the details screen has a location source from the start.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.05, 103.2));
        CheckWorkActivity list = start(CheckWorkActivity.class);
        // Today's row exists only after the list's request is answered.
        waitFor(() -> lineRow(list, today()) != null);
        lineRow(list, today()).findViewById(R.id.item_line_check_upload).performClick();
        LineCheckWorkDetailsActivity draft = next(list, LineCheckWorkDetailsActivity.class);
        // The id is kept from the intent so the task can be read back from the server after
        // sending.
        int taskId = draft.getIntent().getIntExtra("id", 0);
        waitFor(() -> "东坡一号样线".equals(text(draft, R.id.line_name)));
        // The address stamped on the photos is that of the new fix, not of the last known one.
        shadowOf(locations).simulateLocation(fix(31.08, 103.26));
        // The wait passes only once the details screen has turned the new fix into the expected
        // address in its address field.
        waitFor(() -> "四川省阿坝藏族羌族自治州汶川县西河保护站".equals(field(draft, "address")));

        // One photo each for entry and leave, then save. The screen closes at once, without a
        // server round trip, and leaves exactly one line-details draft in the database.
        photo(draft, R.id.line_entry_recycler);
        photo(draft, R.id.line_leave_recycler);
        click(draft.findViewById(R.id.line_save));
        assertTrue(draft.isFinishing());
        assertEquals(1, db.getOfflineDownLoadLineDetailsEntityDao().loadAll().size());

        // Building a new screen from the same intent loads the draft back. Choice 2 on the first
        // person row is the state 2 that the server is later expected to hold.
        LineCheckWorkDetailsActivity details = Robolectric
                .buildActivity(LineCheckWorkDetailsActivity.class, draft.getIntent()).setup().get();
        row(details, R.id.line_check_recycler, 0).findViewById(R.id.item_line_check_ll).performClick();
        pick(details, 2);
        assertEquals("迟到", ((TextView) row(details, R.id.line_check_recycler, 0)
                .findViewById(R.id.item_line_check_status)).getText().toString());
        // Sending closes the screen once it is done. The server must then hold an uploaded entry
        // photo URL, one leave photo and state 2. Both the pending check-in table and the draft
        // table must be empty.
        click(details.findViewById(R.id.line_upload));
        waitFor(details::isFinishing);

        OfflineDownLoadLineDetailsEntity saved = details(taskId, today());
        assertTrue(saved.getEnterDetectionPictureUrl().get(0).startsWith("http://api.patrol.example/api/files/upload-"));
        assertEquals(1, saved.getLeaveDetectionPictureUrl().size());
        assertEquals(2, saved.getAllJoinPersonInfo().get(0).getState());
        assertTrue(db.getLineCheckEntityDao().loadAll().isEmpty());
        assertTrue(db.getOfflineDownLoadLineDetailsEntityDao().loadAll().isEmpty());
    }

    /** The line list's rules: paging, the day check, the checked filter's correction and the photo checks; the month and page after a return. */
    @Test
    public void lineRowsFollowDayAndStatus() throws Exception {
        PatrolServer server = TestSupport.server();
        Steps.login(ACCOUNT, "1");
        ActivityController<CheckWorkActivity> screen = Robolectric.buildActivity(CheckWorkActivity.class).setup();
        CheckWorkActivity list = screen.get();
        waitFor(() -> lineRow(list, today()) != null);
        // More than ten rows means a second page has loaded, so the later count of exactly ten
        // proves the list restarted at page 1.
        waitFor(() -> lineRow(list, today()) != null && CheckWorkActivity.lineList.size() > 10);

        // back from a task's screen with two pages loaded, the list starts again at page 1
        lineRow(list, today()).findViewById(R.id.item_line_check_upload).performClick();
        // started only reads the intent the list started, so no task screen is built. The list is
        // paused and stopped as if covered, given a cancelled result, and then brought back.
        Intent task = Steps.started(list, LineCheckWorkDetailsActivity.class);
        int loaded = CheckWorkActivity.lineList.size();
        screen.pause().stop();
        shadowOf(list).receiveResult(task, Activity.RESULT_CANCELED, null);
        screen.restart().resume();
        // Waiting for the size to change and then settling lets the reload finish before the rows
        // are counted.
        waitFor(() -> CheckWorkActivity.lineList.size() != loaded);
        Steps.settle();
        assertEquals(10, CheckWorkActivity.lineList.size());

        // A row other than today's, taken at index 5, is refused with the expected toast, and no
        // details screen is started.
        View later = lineRow(list, CheckWorkActivity.lineList.get(5).getPatrolTime());
        later.findViewById(R.id.item_line_check_upload).performClick();
        assertEquals("打卡时间错误，该任务不可打卡", ShadowToast.getTextOfLatestToast());
        assertNull(Steps.started(list, LineCheckWorkDetailsActivity.class));

        // Picks index 1 in the status filter; yesterday's row then carries the correction label
        // checked below.
        click(list.findViewById(R.id.check_work_line_status));
        pick(list, 1);
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        // the server's check-in of that day has two entry photos and no leave photo
        serverPhotos(server, yesterday, "http://api.patrol.example/api/files/line-enter.png",
                "http://api.patrol.example/api/files/line-leave.png");
        // The server task was rewritten before the row is tapped, so the correction screen works
        // on two entry photos and no leave photo.
        waitFor(() -> lineRow(list, yesterday) != null);
        assertEquals("考勤纠错", ((TextView) lineRow(list, yesterday).findViewById(R.id.item_line_check_upload)).getText().toString());
        lineRow(list, yesterday).findViewById(R.id.item_line_check_upload).performClick();
        LineCheckWorkDetailsActivity correction = next(list, LineCheckWorkDetailsActivity.class);
        // A correction opens with type 2 and hides the photo section. Only the person state
        // changes, to choice 4, while the server keeps the two entry photos it already had.
        assertEquals(2, correction.getIntent().getIntExtra("type", 0));
        int taskId = correction.getIntent().getIntExtra("id", 0);
        waitFor(() -> "东坡二号样线".equals(text(correction, R.id.line_name)));
        assertEquals(View.GONE, correction.findViewById(R.id.check_work_details_picture_ll).getVisibility());
        row(correction, R.id.line_check_recycler, 0).findViewById(R.id.item_line_check_ll).performClick();
        pick(correction, 4);
        click(correction.findViewById(R.id.line_upload));
        waitFor(correction::isFinishing);
        OfflineDownLoadLineDetailsEntity saved = details(taskId, yesterday);
        assertEquals(4, saved.getAllJoinPersonInfo().get(0).getState());
        assertEquals(2, saved.getEnterDetectionPictureUrl().size());

        // a month picked before leaving the screen stays the filter after the return (last year has no tasks)
        click(list.findViewById(R.id.check_work_line_month));
        // Last year has no tasks, so a month of that year must bring up the empty view.
        Screens.pick(list, Calendar.getInstance().get(Calendar.YEAR) - 1);
        waitFor(() -> list.findViewById(R.id.frame_no_data).getVisibility() == View.VISIBLE);
        // The dialog count is taken before the restart, so answered waits for the progress dialog
        // of the reload that the restart triggers.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.pause().stop().restart().resume();
        answered(shown);
        // onRefresh is called directly, so the spinner is switched on by hand and its turning off
        // marks the answer. The empty view still showing proves a refresh also keeps the picked
        // month.
        SwipeRefreshLayout refresh = list.findViewById(R.id.refresh_line_check);
        refresh.setRefreshing(true);
        list.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.frame_no_data).getVisibility());
    }

    /** Line check-in error paths: no photo is refused, also when the details were refused; a failed send keeps the check-in offline. */
    @Test
    public void failedLineCheckInIsKeptOffline() throws Exception {
        PatrolServer server = TestSupport.server();
        Steps.login(ACCOUNT, "1");
        CheckWorkActivity list = start(CheckWorkActivity.class);
        waitFor(() -> lineRow(list, today()) != null);
        // put returns the previous token, which is kept so it can be restored. With the expired
        // token the details request is refused, and the photo check still refuses a send without
        // photos.
        String token = HttpApiService.REQUESTMAP.put("token", "expired");
        int shown = ShadowDialog.getShownDialogs().size();
        lineRow(list, today()).findViewById(R.id.item_line_check_upload).performClick();
        LineCheckWorkDetailsActivity refused = next(list, LineCheckWorkDetailsActivity.class);
        answered(shown);
        click(refused.findViewById(R.id.line_upload));
        assertEquals("请选择进入监测区域照片", ShadowToast.getTextOfLatestToast());
        HttpApiService.REQUESTMAP.put("token", token);

        // With the real token back, the details load, and a send without photos is refused in the
        // same way.
        lineRow(list, today()).findViewById(R.id.item_line_check_upload).performClick();
        LineCheckWorkDetailsActivity details = next(list, LineCheckWorkDetailsActivity.class);
        waitFor(() -> "东坡一号样线".equals(text(details, R.id.line_name)));
        click(details.findViewById(R.id.line_upload));
        assertEquals("请选择进入监测区域照片", ShadowToast.getTextOfLatestToast());

        photo(details, R.id.line_entry_recycler);
        photo(details, R.id.line_leave_recycler);
        // With the network off, the send fails but the screen still closes. One pending check-in
        // is stored for today, with one entry photo and the person list URL-encoded, where a JSON
        // array begins with %5B.
        network(false);
        click(details.findViewById(R.id.line_upload));
        waitFor(details::isFinishing);
        List<LineCheckEntity> stored = db.getLineCheckEntityDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(today(), stored.get(0).getDate());
        assertEquals(1, stored.get(0).getInImg().size());
        assertTrue(stored.get(0).getPersonAttendanceInfo().startsWith("%5B"));

        // a send the server answers with an error status is kept offline too
        network(true);
        LineCheckWorkDetailsActivity again = Robolectric
                .buildActivity(LineCheckWorkDetailsActivity.class, details.getIntent()).setup().get();
        waitFor(() -> "东坡一号样线".equals(text(again, R.id.line_name)));
        photo(again, R.id.line_entry_recycler);
        photo(again, R.id.line_leave_recycler);
        // Replacing the server's task list with null makes the send come back with an error status
        // rather than a network failure. The pending table still holds a single check-in
        // afterwards.
        swapServerList(server, "tasks", null);
        click(again.findViewById(R.id.line_upload));
        waitFor(again::isFinishing);
        assertEquals(1, db.getLineCheckEntityDao().loadAll().size());
    }

    /**
     * Logs in as the area user and checks the area panel: it is shown, the line/area switch is
     * hidden and today's date appears. Tapping the panel's button must open the details screen for
     * area id 11, dated today. Both area tests start from the screen this returns.
     */
    private LineCheckWorkDetailsActivity openAreaCheckIn() throws Exception {
        Steps.login(AREA_ACCOUNT, "2");
        CheckWorkActivity screen = start(CheckWorkActivity.class);
        waitFor(() -> screen.findViewById(R.id.check_area_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.check_work_rg).getVisibility());
        assertEquals(today(), text(screen, R.id.check_area_time));
        click(screen.findViewById(R.id.check_area_upload));
        LineCheckWorkDetailsActivity details = next(screen, LineCheckWorkDetailsActivity.class);
        assertEquals("11", details.getIntent().getStringExtra("id"));
        assertEquals(today(), text(details, R.id.area_time));
        return details;
    }

    /** The number the replacement server gives an uploaded file (upload-N.png), in the order of the uploads. */
    private static int uploadNumber(String url) {
        // Every non-digit is dropped and the rest parsed, so upload-7.png gives 7. This relies on
        // the server's number being the only digits in the URL.
        return Integer.parseInt(url.replaceAll("\\D", ""));
    }

    /** On a work day the area user saves a draft, reopens it and checks in; the server counts the day and the draft goes. */
    @Test
    public void areaCheckInOnWorkDay() throws Exception {
        PatrolServer server = TestSupport.server();
        LineCheckWorkDetailsActivity draft = openAreaCheckIn();
        photo(draft, R.id.line_entry_recycler);
        click(draft.findViewById(R.id.line_save));
        assertTrue(draft.isFinishing());
        // An area draft is stored with type -1 and today's date. Reopening with the same intent
        // must show its single entry photo.
        AreaCheckEntity saved = db.getAreaCheckEntityDao().loadAll().get(0);
        assertEquals(-1, saved.getType());
        assertEquals(today(), saved.getDate());

        LineCheckWorkDetailsActivity details = Robolectric
                .buildActivity(LineCheckWorkDetailsActivity.class, draft.getIntent()).setup().get();
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.line_entry_recycler)).getAdapter().getItemCount());
        photo(details, R.id.line_leave_recycler);
        click(details.findViewById(R.id.line_upload));
        waitFor(details::isFinishing);
        // the entry photo, uploaded first, is stored as the entry (in) photo
        List<?> checks = serverList(server, "areaChecks");
        // The newest server check is the one just sent. Its entry URL having the lower upload
        // number proves the first upload, the entry photo, went to inImgUrl.
        Object check = checks.get(checks.size() - 1);
        assertTrue(uploadNumber(field(check, "inImgUrl")) < uploadNumber(field(check, "outImgUrl")));
        // Once checked in, today is no longer among the work days the server reports for the area,
        // and the draft is gone.
        OfflineDownLoadAreaEntity area = RetrofitHelper.getApiService().getAreaPatrol().blockingFirst().getData();
        assertFalse(area.getWorkDays().contains(today()));
        assertTrue(db.getAreaCheckEntityDao().loadAll().isEmpty());
    }

    /** Area check-in error path: a failed send is kept offline as an area check-in of type 0. */
    @Test
    public void failedAreaCheckInIsKeptOffline() throws Exception {
        // With the network off, the failed send is kept as one area check-in of type 0 for today.
        // It holds its leave photo and area id 11, the id openAreaCheckIn saw in the intent.
        LineCheckWorkDetailsActivity details = openAreaCheckIn();
        photo(details, R.id.line_entry_recycler);
        photo(details, R.id.line_leave_recycler);
        network(false);
        click(details.findViewById(R.id.line_upload));
        waitFor(details::isFinishing);
        List<AreaCheckEntity> stored = db.getAreaCheckEntityDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(0, stored.get(0).getType());
        assertEquals(today(), stored.get(0).getDate());
        assertEquals(1, stored.get(0).getOutImg().size());
        assertEquals(Long.valueOf(11), stored.get(0).getAreaId());
    }
}
