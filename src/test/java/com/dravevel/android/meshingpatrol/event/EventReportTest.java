/*
 * Drives the event report screen, its field checks and its offline draft against the replacement
 * server. The full report grants location, sets a GPS fix, chooses a point on the map through the
 * place screen started for a result, picks type and station from the home caches, adds photos,
 * uploads, then checks the list row and the server's stored report. Another test empties the
 * fields one at a time to get each refusal message. The last test removes the active network, so
 * the report is stored locally as a draft with state -1 and listed first. Login and home caches
 * are prepared before each test.
 */
package com.dravevel.android.meshingpatrol.event;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.event.Screens.addPhoto;
import static com.dravevel.android.meshingpatrol.event.Screens.pick;
import static com.dravevel.android.meshingpatrol.event.Screens.row;
import static com.dravevel.android.meshingpatrol.event.Screens.text;
import static com.dravevel.android.meshingpatrol.event.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event report, its field checks and its offline draft. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        Screens.homeCaches();
    }

    @Test
    public void reportsAnEventWithPlaceTypeStationAndPhotosThenListsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permissions granted and a GPS fix set as the last known location, the place
        // screen opens on 31.05, 103.2.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.05);
        fix.setLongitude(103.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        EventUploadActivity report = TestSupport.start(EventUploadActivity.class);
        ((EditText) report.findViewById(R.id.event_title)).setText("河道垃圾堆积");

        // the place: the map opens on the device fix; a tap chooses the point (nearest 西河), "完成" returns it
        click(report.findViewById(R.id.event_address));
        // The place screen is started for a result with request code 3, and its answer is handed
        // back below.
        ShadowActivity.IntentForResult request = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        // The chooser is built from the same intent the report screen sent.
        AddressChooseActivity place = Robolectric.buildActivity(AddressChooseActivity.class, request.intent).setup().get();
        // Waits until the chooser has stored an address, meaning it has located the fix.
        TestSupport.waitFor(() -> !"".equals(SPUtils.getInstance().getString("address")));
        View map = place.findViewById(R.id.address_choose_map);
        long now = SystemClock.uptimeMillis();
        // The tap lands 200 px right of the map centre, so the chosen point lies east of the fix:
        // longitude grows while latitude stays near 31.05.
        float x = map.getWidth() / 2f + 200;
        // Down and up at the same spot and time make a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, map.getHeight() / 2f, 0));
        TextView name = place.findViewById(R.id.address_choose_name);
        // Waits until the name no longer ends with the station first shown, i.e. the tapped point
        // has been resolved.
        TestSupport.waitFor(() -> !name.getText().toString().endsWith("东坡保护站"));
        assertEquals("四川省阿坝藏族羌族自治州汶川县西河保护站", name.getText().toString());
        // The head menu button finishes the chooser with the chosen point as its result.
        click(place.findViewById(R.id.baselib_head_menu));
        assertTrue(place.isFinishing());
        Intent chosen = shadowOf(place).getResultIntent();
        // Hands the chooser's result code and intent back to the report screen under the original
        // request.
        shadowOf(report).receiveResult(request.intent, shadowOf(place).getResultCode(), chosen);
        assertEquals(31.05, Double.parseDouble(report.lat), 0.001);
        assertTrue(Double.parseDouble(report.lon) > 103.21);

        // type and station from the home caches; photos from the camera and the album
        click(report.findViewById(R.id.event_type));
        // Type and station come from the home caches: row 3 is the wild animal rescue type and row
        // 1 the west river station.
        pick(report, 3);
        assertEquals("野生动物救助", ((TextView) report.findViewById(R.id.event_type)).getText().toString());
        click(report.findViewById(R.id.belayStationId));
        pick(report, 1);
        assertEquals("西河保护站", ((TextView) report.findViewById(R.id.belayStationId)).getText().toString());
        RecyclerView photos = report.findViewById(R.id.event_recycler);
        addPhoto(report, photos, 1);
        addPhoto(report, photos, 2);
        // Two photos give three items, one more than the photos themselves.
        assertEquals(3, photos.getAdapter().getItemCount());
        ((EditText) report.findViewById(R.id.event_content)).setText("河岸堆有大量生活垃圾");

        click(report.findViewById(R.id.event_upload));
        // Upload succeeds with a toast and then opens the event list.
        TestSupport.waitFor(() -> "上报事件成功".equals(toast()));
        EventListActivity list = Screens.next(EventListActivity.class);
        RecyclerView rows = list.findViewById(R.id.event_list_recycler);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        View first = row(rows, 0);
        assertEquals("河道垃圾堆积", text(first, R.id.ele_tv_content));
        assertEquals(chosen.getStringExtra("address"), text(first, R.id.ele_eventLocation));
        assertEquals("待处理", text(first, R.id.btn_weiwei));
        // The list row shows two thumbnails, one for each photo.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.recycle_yyy)).getAdapter().getItemCount());
        // Reads back the first server report with type 4 and state 1 for the current month.
        EventEntity sent = RetrofitHelper.getApiService()
                .getReportList(10, 1, "4", "1", TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM"))
                .blockingFirst().getDatas().get(0);
        assertEquals("河道垃圾堆积", sent.getEventName());
        // The stored picture path is a file URL on the server, so the photo was uploaded, not just
        // named.
        assertTrue(sent.getEventPictureUrl().get(1).startsWith("http://api.patrol.example/api/files/"));

        // the fix the place screen stored is read back as a float by the next report
        EventUploadActivity again = TestSupport.start(EventUploadActivity.class);
        // A new report screen starts at the latitude the place screen stored.
        assertEquals(31.05, Double.parseDouble(again.lat), 0.001);
    }

    @Test
    public void refusesEachMissingFieldWithItsMessage() throws Exception {
        EventUploadActivity report = TestSupport.start(EventUploadActivity.class);
        View upload = report.findViewById(R.id.event_upload);
        click(upload);
        assertEquals("请输入事件名称", toast());
        ((EditText) report.findViewById(R.id.event_title)).setText("火情");
        click(upload);
        assertEquals("请上传现场照片", toast());
        addPhoto(report, report.findViewById(R.id.event_recycler), 1);
        click(upload);
        assertEquals("请选择上报的保护站", toast());
        click(report.findViewById(R.id.belayStationId));
        pick(report, 0);
        click(upload);
        assertEquals("请输入上报内容描述", toast());

        // without the home screen's type cache no type is chosen
        SPUtils.getInstance().put("dictType", "");
        EventUploadActivity untyped = TestSupport.start(EventUploadActivity.class);
        ((EditText) untyped.findViewById(R.id.event_title)).setText("火情");
        click(untyped.findViewById(R.id.event_upload));
        assertEquals("请选择事件类型", toast());
    }

    @Test
    public void withoutNetworkKeepsTheReportAsADraftListedFirst() throws Exception {
        // With no active network the upload is kept as a draft instead of being sent.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        EventUploadActivity report = TestSupport.start(EventUploadActivity.class);
        ((EditText) report.findViewById(R.id.event_title)).setText("盗猎陷阱");
        click(report.findViewById(R.id.belayStationId));
        pick(report, 0);
        addPhoto(report, report.findViewById(R.id.event_recycler), 1);
        ((EditText) report.findViewById(R.id.event_content)).setText("发现三处钢丝套");
        click(report.findViewById(R.id.event_upload));

        // The draft is stored with state -1, the default type "1", station "1" from wheel row 0
        // and the logged-in user 1.
        assertEquals("上报事件离线保存成功", toast());
        List<EventEntity> drafts = ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession().getEventEntityDao().loadAll();
        assertEquals(1, drafts.size());
        EventEntity draft = drafts.get(0);
        assertEquals(-1, draft.getState());
        assertEquals("1", draft.getType());
        assertEquals("1", draft.getStationId());
        assertEquals(Long.valueOf(1), draft.getUserId());

        // The list opened after the save shows the draft first, labelled as waiting to be
        // submitted, with its one photo.
        EventListActivity list = Screens.next(EventListActivity.class);
        RecyclerView rows = list.findViewById(R.id.event_list_recycler);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        View first = row(rows, 0);
        assertEquals("盗猎陷阱", text(first, R.id.ele_tv_content));
        assertEquals("待提交", text(first, R.id.btn_weiwei));
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.recycle_yyy)).getAdapter().getItemCount());
    }
}
