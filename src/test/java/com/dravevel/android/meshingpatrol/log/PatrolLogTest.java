/*
 * Exercises writing a patrol log and listing logs by month, against the test server started before
 * each test. The send test goes from the write screen, through a camera photo and an album photo
 * and the submit, to the log list the screen opens next. The offline test deletes the album photo
 * so the upload fails and the log is stored in the local database instead. The list test seeds the
 * server, makes one page load fail, and changes month with the picker. Afterwards the upload
 * client's pooled connections are evicted, so later tests in this JVM do not reuse that half-sent
 * request.
 */
package com.dravevel.android.meshingpatrol.log;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.android.meshingpatrol.HomeSteps;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.event.Screens;
import com.dravevel.android.meshingpatrol.http.FileUpload;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.log.entity.LogEntity;
import com.example.tomasyb.baselib.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import replacement.PatrolServer;
import retrofit2.Retrofit;

import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.event.Screens.addPhoto;
import static com.dravevel.android.meshingpatrol.event.Screens.row;
import static com.dravevel.android.meshingpatrol.event.Screens.text;
import static com.dravevel.android.meshingpatrol.event.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Writing a patrol log (sent, or kept offline) and the month's log list. */
@RunWith(RobolectricTestRunner.class)
public class PatrolLogTest {
    /**
     * For yyyy-MM-dd, substring(0, 7) gives yyyy-MM, substring(4) gives -MM-dd, and substring(5,
     * 7) gives MM.
     */
    private final String today = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd");

    /**
     * Kept so a test can swap the server's log list out and back.
     */
    private PatrolServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the login, which talks to it.
        server = TestSupport.server();
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
    }

    @Test
    public void sendsTheLogWithItsPhotosThenListsIt() throws Exception {
        WriteLogActivity write = TestSupport.start(WriteLogActivity.class);
        assertEquals(today, ((TextView) write.findViewById(R.id.write_log_time)).getText().toString());
        ((EditText) write.findViewById(R.id.event_content)).setText("沿河巡护，清理钢丝套两处");
        RecyclerView photos = write.findViewById(R.id.write_log_recycler);
        // Camera first, then album: two photos, which the list row later shows as two thumbnails.
        addPhoto(write, photos, 1);
        addPhoto(write, photos, 2);
                click(write.findViewById(R.id.write_log_upload));
        // Submission is asynchronous, so the test waits for the success toast rather than checking
        // at once.
        TestSupport.waitFor(() -> "提交巡护日志成功".equals(toast()));
        // A successful send empties the content field.
        assertEquals("", ((EditText) write.findViewById(R.id.event_content)).getText().toString());

        LogListActivity list = Screens.next(LogListActivity.class);
        RecyclerView rows = list.findViewById(R.id.log_list_recycler);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        View first = row(rows, 0);
        assertEquals(today, text(first, R.id.item_log_date));
        assertEquals("沿河巡护，清理钢丝套两处", text(first, R.id.log_tv_content));
        // The status marker is not shown for a log that was sent.
        assertNotEquals(View.VISIBLE, first.findViewById(R.id.item_log_status).getVisibility());
        RecyclerView thumbs = first.findViewById(R.id.item_log_recycler);
        assertEquals(2, thumbs.getAdapter().getItemCount());
    }

    @Test
    public void needsContentAndAPhotoAndKeepsTheLogOfflineWhenTheUploadFails() throws Exception {
        WriteLogActivity write = TestSupport.start(WriteLogActivity.class);
        View upload = write.findViewById(R.id.write_log_upload);
        // The checks run in order, content before photo, so an empty form reports only the missing
        // content.
        click(upload);
        assertEquals("请输入日志内容描述", toast());
        ((EditText) write.findViewById(R.id.event_content)).setText("雨天，未出巡");
        click(upload);
        assertEquals("请选择日志图片", toast());
        // the log is for the same day of last year
        String day = (Calendar.getInstance().get(Calendar.YEAR) - 1) + today.substring(4);
        click(write.findViewById(R.id.write_log_time_ll));
        Screens.pick(write, Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals(day, ((TextView) write.findViewById(R.id.write_log_time)).getText().toString());

        // the album picture is gone before the upload: FileUpload answers "-1"
        addPhoto(write, write.findViewById(R.id.write_log_recycler), 2);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "album.png");
        // The delete must succeed, or the upload would find the file and not fail.
        assertTrue(picture.delete());
        click(upload);
        TestSupport.waitFor(() -> "巡护日志离线存储成功".equals(toast()));
        // Exactly one kept row with status -1, the deleted picture's path and the picked day is
        // the offline record the screen wrote.
        List<LogEntity> kept = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession().getLogEntityDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(-1, kept.get(0).getStatus());
        assertEquals(picture.getPath(), kept.get(0).getPatrolUrl());
        assertEquals(day, kept.get(0).getPatrolTime());
        // Runs before the next screen makes its requests, so the half-sent upload connection is
        // not reused.
        dropHalfSentUpload();

        LogListActivity list = Screens.next(LogListActivity.class);
        RecyclerView rows = list.findViewById(R.id.log_list_recycler);
        // Waits for the refresh to end, then expects the offline log first with its status marker
        // shown.
        TestSupport.waitFor(() -> !list.refreshPatrolList.isRefreshing());
        View first = row(rows, 0);
        assertEquals("雨天，未出巡", text(first, R.id.log_tv_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_log_status).getVisibility());
    }

    /**
     * The failed upload leaves its half-sent request on a kept-alive connection of FileUpload's
     * client; later tests in this JVM would get it back from the pool.
     */
    private static void dropHalfSentUpload() throws Exception {
        // uploadService is static, so it is read with get(null). getInvocationHandler only works
        // if its value is a JDK dynamic proxy, as a Retrofit service is.
        Field service = FileUpload.class.getDeclaredField("uploadService");
        service.setAccessible(true);
        Object handler = Proxy.getInvocationHandler(service.get(null));
        // Every handler field typed Retrofit is used. Casting its call factory to OkHttpClient
        // holds when the Retrofit was built with an OkHttp client.
        for (Field field : handler.getClass().getDeclaredFields()) {
            if (field.getType() == Retrofit.class) {
                field.setAccessible(true);
                ((OkHttpClient) ((Retrofit) field.get(handler)).callFactory()).connectionPool().evictAll();
            }
        }
    }

    @Test
    public void listsTheMonthInPagesAndChangesMonthWithThePicker() throws Exception {
        // Eleven logs for today, at minutes 07:10 through 07:20, so this month has more than one
        // page of 10.
        for (int i = 0; i < 11; i++) {
            Map<String, String> log = new HashMap<>();
            log.put("patrolDate", today);
            log.put("patrolContent", "巡护" + i);
            log.put("patrolUrl", "http://api.patrol.example/api/files/log-1.png");
            log.put("addTime", today + " 07:" + (10 + i) + ":00");
            RetrofitHelper.getApiService().savePatrolLog(log).blockingFirst();
        }
        // The server's count for this month, asked for with a page size of 100, is the total the
        // list must reach.
        int onServer = RetrofitHelper.getApiService().getPatrolList(100, 1, today.substring(0, 7)).blockingFirst().getDatas().size();
        LogListActivity list = TestSupport.start(LogListActivity.class);
        RecyclerView rows = list.findViewById(R.id.log_list_recycler);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // page 2 fails once: the footer's retry asks for page 2 again
        Object logs = HomeSteps.swapServerList(server, "logs", null);
        // Laying out row 9, the end of page 1, starts the page 2 request, which fails with a
        // toast.
        row(rows, 9);
        TestSupport.waitFor(() -> "请求失败，请稍后重试".equals(toast()));
        HomeSteps.swapServerList(server, "logs", logs);
        // Row 10 comes after the 10 loaded rows. Clicking it, with the list restored, asks for
        // page 2 again.
        click(row(rows, 10));
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == onServer);
        assertEquals("本月你共提交了" + onServer + "份巡护日志", ((TextView) list.findViewById(R.id.log_list_num)).getText().toString());

        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        click(list.findViewById(R.id.mine_check_time));
        Screens.pick(list, lastYear);
        // The picker changes only the year, so the month shown stays the current one.
        assertEquals(lastYear + "年" + today.substring(5, 7) + "月", ((TextView) list.findViewById(R.id.mine_check_time)).getText().toString());
        // Waits until the view animator shows its second child, reached when last year's month has
        // no logs.
        TestSupport.waitFor(() -> ((ViewAnimator) list.findViewById(R.id.loglist_va)).getDisplayedChild() == 1);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("本月你共提交了0份巡护日志", ((TextView) list.findViewById(R.id.log_list_num)).getText().toString());
        // list.time holds the chosen month as yyyy-MM.
        assertEquals(lastYear + today.substring(4, 7), list.time);
    }
}
