/*
 * Checks the leave-request screen under Robolectric: its defaults of today, tomorrow and a preset
 * type; a type change by picker; refusals of bad dates shown as toasts; and a submit whose success
 * toast appears only after the main looper has advanced. Every date pick sets only the first wheel
 * through Screens.pick, so a picked date keeps today's month and day with a different year.
 */
package com.dravevel.android.meshingpatrol.leave;

import android.os.Looper;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.event.Screens;
import com.example.tomasyb.baselib.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.event.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leave request picks its dates (later years too, start not after end) and type and shows its own outcome. */
@RunWith(RobolectricTestRunner.class)
public class AskForLeaveTest {

    @Test
    public void picksTypeRefusesEarlyDatesAndSubmits() {
        AskForLeaveActivity leave = TestSupport.start(AskForLeaveActivity.class);
        TextView start = leave.findViewById(R.id.ask_leave_start_time);
        TextView end = leave.findViewById(R.id.ask_leave_end_time);
        TextView type = leave.findViewById(R.id.ask_leave_type);
        // Read once, so the expected start and the expected end (now plus 24 hours) come from the
        // same instant.
        long now = System.currentTimeMillis();
        assertEquals(TimeUtils.getDateLongToString(now, "yyyy-MM-dd"), start.getText().toString());
        assertEquals(TimeUtils.getDateLongToString(now + 24 * 3600 * 1000L, "yyyy-MM-dd"), end.getText().toString());
        assertEquals("病假", type.getText().toString());

        click(type);
        // Wheel value 2 is expected to show the other leave type.
        Screens.pick(leave, 2);
        assertEquals("事假", type.getText().toString());

        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        click(start);
        // Only the year wheel changes, so the date moves one year back, before now, and is
        // refused.
        Screens.pick(leave, lastYear);
        assertEquals("请选择大于当前时间", toast());
        click(end);
        Screens.pick(leave, lastYear);
        assertEquals("请选择大于开始请假时间", toast());
        // Both refusals leave the start date unchanged.
        assertEquals(TimeUtils.getDateLongToString(now, "yyyy-MM-dd"), start.getText().toString());

        click(leave.findViewById(R.id.ask_leave_upload));
        // The looper is advanced in two steps. After 1000 ms the last refusal is still the latest
        // toast; only after 600 ms more does the success toast show, so the answer arrives between
        // those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("请选择大于开始请假时间", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("提交成功", toast());

        // a later year can be picked; a start after the picked end is refused
        click(end);
        // Two years after last year is next year, later than the start, so the end is accepted.
        Screens.pick(leave, lastYear + 2);
        assertTrue(end.getText().toString().startsWith((lastYear + 2) + "-"));
        click(start);
        // Three years after last year is later than the new end, so the start is refused and keeps
        // today's date.
        Screens.pick(leave, lastYear + 3);
        assertEquals("请选择小于结束请假时间", toast());
        assertEquals(TimeUtils.getDateLongToString(now, "yyyy-MM-dd"), start.getText().toString());
    }
}
