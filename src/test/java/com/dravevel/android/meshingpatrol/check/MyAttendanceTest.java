/*
 * Checks the attendance screens against the replacement server's own answers. For the current
 * month, MineCheckListActivity must show the four line and area counts, and MineCheckActivity the
 * per-day cells for line and area. A month without data must show the empty view. A month whose
 * line counts fail must leave nothing shown or passed on. Expected values are fetched through the
 * app's Retrofit service with the same month key, so the test follows whatever the seed holds
 * rather than fixed numbers.
 */
package com.dravevel.android.meshingpatrol.check;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.check.entity.DateEntity;
import com.dravevel.android.meshingpatrol.check.entity.ZRQEntity;
import com.dravevel.android.meshingpatrol.event.Screens;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.HomeSteps.swapServerList;
import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.TestSupport.ACCOUNT;
import static com.dravevel.android.meshingpatrol.TestSupport.start;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static com.dravevel.android.meshingpatrol.check.Steps.layout;
import static com.dravevel.android.meshingpatrol.check.Steps.next;
import static com.dravevel.android.meshingpatrol.check.Steps.row;
import static com.dravevel.android.meshingpatrol.check.Steps.text;
import static org.junit.Assert.assertEquals;

/** The month's line and area counts, and the days of the month with their state; no counts of another month. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest {

    @Test
    public void monthCountsAndDays() throws Exception {
        PatrolServer server = TestSupport.server();
        Steps.login(ACCOUNT, "1");
        MineCheckListActivity summary = start(MineCheckListActivity.class);
        // The month key is yyyy-MM of the current date, the form the requests below take.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        ZRQEntity line = RetrofitHelper.getApiService().getDutyLineCountByDate(month).blockingFirst().getData();
        ZRQEntity area = RetrofitHelper.getApiService().getAreaCountByDate(month).blockingFirst().getData();
        // Both real-day counts stay without the day suffix until their answers arrive, so the
        // suffix on both marks the screen as loaded.
        waitFor(() -> text(summary, R.id.tv2).endsWith("天") && text(summary, R.id.tv5).endsWith("天"));
        assertEquals(line.getTotalDayCount() + "天", text(summary, R.id.tv1));
        assertEquals(line.getRealDayCount() + "天", text(summary, R.id.tv2));
        assertEquals(area.getTotalDayCount() + "天", text(summary, R.id.tv4));
        assertEquals(area.getRealDayCount() + "天", text(summary, R.id.tv5));

        click(summary.findViewById(R.id.tv3));
        MineCheckActivity days = next(summary, MineCheckActivity.class);
        assertEquals(line.getRealDayCount(), text(days, R.id.mine_check_finish));
        assertEquals(month, days.getIntent().getStringExtra("time"));
        List<DateEntity.DatasBean> expected = RetrofitHelper.getApiService().getDutyLineInfoByDate(month)
                .blockingFirst().getDatas().get(0).getDatas();
        // The outer list's adapter appears once the answer arrives; its first row holds the
        // month's grid.
        waitFor(() -> ((RecyclerView) days.findViewById(R.id.mine_check_recycler)).getAdapter() != null);
        RecyclerView grid = row(days, R.id.mine_check_recycler, 0).findViewById(R.id.mine_check_list);
        // layout gives the grid's cells positions, so findViewByPosition can return each of them.
        layout(days);
        assertEquals(expected.size(), grid.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            View cell = grid.getLayoutManager().findViewByPosition(i);
            // Each cell shows the date from character 8 on, the two-digit day of a yyyy-MM-dd
            // date. Its status image is INVISIBLE, keeping its space, only for duty status 2.
            assertEquals(expected.get(i).getWorkDate().substring(8),
                    ((TextView) cell.findViewById(R.id.item_mine_check_name)).getText().toString());
            int status = expected.get(i).getDutyStatus();
            assertEquals(status == 2 ? View.INVISIBLE : View.VISIBLE,
                    ((ImageView) cell.findViewById(R.id.item_mine_check_status)).getVisibility());
        }

        // a month without data shows the empty view, then a month with data shows the list again
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Last year has no data, so picking it shows the empty view; picking the current year
        // brings the list back and hides the empty view.
        click(days.findViewById(R.id.mine_check_time));
        Screens.pick(days, year - 1);
        waitFor(() -> days.findViewById(R.id.frame_no_data).getVisibility() == View.VISIBLE);
        click(days.findViewById(R.id.mine_check_time));
        Screens.pick(days, year);
        waitFor(() -> days.findViewById(R.id.mine_check_recycler).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, days.findViewById(R.id.frame_no_data).getVisibility());

        click(summary.findViewById(R.id.tv6));
        // The area details open from tv6 with type 1, and they hide the unfinished count that the
        // line details show.
        MineCheckActivity areaDays = next(summary, MineCheckActivity.class);
        assertEquals(1, areaDays.getIntent().getIntExtra("type", 0));
        assertEquals(View.GONE, areaDays.findViewById(R.id.tv_no_finish).getVisibility());
        waitFor(() -> ((RecyclerView) areaDays.findViewById(R.id.mine_check_recycler)).getAdapter() != null);

        // a month whose line counts fail to load has none to show or pass on, not the month before's
        swapServerList(server, "tasks", null);
        // With the server's task list set to null, picking last year makes the line count request
        // fail. The failure toast shows and the real-day count is cleared. Tapping for details
        // then refuses with the expected toast instead of opening the previous month's days.
        click(summary.findViewById(R.id.check_work_line_month));
        Screens.pick(summary, year - 1);
        waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(summary, R.id.tv2));
        click(summary.findViewById(R.id.tv3));
        assertEquals("暂无明细可查看", ShadowToast.getTextOfLatestToast());
    }
}
