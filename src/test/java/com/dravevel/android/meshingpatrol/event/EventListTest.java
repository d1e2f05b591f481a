/*
 * Seeds the replacement server with twelve reports for the current month and stores one local
 * draft for the same month, then drives the event list. The tests check that the draft comes first
 * followed by pages of ten, that a failed second page is asked for again from the footer, that a
 * thumbnail opens the picture viewer, that closing the screen before the first page arrives does
 * no harm, and that the state, type and month filters send their values. The server, login, home
 * caches and seed data are set up again before each test.
 */
package com.dravevel.android.meshingpatrol.event;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.android.meshingpatrol.HomeSteps;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.picture.PicturePageActivity;
import com.example.tomasyb.baselib.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.event.Screens.pick;
import static com.dravevel.android.meshingpatrol.event.Screens.row;
import static com.dravevel.android.meshingpatrol.event.Screens.text;
import static org.junit.Assert.assertEquals;

/** The month's events with drafts first, paging (a failed page retried), thumbnails and the three filters. */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {
    /**
     * The current month as year-month text, shared by the seeded reports' times, the draft's date
     * filter and the server query.
     */
    private final String month = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM");
    private PatrolServer server;

    @Before
    public void setUp() throws Exception {
        // The server handle is kept so tests can swap its event list or hold its state lock.
        server = TestSupport.server();
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        // Fills the caches the home screen would leave, which the list and its filters read.
        Screens.homeCaches();
        // twelve reports of this month: eleven of type 1 ("盗猎"), one of type 4 ("野生动物救助")
        for (int i = 0; i < 12; i++) {
            Map<String, String> report = new HashMap<>();
            // The last report gets its own name and type 4; the other eleven are numbered type-1
            // reports.
            report.put("eventName", i == 11 ? "岩羊受伤" : "盗猎" + i);
            report.put("eventHappenPlace", "东坡");
            report.put("type", i == 11 ? "4" : "1");
            // Two comma-joined picture URLs, so each report's thumbnail grid has two items.
            report.put("eventPictureUrl", "http://api.patrol.example/api/files/event-1.png,http://api.patrol.example/api/files/event-2.png");
            // Minutes run from 10 to 21, giving each report its own time; the first one (minute
            // 10) is the oldest.
            report.put("addTime", month + "-01 08:" + (10 + i) + ":00");
            // blockingFirst waits until each report is saved before the screen is opened.
            RetrofitHelper.getApiService().saveReport(report).blockingFirst();
        }
        EventEntity draft = new EventEntity();
        draft.setEventName("草稿");
        // State -1 together with the user and the month filter is what makes the draft show in
        // this month's list.
        draft.setState(-1);
        draft.setUserId(1L);
        draft.setType("1");
        draft.setDateFilter(month);
        // A mutable copy of the path list is given to the entity.
        draft.setEventPictureUrl(new ArrayList<>(Arrays.asList("/sdcard/draft.png")));
        ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession().getEventEntityDao().insert(draft);
    }

    @Test
    public void listsDraftsFirstThenPagesOfTenWithThumbnailsOpeningTheViewer() throws Exception {
        // Asks for up to 100 reports of the month with empty type and state filters, to learn how
        // many rows the server holds in all.
        int onServer = RetrofitHelper.getApiService().getReportList(100, 1, "", "", month).blockingFirst().getDatas().size();
        EventListActivity list = TestSupport.start(EventListActivity.class);
        RecyclerView rows = list.findViewById(R.id.event_list_recycler);
        // 11 items: the draft plus the server's first page of ten.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("草稿", text(row(rows, 0), R.id.ele_tv_content));
        assertEquals("待提交", text(row(rows, 0), R.id.btn_weiwei));

        // page 2 fails once: the footer's retry asks for page 2 again
        Object events = HomeSteps.swapServerList(server, "events", null);
        // Reaching row 10 asks for page 2, which fails while the server's event list is swapped
        // out.
        row(rows, 10);
        TestSupport.waitFor(() -> "请求失败，请稍后重试".equals(Screens.toast()));
        HomeSteps.swapServerList(server, "events", events);
        // Row 11 is the footer; clicking it asks for page 2 again, now that the list is back.
        click(row(rows, 11));
        // After the retry the list holds the draft plus every server row, and the count label
        // shows the same number.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1 + onServer);
        assertEquals(String.valueOf(1 + onServer), ((TextView) list.findViewById(R.id.event_list_num)).getText().toString());

        // the oldest row is the first report above, with two pictures
        RecyclerView thumbs = row(rows, onServer).findViewById(R.id.recycle_yyy);
        // Tapping the second thumbnail opens the viewer on picture 2 of 2.
        click(row(thumbs, 1).findViewById(R.id.rounded_item_image));
        PicturePageActivity viewer = Screens.next(PicturePageActivity.class);
        assertEquals("2", ((TextView) viewer.findViewById(R.id.picture_cur_num)).getText().toString());
        assertEquals("/2", ((TextView) viewer.findViewById(R.id.picture_num)).getText().toString());
    }

    @Test
    public void leavingBeforeThePageArrivesIsHarmless() throws Exception {
        // the server answers only once the screen is closed (it answers under the lock of its state)
        RecyclerView rows;
        // The server answers under the lock of its state, so holding that lock keeps the first
        // page from arriving until the screen has been destroyed.
        synchronized (HomeSteps.serverState(server)) {
            ActivityController<EventListActivity> controller = Robolectric.buildActivity(EventListActivity.class).setup();
            rows = controller.get().findViewById(R.id.event_list_recycler);
            controller.pause().stop().destroy();
        }
        // The adapter still fills with 11 items once the answer comes, with the screen already
        // gone.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void filtersSendTheTypeValueTheStateIndexAndTheMonth() throws Exception {
        EventListActivity list = TestSupport.start(EventListActivity.class);
        RecyclerView rows = list.findViewById(R.id.event_list_recycler);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 11);

        // This filter sets the state; wheel row 1 makes the state "1".
        click(list.findViewById(R.id.event_filter_none));
        pick(list, 1);
        assertEquals("1", list.state);
        assertEquals("状态-待处理", ((TextView) list.findViewById(R.id.event_filter_none)).getText().toString());
        TestSupport.waitFor(() -> !list.refreshEventList.isRefreshing());
        // a pending status has no drafts: only the server's first page
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("待处理", text(row(rows, 0), R.id.btn_weiwei));
        click(list.findViewById(R.id.event_filter_both));
        // Wheel row 4 of the type filter sends dictType "4".
        pick(list, 4);
        assertEquals("4", list.dictType);
        assertEquals("类型-野生动物救助", ((TextView) list.findViewById(R.id.event_filter_both)).getText().toString());
        TestSupport.waitFor(() -> !list.refreshEventList.isRefreshing());
        // Drafts are skipped; only one server row may remain, the single type-4 report.
        int reported = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (!"待提交".equals(text(row(rows, i), R.id.btn_weiwei))) {
                assertEquals("岩羊受伤", text(row(rows, i), R.id.ele_tv_content));
                reported++;
            }
        }
        assertEquals(1, reported);

        // a month of last year has nothing: the empty view shows
        click(list.findViewById(R.id.event_filter_none));
        // Row 0 resets the state filter before the month changes.
        pick(list, 0);
        TestSupport.waitFor(() -> !list.refreshEventList.isRefreshing());
        click(list.findViewById(R.id.event_filter_time));
        // The picked row is last year's; the month part is kept from the current month.
        pick(list, Calendar.getInstance().get(Calendar.YEAR) - 1);
        // substring(4) keeps the "-MM" part, so the expected value is last year followed by this
        // month.
        String lastYear = (Calendar.getInstance().get(Calendar.YEAR) - 1) + month.substring(4);
        assertEquals(lastYear, list.time);
        assertEquals(lastYear, ((TextView) list.findViewById(R.id.event_filter_time)).getText().toString());
        // Child 1 of the animator is the empty view, shown when the month has no events.
        TestSupport.waitFor(() -> ((ViewAnimator) list.findViewById(R.id.list_va)).getDisplayedChild() == 1);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("0", ((TextView) list.findViewById(R.id.event_list_num)).getText().toString());
    }
}
