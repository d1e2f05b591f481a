/*
 * Robolectric tests for NoticeActivity and for NoticeDetailsActivity, which opens from a row.
 * NoticeActivity has two fragments: messages on tab 0 and notices on tab 1. The activity starts
 * with the unread counts the server reports, and count() asks the server again through the app's
 * Retrofit service to see what opening a row changed. Views are inspected through the fragments'
 * RecyclerViews and through a recursive walk of the tab strip's text views. The last test holds
 * the monitor from HomeSteps.serverState so the answer for page 2 is delivered only after an
 * adapter observer is in place.
 */
package com.dravevel.android.meshingpatrol.notice;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.HomeSteps;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.notice.entity.NoticeCountEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.PatrolServer;

import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static com.dravevel.android.meshingpatrol.event.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages and notices in two tabs with counts and pages; opening an unread one marks it read on the server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private PatrolServer server;

    @Before
    public void login() throws Exception {
        // The handle is taken before login so a test can swap the server's message list.
        server = TestSupport.server();
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    }

    /** Started as MainActivity starts it, with the unread counts of its last count call. */
    private static ActivityController<NoticeActivity> notices() {
        // The counts are fetched first and passed as the "message" and "notice" extras, so the tab
        // badges start from the server's current numbers. setup() brings the activity to resumed.
        NoticeCountEntity count = count();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("message", count.getMessageNum()).putExtra("notice", count.getNoticeNum());
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup();
    }

    /** The server's unread counts for the logged-in user, asked the way the app asks. */
    private static NoticeCountEntity count() {
        // blockingFirst makes this a synchronous call from the test thread, returning the first
        // answer's data.
        return RetrofitHelper.getApiService().getMessageCount().blockingFirst().getData();
    }

    /** Texts of the visible text views under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, so a hidden badge drops out. Depth-first order puts each
        // tab label before its badge.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static RecyclerView list(NoticeActivity activity, int tab) {
        // Reads the fragment's RecyclerView field directly. Index 0 is messages and 1 is notices.
        return activity.noticeFragments.get(tab).fragmentNoticeRecycler;
    }

    private static boolean unread(RecyclerView list, int row) {
        // A visible read-status view marks the row unread. The row index counts laid-out children,
        // not adapter positions.
        return list.getChildAt(row).findViewById(R.id.item_notice_read_status).getVisibility() == View.VISIBLE;
    }

    private static NoticeDetailsActivity openDetails(RecyclerView list, int row) {
        // Clicking the row's details view queues a started intent. That intent is taken and used
        // to build the details screen, so the screen gets exactly what the list passed.
        list.getChildAt(row).findViewById(R.id.item_notice_details).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void openingAnUnreadMessageMarksItReadSoTheCountDrops() throws Exception {
        NoticeActivity activity = notices().get();
        View tabs = activity.findViewById(R.id.notice_slid_tab);
        waitFor(() -> texts(tabs).size() == 4);
        // Four visible texts: each tab label followed by its unread badge, one unread message and
        // two unread notices.
        assertEquals("[消息, 1, 通知, 2]", texts(tabs).toString());

        RecyclerView messages = list(activity, 0);
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("巡护任务提醒", ((TextView) messages.getChildAt(0).findViewById(R.id.item_notice_name)).getText().toString());
        assertEquals("上午08:00:00", ((TextView) messages.getChildAt(0).findViewById(R.id.item_notice_time)).getText().toString());
        // The first message starts unread.
        assertEquals(true, unread(messages, 0));

        NoticeDetailsActivity details = openDetails(messages, 0);
        assertEquals("消息详情", ((TextView) details.findViewById(R.id.baselib_head_title)).getText().toString());
        assertEquals("巡护任务提醒", ((TextView) details.findViewById(R.id.notice_details_name)).getText().toString());
        // Opening the details marks the message read on the server. count() is polled until the
        // message count reaches 0, while the notice count stays at 2.
        waitFor(() -> count().getMessageNum() == 0);
        assertEquals(2, count().getNoticeNum());
    }

    @Test
    public void theNoticeTabListsNoticesAndShowsTheirReadStateOnReturn() throws Exception {
        ActivityController<NoticeActivity> controller = notices();
        NoticeActivity activity = controller.get();
        RecyclerView messages = list(activity, 0);
        waitFor(() -> messages.getChildCount() == 2);
        // The message read before shows no dot.
        assertEquals(false, unread(messages, 1));

        // The notices page holds notices before its tab is chosen, so a swipe shows them too.
        RecyclerView notices = list(activity, 1);
        // The same check is awaited twice: before the tab click, to show the page loaded while
        // hidden, and again after the click.
        Callable<Boolean> noticesShown = () -> notices.getChildCount() == 2
                && "关于加强防火巡查的通知".equals(((TextView) notices.getChildAt(0).findViewById(R.id.item_notice_name)).getText().toString());
        waitFor(noticesShown);
        ViewGroup tabs = activity.findViewById(R.id.notice_slid_tab);
        // Child 1 of the tab strip is the notice tab, and clicking it selects that tab.
        tabs.getChildAt(1).performClick();
        waitFor(noticesShown);
        assertEquals(true, unread(notices, 0));

        NoticeDetailsActivity details = openDetails(notices, 0);
        assertEquals("通知详情", ((TextView) details.findViewById(R.id.baselib_head_title)).getText().toString());
        // Opening the first notice lowers the server's notice count from 2 to 1.
        waitFor(() -> count().getNoticeNum() == 1);
        // Pausing and resuming stands in for returning from the details screen. The list must then
        // show the first notice as read, the second still unread, and the message count unchanged.
        controller.pause().resume();
        waitFor(() -> notices.getChildCount() == 2 && !unread(notices, 0));
        assertEquals(true, unread(notices, 1));
        assertEquals(1, count().getMessageNum());
    }

    @Test
    public void anEmptyLaterPageKeepsTheMessagesShown() throws Exception {
        // six copies of the seed's messages: 12 of type 1
        List<Object> seed = HomeSteps.sixfoldServerList(server, "messages");
        // The first page holds ten of the twelve messages, so a second page is due.
        RecyclerView messages = list(notices().get(), 0);
        waitFor(() -> messages.getAdapter().getItemCount() == 10);

        // page 2 comes back empty; its answer waits until the list watches for it
        HomeSteps.swapServerList(server, "messages", seed);
        // A one-element array, so the anonymous observer can set a flag that the lambda below
        // reads.
        boolean[] answered = {false};
        // While this monitor is held the server's answer for page 2 is not delivered. Scrolling,
        // idling the main looper and registering the observer all happen inside the block, so
        // onChanged cannot miss the answer.
        synchronized (HomeSteps.serverState(server)) {
            row(messages, 9);
            shadowOf(Looper.getMainLooper()).idle();
            messages.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    answered[0] = true;
                }
            });
        }
        // The wait ends on the data-change notice or on the list being hidden. The asserts then
        // require the list to stay shown with its ten rows.
        waitFor(() -> answered[0] || messages.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals(10, messages.getAdapter().getItemCount());
    }
}
