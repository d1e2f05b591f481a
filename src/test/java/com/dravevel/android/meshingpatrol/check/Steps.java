package com.dravevel.android.meshingpatrol.check;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the attendance and offline tests share: layout, rows, camera, pickers, screens started for a result, network. */
public final class Steps {

    private static String onlinePort;

    private Steps() {
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Logs in through the login screen and waits until the user's own id is kept. */
    public static void login(String account, String id) throws Exception {
        network(true);
        TestSupport.login(account, TestSupport.PASSWORD);
        TestSupport.waitFor(() -> id.equals(SPUtils.getInstance().getString("id")));
    }


    /** Lays the screen out so that list rows exist and can be clicked. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static View row(Activity activity, int recyclerId, int position) {
        layout(activity);
        RecyclerView recycler = activity.findViewById(recyclerId);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    /** The row of a line list whose date text is the given day, or null. */
    public static View lineRow(Activity activity, String day) {
        layout(activity);
        RecyclerView recycler = activity.findViewById(R.id.check_work_recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            TextView time = child.findViewById(R.id.item_line_check_time);
            if (time != null && day.equals(time.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** Taps the add tile of a photo grid and answers the camera with a picture written where it was told to. */
    public static void photo(Activity activity, int recyclerId) throws Exception {
        RecyclerView recycler = activity.findViewById(recyclerId);
        row(activity, recyclerId, recycler.getAdapter().getItemCount() - 1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(ContextCompat.getExternalFilesDirs(activity, null)[0], target.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Turns the wheel of the picker on screen to the given row and confirms. */
    public static void pick(Activity activity, int row) {
        layout(activity);
        NumberPicker wheel = find(activity.findViewById(android.R.id.content), NumberPicker.class);
        wheel.setValue(wheel.getMinValue() + row);
        View sure = activity.findViewById(R.id.choose_date_sure);
        if (sure == null) {
            for (View view : activity.findViewById(android.R.id.content).getTouchables()) {
                if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                    sure = view;
                }
            }
        }
        sure.performClick();
    }

    private static <V extends View> V find(ViewGroup group, Class<V> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                V found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent of the next screen of the given type that was started, or null. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Starts the screen the given one asked for, with the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        assertNotNull("no " + type.getSimpleName() + " started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Points the app's HTTP clients at a closed port (off) or back at the replacement server (on). */
    public static void network(boolean on) throws Exception {
        if (!on) {
            onlinePort = System.getProperty("http.proxyPort");
        }
        if (!on || onlinePort != null) {
            System.setProperty("http.proxyPort", on ? onlinePort : "1");
        }
        for (Object service : new Object[]{RetrofitHelper.getApiService(), RetrofitHelper.getTableApiService()}) {
            client(service).connectionPool().evictAll();
        }
    }

    private static OkHttpClient client(Object service) throws Exception {
        Object handler = Proxy.getInvocationHandler(service);
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        return (OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory();
    }

    /** Waits until every request the screens have sent is answered and its answer taken. */
    public static void settle() throws Exception {
        OkHttpClient client = client(RetrofitHelper.getApiService());
        TestSupport.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
