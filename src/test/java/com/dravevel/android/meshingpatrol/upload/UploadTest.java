/*
 * Robolectric tests for OfflineDBUtils, which counts a user's stored offline rows and uploads them
 * through the app's API. Each test logs in and inserts rows into the DAO session: area and line
 * check-ins, logs, events, tables and downloaded tasks. It then runs upLoadData on a throwaway
 * Activity with a completion callback. Results are checked through upLoadCount and downLoadCount
 * and by asking the server, through HttpApiService, what arrived. The tests cover a full upload of
 * every group, a callback that must wait for slowed requests, and rows that must stay stored after
 * refusals, error statuses, photo failures and lost sends.
 */
package com.dravevel.android.meshingpatrol.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.check.Steps;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.download.entity.AreaCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.LineCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.http.HttpApiService;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.log.entity.LogEntity;
import com.dravevel.android.meshingpatrol.table.TableEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.HomeSteps.swapServerList;
import static com.dravevel.android.meshingpatrol.TestSupport.ACCOUNT;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static com.dravevel.android.meshingpatrol.check.Steps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home upload of every pending offline group, and the counts on stored rows. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * Built per test instance from the Robolectric application, so each test uses the DAO session
     * and API service of its own run.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final DaoSession db = app.getDaoSession();
    private final HttpApiService api = RetrofitHelper.getApiService();

    /**
     * Writes a real 16x16 PNG into the app's pictures directory and returns its path. nanoTime in
     * the name keeps the several photos made per row in separate files.
     */
    private String photo() throws Exception {
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "offline-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * A line check-in for the given task today with one entry and one exit photo. The attendance
     * is URL-encoded JSON giving states 1 and 3 to two people, and the first test reads a state of
     * 3 back from the server.
     */
    private LineCheckEntity lineCheck(long taskId) throws Exception {
        LineCheckEntity check = new LineCheckEntity();
        check.setTaskId(taskId);
        check.setDate(today());
        check.setInImg(new ArrayList<>(Collections.singletonList(photo())));
        check.setOutImg(new ArrayList<>(Collections.singletonList(photo())));
        check.setInTime(today() + " 08:00:00");
        check.setOutTime(today() + " 12:00:00");
        check.setUserId(1L);
        check.setCheckTime(today() + " 12:01:00");
        check.setPersonAttendanceInfo(URLEncoder.encode("[{\"personId\":1,\"state\":1},{\"personId\":101,\"state\":3}]", "utf-8"));
        return check;
    }

    /**
     * An event for user 1 with one freshly written photo, dated today.
     */
    private EventEntity event() throws Exception {
        EventEntity event = new EventEntity();
        event.setUserId(1L);
        event.setEventName("离线上报事件");
        event.setEventHappenPlace("东坡一号样线");
        event.setEventPictureUrl(new ArrayList<>(Collections.singletonList(photo())));
        event.setType("4");
        event.setStationId("1");
        event.setLat("31.05");
        event.setLng("103.2");
        event.setEventContent("离线");
        event.setAddTime(today() + " 18:10:00");
        event.setState(-1);
        return event;
    }

    /**
     * A downloaded line task for the given day and user, with status "-1". The first test makes
     * three of these to show that only user 1's rows are counted.
     */
    private OfflineDownLoadLineEntity downloaded(int taskId, String day, long userId) {
        OfflineDownLoadLineEntity line = new OfflineDownLoadLineEntity();
        line.setTaskId(taskId);
        line.setPatrolTime(day);
        line.setStatus("-1");
        line.setUserId(userId);
        return line;
    }

    @Test
    public void uploadSendsEveryGroupAndCountsFollow() throws Exception {
        Steps.login(ACCOUNT, "1");
        String month = today().substring(0, 7);
        int taskId = 0;
        // Picks today's line task from the server's list for the month, up to 31 rows, so the
        // stored check-in refers to a task the server knows. taskId stays 0 if none falls today.
        for (OfflineDownLoadLineEntity line : api.getLineCheckList(month, 1, 31, 0).blockingFirst().getDatas()) {
            if (today().equals(line.getPatrolTime())) {
                taskId = line.getTaskId();
            }
        }
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        // An area check-in for area 11, the same area as the downloaded area row below.
        db.getAreaCheckEntityDao().insert(new AreaCheckEntity(null, new ArrayList<>(Collections.singletonList(photo())),
                new ArrayList<>(Collections.singletonList(photo())), today() + " 17:00:00", today() + " 09:00:00",
                today(), today() + " 17:01:00", 11L, 1L, 0));
        db.getLineCheckEntityDao().insert(lineCheck(taskId));
        LogEntity log = new LogEntity();
        log.setUserId(1L);
        log.setPatrolTime(today());
        log.setPatrolUrl(photo() + "," + photo());
        log.setPatrolContent("离线巡护日志");
        log.setAddTime(today() + " 18:00:00");
        log.setStatus(-1);
        db.getLogEntityDao().insert(log);
        db.getEventEntityDao().insert(event());
        TableEntity table = new TableEntity();
        table.setUserId(1L);
        table.setLineType("panda");
        table.setData("{\"place\":\"东坡\",\"count\":2}");
        db.getTableEntityDao().insert(table);
        // A log belonging to user 2. It is neither counted nor sent, and it is the one log left
        // after the upload.
        LogEntity other = new LogEntity();
        other.setUserId(2L);
        other.setPatrolUrl("");
        db.getLogEntityDao().insert(other);
        // Two downloaded lines for user 1, today and tomorrow, plus one for user 2 that is not
        // counted.
        db.getOfflineDownLoadLineEntityDao().insertInTx(downloaded(taskId, today(), 1L), downloaded(taskId + 1, tomorrow, 1L),
                downloaded(taskId, today(), 2L));
        OfflineDownLoadAreaEntity area = new OfflineDownLoadAreaEntity();
        area.setUserId(1L);
        area.setResponsibleAreaId(11L);
        // Three work days for area 11. The upload removes today and keeps tomorrow and the far
        // date.
        area.setWorkDays(new ArrayList<>(Arrays.asList(today(), tomorrow, "2099-01-01")));
        db.getOfflineDownLoadAreaEntityDao().insert(area);

        OfflineDBUtils utils = new OfflineDBUtils(app);
        // For user 1 there are five pending uploads (area check-in, line check-in, log, event,
        // table) and five download items (two lines plus three work days).
        assertEquals(5, utils.upLoadCount());
        assertEquals(5, utils.downLoadCount());
        final boolean[] done = {false};
        utils.upLoadData(Robolectric.buildActivity(Activity.class).setup().get(), () -> done[0] = true);
        // Both the callback flag and a zero count are awaited before the server is checked.
        waitFor(() -> done[0] && utils.upLoadCount() == 0);

        // Today's line task and today's work day are removed, so 5 − 2 = 3 remain.
        assertEquals(3, utils.downLoadCount());
        assertEquals(1, db.getLogEntityDao().loadAll().size());
        // Once the area check-in is in, the server's work days for the area no longer include
        // today.
        assertFalse(api.getAreaPatrol().blockingFirst().getData().getWorkDays().contains(today()));
        assertEquals(3, api.getLineCheckDetails(taskId + "", today(), 1).blockingFirst().getData()
                .getAllJoinPersonInfo().get(0).getState());
        boolean logSent = false;
        for (LogEntity sent : api.getPatrolList(50, 1, month).blockingFirst().getDatas()) {
            // A sent log with two comma-separated paths shows that both local photos were uploaded
            // and replaced.
            logSent |= "离线巡护日志".equals(sent.getPatrolContent()) && sent.getPatrolUrl().split(",").length == 2;
        }
        assertTrue(logSent);
        boolean eventSent = false;
        for (EventEntity sent : api.getReportList(50, 1, "", "", month).blockingFirst().getDatas()) {
            eventSent |= "离线上报事件".equals(sent.getEventName());
        }
        assertTrue(eventSent);
    }

    /** The callback comes once every row of a group is in, not with the first answer, whatever their order. */
    @Test
    public void callbackWaitsForEveryRow() throws Exception {
        PatrolServer server = TestSupport.server();
        Steps.login(ACCOUNT, "1");
        db.getEventEntityDao().insertInTx(event(), event());
        // One line check-in for each task the server lists, at most two, plus two events, so two
        // groups each hold two rows.
        for (OfflineDownLoadLineEntity line : api.getLineCheckList(today().substring(0, 7), 1, 2, 0).blockingFirst().getDatas()) {
            db.getLineCheckEntityDao().insert(lineCheck(line.getTaskId()));
        }
        // The event and attendance calls are slowed so their answers arrive late and in no fixed
        // order.
        server.slow("saveReport");
        server.slow("saveCheckWorkAttendance");
        OfflineDBUtils utils = new OfflineDBUtils(app);
        List<Integer> left = new ArrayList<>();
        // The callback records the pending count at the moment it runs. Only 0 shows that every
        // row was in before it fired.
        utils.upLoadData(Robolectric.buildActivity(Activity.class).setup().get(), () -> left.add(utils.upLoadCount()));
        waitFor(() -> !left.isEmpty());
        assertEquals(Integer.valueOf(0), left.get(0));
    }

    /** A row the server refuses, answers with an error status or never gets, or whose photos fail, stays stored and counted; the progress closes. */
    @Test
    public void refusedRowStays() throws Exception {
        PatrolServer server = TestSupport.server();
        Steps.login(ACCOUNT, "1");
        // Task 999999 is not on the server, which answers with an error message shown as a toast,
        // and the row stays stored.
        db.getLineCheckEntityDao().insert(lineCheck(999999));
        OfflineDBUtils utils = new OfflineDBUtils(app);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        utils.upLoadData(home, () -> { });
        waitFor(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, utils.upLoadCount());

        // With the task list null the server answers with an error status. The close of the latest
        // dialog marks the end of the run.
        swapServerList(server, "tasks", null);
        utils.upLoadData(home, () -> { });
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, utils.upLoadCount());

        // the photo upload fails
        swapServerList(server, "files", null);
        utils.upLoadData(home, () -> { });
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, utils.upLoadCount());

        // sent again with photos already on the server, the send itself is lost to the network
        LineCheckEntity check = db.getLineCheckEntityDao().loadAll().get(0);
        // Remote URLs as photos mean no file upload is needed, so only the final send is cut off
        // when the network is turned off.
        check.setInImg(new ArrayList<>(Collections.singletonList("http://api.patrol.example/api/files/line-enter.png")));
        check.setOutImg(new ArrayList<>(Collections.singletonList("http://api.patrol.example/api/files/line-leave.png")));
        db.getLineCheckEntityDao().update(check);
        Steps.network(false);
        utils.upLoadData(home, () -> { });
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The network is turned back on right after the run, before the count is checked.
        Steps.network(true);
        assertEquals(1, utils.upLoadCount());
    }
}
