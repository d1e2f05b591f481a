/*
 * Robolectric tests of the video meeting flow: ShowDialog's getChannelKey chain, which ends in a
 * LiveActivity intent; the call screen; UserListActivity's speaker picker; and MeetMainActivity's
 * meeting list. Each test starts from the server TestSupport.server() sets up and from an emptied
 * SpFile. The SpFile "id" entry chooses the account the key chain runs as. The call-screen tests
 * join a second VideoEngine to channel "mt1" with a Recorder handler, so the app's own joins and
 * departures appear in that recorder's lists. LiveActivity's static userList and operationMap are
 * read by one test and filled directly by another.
 */
package com.android.daqsoft.videocall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.daqsoft.videocall.openvcall.ui.LiveActivity;
import com.android.daqsoft.videocall.report.common.ShowDialog;
import com.android.daqsoft.videocall.report.common.SpFile;
import com.android.daqsoft.videocall.report.entity.Meeting;
import com.android.daqsoft.videocall.report.entity.User;
import com.android.daqsoft.videocall.report.ui.MeetMainActivity;
import com.android.daqsoft.videocall.report.ui.UserListActivity;
import com.android.daqsoft.videocall.report.view.PullDownView;
import com.dravevel.android.meshingpatrol.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import videoengine.VideoEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video meeting: the key chain into the call screen, the call screen, the meeting
 * list, against the replacement meeting server and the engine stand-in. Seed meeting "mt1" has the
 * members "1" (permission "1") and "101" (permission "0").
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * Every VideoEngine here is created with this app id, and keyChainOpensCallScreen expects the
     * key chain to store the same value under SpFile "appId".
     */
    private static final String APP_ID = "patrol-meeting-app";

    @Before
    public void setUp() {
        TestSupport.server();
        // Removes values left by earlier tests; keyChainRefusedShowsMessage relies on channelKey
        // staying as this leaves it.
        SpFile.clearData();
    }

    /** The two keys are fetched and the call screen is opened for the meeting. */
    @Test
    public void keyChainOpensCallScreen() throws Exception {
        // Account "1" is a member of "mt1" with permission "1", so both keys are granted.
        SpFile.putString("id", "1");
        Activity home = TestSupport.start(Activity.class);

        Intent live = enter(home, meeting());

        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("东坡站应急会商", live.getStringExtra("title"));
        assertEquals("mt1", live.getStringExtra("ecHANEL"));
        assertEquals("1", live.getStringExtra("operation"));
        assertEquals("1", live.getStringExtra("agoraType"));
        assertEquals("", live.getStringExtra("xdL_encr_key_"));
        assertEquals("AES-128-XTS", live.getStringExtra("tOK_edsx_Mode"));
        assertEquals(APP_ID, SpFile.getString("appId"));
        // Only the length of each key is checked, 32 characters, so the test does not depend on
        // their content.
        assertEquals(32, SpFile.getString("channelKey").length());
        assertEquals(32, SpFile.getString("token").length());
    }

    /** The channel key refused (the account is no member of the meeting): a message, no call screen. */
    @Test
    public void keyChainRefusedShowsMessage() throws Exception {
        // Account "2" is not a member of "mt1", so the server refuses the channel key.
        SpFile.putString("id", "2");
        Activity home = TestSupport.start(Activity.class);

        // Called directly rather than through enter, because enter would wait for an activity
        // start that never comes.
        new ShowDialog(home, meeting()).getChannelKey("mt1", "2");

        TestSupport.waitFor(() -> "数据获取失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("", SpFile.getString("channelKey"));
    }

    /** Joins the channel, lists the participants by name, picks one as speaker, leaves. */
    @Test
    public void callScreenJoinsListsPicksAndLeaves() throws Exception {
        Recorder other = new Recorder();
        // The other participant joins as uid 1 before the app does, so the call screen should find
        // member "1" already in the channel.
        VideoEngine otherEngine = VideoEngine.create(RuntimeEnvironment.getApplication(), APP_ID, other);
        otherEngine.joinChannel("key", "mt1", 1);
        SpFile.putString("id", "101");
        SpFile.putString("name", "王强");
        SpFile.putString("job", "护林员");
        Meeting meeting = meeting();
        // The app joins as account "101", whose permission in "mt1" is "0", so the meeting's
        // operation is set to match.
        meeting.setOperation("0");
        Intent intent = enter(TestSupport.start(Activity.class), meeting);

        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = controller.get();
        ListView users = live.findViewById(R.id.lv_live_users);
        // Waits for three asynchronous results together: the other engine has seen uid 101 join,
        // member 1's permission is in the static operationMap, and the second userList entry has
        // been given its name.
        TestSupport.waitFor(() -> other.joined.contains(101) && "1".equals(LiveActivity.operationMap.get("1"))
                && "张伟".equals(LiveActivity.userList.get(1).getName()));
        assertEquals("东坡站应急会商", text(live, R.id.tv_live_title));
        assertEquals("已加入会议", text(live, R.id.tv_live_state));
        // Two rows: the app's own account first, then the other participant.
        assertEquals(2, users.getAdapter().getCount());
        assertEquals("王强", text(users.getAdapter().getView(0, null, users), R.id.tv_item_user_name));
        assertEquals("张伟", text(users.getAdapter().getView(1, null, users), R.id.tv_item_user_name));

        live.findViewById(R.id.btn_live_choose).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(UserListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The chooser is told the app's own account through curId.
        assertEquals("101", pick.intent.getStringExtra("curId"));
        UserListActivity chooser = Robolectric.buildActivity(UserListActivity.class, pick.intent).setup().get();
        ListView list = chooser.findViewById(R.id.list);
        // Of the two participants, only member "1" has permission "1", so the chooser shows one
        // row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The chooser's result code 1 and result intent are handed back to LiveActivity on the
        // next line, which delivers them to its onActivityResult.
        assertEquals(1, shadowOf(chooser).getResultCode());
        shadowOf(live).receiveResult(pick.intent, 1, shadowOf(chooser).getResultIntent());
        assertEquals("发言人：张伟  巡护员", text(live, R.id.tv_live_current));

        live.findViewById(R.id.btn_live_exit).performClick();
        // ShowDialog.window holds the exit confirmation dialog opened by the exit button.
        ShowDialog.window.findViewById(R.id.btn_dialog_exit_exit).performClick();
        assertTrue(live.isFinishing());
        // The test expects that driving the lifecycle through destroy makes the app leave the
        // channel, which the recorder then sees as uid 101 going offline.
        controller.pause().stop().destroy();
        TestSupport.waitFor(() -> other.offline.contains(101));
        // Leaves the second engine's channel so it holds no membership after the test.
        otherEngine.leaveChannel();
    }

    /** UserListActivity lists only the participants with permission "1"; the total counts them all. */
    @Test
    public void userListKeepsPermissionOneOnly() {
        // Both statics are cleared first so that only the three users and two permissions below
        // are present; "102" has no operationMap entry and is left out, like "101".
        LiveActivity.userList.clear();
        LiveActivity.operationMap.clear();
        LiveActivity.userList.add(new User("1", "张伟", "巡护员"));
        LiveActivity.userList.add(new User("101", "王强", "护林员"));
        LiveActivity.userList.add(new User("102", "赵敏", "护林员"));
        LiveActivity.operationMap.put("1", "1");
        LiveActivity.operationMap.put("101", "0");

        UserListActivity chooser = TestSupport.start(UserListActivity.class);

        ListView list = chooser.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张伟", text(list.getAdapter().getView(0, null, list), R.id.tv_item_user_name));
        // The total counts all three userList entries, not just the one row the list shows.
        assertEquals("参会总人数： 3 人", text(chooser, R.id.tv_user_total_call));
    }

    /** The user's meetings are listed; choosing one joins its call. */
    @Test
    public void meetingListJoinsChosenMeeting() throws Exception {
        Recorder other = new Recorder();
        VideoEngine otherEngine = VideoEngine.create(RuntimeEnvironment.getApplication(), APP_ID, other);
        // Here the roles are reversed: the other participant is 101, and the app joins as account
        // "1".
        otherEngine.joinChannel("key", "mt1", 101);
        // The account comes in the intent extras; SpFile was cleared in setUp.
        MeetMainActivity main = Robolectric.buildActivity(MeetMainActivity.class, new Intent()
                .putExtra("id", "1").putExtra("name", "张伟").putExtra("job", "巡护员")).setup().get();
        ListView list = ((PullDownView) main.findViewById(R.id.pull_meet_list)).getListView();

        // The meeting list loads asynchronously, so its row count is polled.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // Child 0 of the animator holds the list; meetingListEmptyWithoutMeetings expects child 1
        // when there are no meetings.
        assertEquals(0, ((ViewAnimator) main.findViewById(R.id.animator_meet)).getDisplayedChild());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东坡站应急会商", text(row, R.id.tv_item_meeting_name));
        // Clicking the row opens the meeting dialog, kept in ShowDialog.window.
        row.performClick();
        assertEquals("会议发起者：张伟", text(ShowDialog.window.getDecorView(), R.id.tv_dialog_meeting_host));
        ShowDialog.window.findViewById(R.id.btn_dialog_enter_meeting).performClick();
        // The enter button starts the key chain, which opens the call screen only after its
        // requests finish.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> other.joined.contains(1));
        // Account "1" joined, and it is shown as the speaker with its name and job.
        assertEquals("发言人：张伟  巡护员", text(live.get(), R.id.tv_live_current));
        live.pause().stop().destroy();
        otherEngine.leaveChannel();
    }

    /** A user without meetings gets the empty view. */
    @Test
    public void meetingListEmptyWithoutMeetings() throws Exception {
        // Account "2" has no meetings, so the animator should switch to its empty child.
        MeetMainActivity main = Robolectric.buildActivity(MeetMainActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        ViewAnimator animator = main.findViewById(R.id.animator_meet);

        TestSupport.waitFor(() -> animator.getDisplayedChild() == 1);
        assertEquals(0, ((PullDownView) main.findViewById(R.id.pull_meet_list)).getListView().getCount());
    }

    /** The meeting as the home screen reads it from the meeting list. */
    private static Meeting meeting() {
        // The same fields a meeting list row carries. Id "mt1" is the channel and operation "1"
        // matches account 1's permission; callScreenJoinsListsPicksAndLeaves changes it to "0".
        Meeting meeting = new Meeting();
        meeting.setId("mt1");
        meeting.setName("东坡站应急会商");
        meeting.setAgoraType("1");
        meeting.setOperation("1");
        return meeting;
    }

    /** Runs ShowDialog's key chain for the meeting from the given screen; returns the call screen's intent. */
    private static Intent enter(Activity from, Meeting meeting) throws Exception {
        new ShowDialog(from, meeting).getChannelKey(meeting.getId(), SpFile.getString("id"));
        // The key chain finishes asynchronously, so the test polls until a start shows up.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent it returns, so later peeks see only newer
        // starts.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Another participant's engine in the same channel. */
    private static class Recorder implements VideoEngine.Handler {
        /**
         * Uids seen joining and leaving the channel, in the order the callbacks arrive; the test
         * thread reads them through waitFor.
         */
        final List<Integer> joined = new ArrayList<>();
        final List<Integer> offline = new ArrayList<>();

        /**
         * The handler's own join is not needed by any test, so it records nothing.
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid) {
        }

        @Override
        public void onUserJoined(int uid) {
            joined.add(uid);
        }

        @Override
        public void onUserOffline(int uid) {
            offline.add(uid);
        }
    }
}
