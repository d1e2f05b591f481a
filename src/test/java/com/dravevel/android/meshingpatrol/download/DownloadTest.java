/*
 * Drives the download screen against the replacement server, then checks what landed in the app's
 * DAO session: line, area, coordinate and details rows, plus the screen that lists the stored
 * package. A second test widens the date range and slows the answer for today, so the screen has
 * to wait for every line's details before it closes. The third test downloads a package, cuts the
 * network through Steps.network, checks in from the package, and uploads once the network is back.
 * Every test ends online again through the @After method.
 */
package com.dravevel.android.meshingpatrol.download;

import android.view.View;
import android.widget.RadioButton;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.check.Steps;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.check.CheckWorkActivity;
import com.dravevel.android.meshingpatrol.check.LineCheckWorkDetailsActivity;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.event.Screens;
import com.dravevel.android.meshingpatrol.upload.OfflineDBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.TestSupport.ACCOUNT;
import static com.dravevel.android.meshingpatrol.TestSupport.start;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static com.dravevel.android.meshingpatrol.check.Steps.lineRow;
import static com.dravevel.android.meshingpatrol.check.Steps.network;
import static com.dravevel.android.meshingpatrol.check.Steps.next;
import static com.dravevel.android.meshingpatrol.check.Steps.photo;
import static com.dravevel.android.meshingpatrol.check.Steps.text;
import static com.dravevel.android.meshingpatrol.check.Steps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The offline package for a date range, its list and map, and a check-in without network. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * This is the application's own session, the same one the screens write through, so rows they
     * store can be read here directly.
     */
    private final DaoSession db = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession();

    /**
     * network(false) points the HTTP clients at a closed port; restoring it after each test keeps
     * later tests from running without a server.
     */
    @After
    public void online() throws Exception {
        network(true);
    }

    /**
     * Shared first step: log in as the user whose stored id is "1", open the download screen,
     * submit its default range, and wait for the screen to close.
     */
    private void download() throws Exception {
        Steps.login(ACCOUNT, "1");
        DownloadActivity screen = start(DownloadActivity.class);
        // The start date defaults to today, so a plain submit downloads a one-day package.
        assertEquals(today(), text(screen, R.id.download_start_time));
        click(screen.findViewById(R.id.download_submit));
        // The screen finishing is the only sign the test waits on that the package was stored.
        waitFor(screen::isFinishing);
    }

    @Test
    public void downloadStoresPackageAndListsIt() throws Exception {
        download();
        List<OfflineDownLoadLineEntity> lines = db.getOfflineDownLoadLineEntityDao().loadAll();
        // A one-day range yields exactly one line row, dated today.
        assertEquals(1, lines.size());
        assertEquals(today(), lines.get(0).getPatrolTime());
        // A freshly downloaded line carries status "1"; after an offline check-in it becomes "-1".
        assertEquals("1", lines.get(0).getStatus());
        OfflineDownLoadAreaEntity area = db.getOfflineDownLoadAreaEntityDao().loadAll().get(0);
        assertEquals(Collections.singletonList(today()), area.getWorkDays());
        // The line's five coordinate points are stored as separate rows.
        assertEquals(5, db.getLongLatEntityDao().loadAll().size());
        OfflineDownLoadLineDetailsEntity details = db.getOfflineDownLoadLineDetailsEntityDao().loadAll().get(0);
        // The details row uses the line's task id as its own id, which is how a line finds its
        // details.
        assertEquals(lines.get(0).getTaskId(), details.getId().intValue());
        assertEquals(2, details.getAllJoinPersonInfo().size());
        assertEquals(1, details.getPatrolPersonInfo().size());

        MineDownLoadActivity mine = start(MineDownLoadActivity.class);
        // The stored range is shown as start and end joined by 至.
        assertEquals(today() + " 至 " + today(), text(mine, R.id.mine_down_load_time));
        assertEquals("共计1条", text(mine, R.id.mine_down_load_count));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.check_work_recycler).getVisibility());
        ((RadioButton) mine.findViewById(R.id.rbtn_area)).setChecked(true);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.check_area_fl).getVisibility());
        assertEquals("共计1条", text(mine, R.id.mine_down_load_count));
    }

    /** Over several days the screen closes once every line's details are in, also when the first line answers last. */
    @Test
    public void downloadWaitsForEveryLine() throws Exception {
        // The server handle lets the test slow one date's answer.
        PatrolServer server = TestSupport.server();
        Steps.login(ACCOUNT, "1");
        // The number of dialogs is taken before the screen opens, so the wait below can tell that
        // the screen's own dialog appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        DownloadActivity screen = start(DownloadActivity.class);
        // Waits until a new dialog was shown and the latest one has closed, so the screen's first
        // load is done before the end date is changed.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        click(screen.findViewById(R.id.download_end_time_ll));
        // A far end date gives a range of several days, so the server returns more than one line.
        Screens.pick(screen, 2100, 12, 31);
        // Answers whose request holds today's date are delayed, so the first line's details arrive
        // after the others.
        server.slow("&date=" + today());
        click(screen.findViewById(R.id.download_submit));
        waitFor(screen::isFinishing);
        int lines = db.getOfflineDownLoadLineEntityDao().loadAll().size();
        assertTrue(lines > 1);
        // Every line has its details row, even the delayed one, by the time the screen closes.
        assertEquals(lines, db.getOfflineDownLoadLineDetailsEntityDao().loadAll().size());
    }

    /** Without network the check-in screens fall back to the package, and the check-in is kept offline until uploaded. */
    @Test
    public void checkInWithoutNetworkUsesPackage() throws Exception {
        download();
        // Taken offline only after the download, so the package is already stored.
        network(false);
        CheckWorkActivity list = start(CheckWorkActivity.class);
        // Offline, the list hides its filter bar, shows today's line from the package and shows
        // the area block; all three must hold before tapping.
        waitFor(() -> list.findViewById(R.id.ll_check_work_filter).getVisibility() == View.GONE
                && lineRow(list, today()) != null && list.findViewById(R.id.check_area_rl).getVisibility() == View.VISIBLE);
        // The row's upload button opens the line details screen with the intent the list built.
        lineRow(list, today()).findViewById(R.id.item_line_check_upload).performClick();
        LineCheckWorkDetailsActivity details = next(list, LineCheckWorkDetailsActivity.class);
        assertEquals("东坡一号样线", text(details, R.id.line_name));
        // One photo for entry and one for leave, written where each camera request asked.
        photo(details, R.id.line_entry_recycler);
        photo(details, R.id.line_leave_recycler);
        click(details.findViewById(R.id.line_upload));
        waitFor(details::isFinishing);
        // The offline check-in is stored as one row, and the line's status turns to "-1".
        assertEquals(1, db.getLineCheckEntityDao().loadAll().size());
        assertEquals("-1", db.getOfflineDownLoadLineEntityDao().loadAll().get(0).getStatus());

        CheckWorkActivity again = start(CheckWorkActivity.class);
        waitFor(() -> lineRow(again, today()) != null);
        // A second tap on the same line is refused with a toast, since the line already has an
        // offline check-in.
        lineRow(again, today()).findViewById(R.id.item_line_check_upload).performClick();
        assertEquals("该任务已离线打卡，不可再次打卡", ShadowToast.getTextOfLatestToast());

        // back online, the home upload sends the check-in and removes the line package with it
        network(true);
        // The uploader is built on the application and run with an empty callback; the test waits
        // until its pending count drops to zero.
        OfflineDBUtils utils = new OfflineDBUtils((MyApplication) RuntimeEnvironment.getApplication());
        utils.upLoadData(again, () -> { });
        waitFor(() -> utils.upLoadCount() == 0);
        // Once the check-in is sent, no line details row is left.
        assertTrue(db.getOfflineDownLoadLineDetailsEntityDao().loadAll().isEmpty());
    }
}
