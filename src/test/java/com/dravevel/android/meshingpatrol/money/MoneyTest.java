/*
 * Robolectric tests for the subsidy pages. MineMoneyActivity shows the month totals and opens
 * MoneyDetailsActivity with type 1 for this month or type 2 for last month. The details page lists
 * days in pages of ten, with a filter for settled, unsettled or all days. Each test takes the
 * server handle, logs in, then waits on views that fill asynchronously. Details screens are built
 * from the intents the totals page started, or from hand-made intents with the same extras. The
 * paging test swaps the server's subsidy list to make one page request fail and another come back
 * empty.
 */
package com.dravevel.android.meshingpatrol.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.HomeSteps;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static com.dravevel.android.meshingpatrol.event.Screens.row;
import static com.dravevel.android.meshingpatrol.event.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The month's subsidy totals, this month's days with the settled filter and paging, last month's back pay. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * The current month as yyyy-MM, the same form the totals page puts in the "date" extra. It is
     * read once from the device clock when the class loads.
     */
    private static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());

    private PatrolServer server;

    @Before
    public void login() throws Exception {
        // The handle is taken before login so the tests can swap the server's lists later.
        server = TestSupport.server();
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The status column of the rows shown. */
    private static List<String> statuses(MoneyDetailsActivity activity) {
        // Counts only the rows the RecyclerView has laid out as children, not the adapter's items,
        // so it reflects what is on screen. The paging test reads adapter counts instead.
        RecyclerView recycler = activity.findViewById(R.id.money_details_recycler);
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            statuses.add(((TextView) recycler.getChildAt(i).findViewById(R.id.item_money_details_status)).getText().toString());
        }
        return statuses;
    }

    private static MoneyDetailsActivity details(Intent intent) {
        // setup() drives the activity through create, start and resume, so the page's first
        // request has already been sent when this returns.
        return Robolectric.buildActivity(MoneyDetailsActivity.class, intent).setup().get();
    }

    private static Intent nextStarted() {
        // Takes the next queued started intent and removes it from the queue, so each click must
        // be followed by exactly one call. It fails if the click opened any other screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoneyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void totalsOpenThisMonthsSettledDaysAndLastMonthsBackPay() throws Exception {
        MineMoneyActivity money = TestSupport.start(MineMoneyActivity.class);
        // The totals arrive asynchronously. Once this month reads 180.0, the other two are set:
        // 120.0 for last month and 300.0 in all (180 + 120).
        waitFor(() -> "180.0".equals(text(money, R.id.money_curr_month)));
        assertEquals("120.0", text(money, R.id.money_pre_month));
        assertEquals("300.0", text(money, R.id.money_total));

        money.findViewById(R.id.ll_mine_money_curr).performClick();
        Intent curr = nextStarted();
        // type 1 asks for this month's settled days and type 2, below, for last month's back pay.
        // 0 is only the fallback if the extra is absent.
        assertEquals(1, curr.getIntExtra("type", 0));
        assertEquals(MONTH, curr.getStringExtra("date"));
        MoneyDetailsActivity thisMonth = details(curr);
        // The wait covers both the info text (two settled days) and two laid-out rows, because the
        // header and the list can fill at different times.
        waitFor(() -> "本月已结算2天".equals(text(thisMonth, R.id.money_details_info)) && statuses(thisMonth).size() == 2);
        assertEquals("[已结算, 已结算]", statuses(thisMonth).toString());

        money.findViewById(R.id.ll_mine_money_pre).performClick();
        Intent pre = nextStarted();
        assertEquals(2, pre.getIntExtra("type", 0));
        MoneyDetailsActivity lastMonth = details(pre);
        waitFor(() -> "上月补发2天".equals(text(lastMonth, R.id.money_details_pre_info)) && statuses(lastMonth).size() == 2);
    }

    @Test
    public void theFilterListsUnsettledOrAllDays() throws Exception {
        // Built by hand with the extras the totals page sends, so this test does not pass through
        // MineMoneyActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyDetailsActivity.class)
                .putExtra("type", 1).putExtra("date", MONTH);
        MoneyDetailsActivity activity = details(intent);
        // The default filter shows only settled days, which gives two rows. Choosing all days
        // later gives three, so the seed holds one unsettled day.
        waitFor(() -> statuses(activity).size() == 2);

        activity.findViewById(R.id.money_details_filter).performClick();
        // The filter opens a PopupWindow, fetched from the application shadow so its entries can
        // be clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.include_money_details_unfinish).performClick();
        waitFor(() -> statuses(activity).size() == 1);
        assertEquals("[未结算]", statuses(activity).toString());
        // The filter button takes the chosen entry's label.
        assertEquals("未结算", text(activity, R.id.money_details_filter));

        activity.findViewById(R.id.money_details_filter).performClick();
        // The popup is fetched again after the second click instead of reusing the one from above.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.include_money_details_all).performClick();
        waitFor(() -> statuses(activity).size() == 3);
        assertEquals("全部", text(activity, R.id.money_details_filter));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAnEmptyOneKeepsTheRows() throws Exception {
        // six copies of the seed's rows: 12 settled days this month, 18 in all
        List<Object> seed = HomeSteps.sixfoldServerList(server, "subsidies");
        MoneyDetailsActivity activity = details(new Intent(RuntimeEnvironment.getApplication(), MoneyDetailsActivity.class)
                .putExtra("type", 1).putExtra("date", MONTH));
        RecyclerView rows = activity.findViewById(R.id.money_details_recycler);
        // The first page holds ten of the twelve settled rows, so a second page is still due.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);

        // page 2 fails once: the footer's retry asks for page 2 again
        Object rowsOnServer = HomeSteps.swapServerList(server, "subsidies", null);
        // Bringing the last loaded row into view asks for page 2, which fails while the server's
        // list is null.
        row(rows, 9);
        waitFor(() -> "请求失败，请稍后重试".equals(toast()));
        // The list is restored before the retry. Index 10 is the footer left by the failure, and
        // clicking it asks for page 2 again, which brings the count to 10 + 2 = 12.
        HomeSteps.swapServerList(server, "subsidies", rowsOnServer);
        click(row(rows, 10));
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        // all days, then page 2 comes back empty: the ten rows stay
        activity.findViewById(R.id.money_details_filter).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.include_money_details_all).performClick();
        // Switching to all days reloads from page 1: ten of the 18 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Restoring the seed's three rows leaves nothing for page 2, so that page comes back
        // empty.
        HomeSteps.swapServerList(server, "subsidies", seed);
        row(rows, 9);
        // asked for page 2, its answer taken (no footer) or the list hidden
        waitFor(() -> activity.currPage == 2 && rows.getAdapter().getItemCount() == 10 || rows.getVisibility() != View.VISIBLE);
        // An empty later page must keep the list shown and the no-data frame hidden.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frame_no_data).getVisibility());
    }
}
