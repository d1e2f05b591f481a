/*
 * Covers the line-task list for each of its four kinds, the paging of the future kind, and the
 * path from a list row to the line map and on to the line details. Each screen is built from the
 * intent the screen before it started, read through the shadow application, so the extras passed
 * along are checked at each hop: first the coordinate string and int type, then the type as a
 * string. Expected names and counts come from what the test server returns after the login in the
 * setup.
 */
package com.dravevel.android.meshingpatrol.line;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.tianditu.android.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dravevel.android.meshingpatrol.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Line tasks of the four kinds, paged; the map of a line; its marker opens the line's details. */
@RunWith(RobolectricTestRunner.class)
public class LineTaskTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, so the list requests are made as a logged-in user.
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    }

    /** Started as MainActivity starts it: int "type" 0 today, 1 future, 2 missing, 3 done. */
    private static LineTaskListActivity list(int type) {
        // The intent carries only the int "type" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineTaskListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(LineTaskListActivity.class, intent).setup().get();
    }

    private static Intent nextStarted(Class<?> type) {
        // Takes the next started intent off the queue and fails if it targets a different screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point, 50 ms apart, make a tap. The final 0 is the meta
        // state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void futureTasksOpenTheLineMapWhoseMarkerOpensTheDetails() throws Exception {
        LineTaskListActivity activity = list(1);
        RecyclerView recycler = activity.findViewById(R.id.line_task_recycler);
        // The list loads asynchronously, so the test waits until the first row exists as a child.
        waitFor(() -> recycler.getChildCount() > 0);
        assertEquals("未来巡护", ((TextView) activity.findViewById(R.id.baselib_head_title)).getText().toString());
        assertEquals("东坡一号样线", ((TextView) recycler.getChildAt(0).findViewById(R.id.item_line_task_name)).getText().toString());

        recycler.getChildAt(0).findViewById(R.id.item_line_task_map).performClick();
        Intent mapIntent = nextStarted(LineTaskActivity.class);
        // The line is passed as one string of semicolon-separated pairs of numbers.
        assertEquals("103.2000,31.0500;103.2080,31.0560;103.2160,31.0590", mapIntent.getStringExtra("latlon"));
        // The int type is forwarded unchanged to the map. The default of -1 makes a missing extra
        // fail.
        assertEquals(1, mapIntent.getIntExtra("type", -1));

        LineTaskActivity map = Robolectric.buildActivity(LineTaskActivity.class, mapIntent).setup().get();
        MapView mapView = map.findViewById(R.id.line_task_map);
        // A tap needs a laid-out map, so the test waits for a width first.
        waitFor(() -> mapView.getWidth() > 0);
        // The map is centred on the line's first point, where the marker's icon stands (above it).
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 10);
        Intent detailsIntent = nextStarted(LineDetailsActivity.class);
        // Here the type travels as the string "1", not as the int the map screen received.
        assertEquals("1", detailsIntent.getStringExtra("type"));

        LineDetailsActivity details = Robolectric.buildActivity(LineDetailsActivity.class, detailsIntent).setup().get();
        assertEquals("未来巡护", ((TextView) details.findViewById(R.id.line_details_title)).getText().toString());
        // For the future kind, the details screen hides the line_details_future view.
        assertEquals(View.GONE, details.findViewById(R.id.line_details_future).getVisibility());
    }

    @Test
    public void eachKindListsItsTasksAndPagingStopsAtTheLastPage() throws Exception {
        String[] titles = {"今日巡护", "未来巡护", "遗漏巡护", "已巡护"};
        // First-page row counts, indexed by kind. The future kind shows 10 of its 12 tasks, a full
        // page.
        int[] firstPage = {1, 10, 4, 4};
        for (int type = 0; type < 4; type++) {
            LineTaskListActivity activity = list(type);
            RecyclerView recycler = activity.findViewById(R.id.line_task_recycler);
            int rows = firstPage[type];
            // rows copies the array entry because a lambda can only capture an effectively final
            // local.
            waitFor(() -> recycler.getAdapter().getItemCount() == rows);
            assertEquals(titles[type], ((TextView) activity.findViewById(R.id.baselib_head_title)).getText().toString());
        }

        // The 12 future tasks come as 10 and 2; once the last page is in, nothing more is asked for.
        LineTaskListActivity future = list(1);
        RecyclerView recycler = future.findViewById(R.id.line_task_recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 10);
        // Scrolling to the last loaded row makes the list ask for page 2.
        recycler.scrollToPosition(9);
        waitFor(() -> recycler.getAdapter().getItemCount() == 12);
        recycler.scrollToPosition(11);
        // Scrolling to the final row again must not start a page 3: page stays at 2 and the count
        // stays at 12.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(11) != null);
        assertEquals(2, future.page);
        assertEquals(12, recycler.getAdapter().getItemCount());
    }
}
