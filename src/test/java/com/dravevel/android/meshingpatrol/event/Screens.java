/*
 * Drives screens under Robolectric by walking their view trees, which reaches widgets inside
 * dialogs, popups and a library's image selector as well as the screen's own. The recursive
 * collect is the common finder: pick gathers NumberPickers with it, and addPhoto uses it to find
 * the selector's grid and confirm label. addPhoto leans on row to lay out the photo grid and on
 * write to put the PNG bytes on disk before the result is handed back, so the screen finds a real
 * file. homeCaches calls the API synchronously and stores JSON in SPUtils, so it must run before a
 * screen reads those keys.
 */
package com.dravevel.android.meshingpatrol.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.bean.StationBean;
import com.dravevel.android.meshingpatrol.event.entity.DictType;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.SPUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.robolectric.Shadows.shadowOf;

/** Steps the event, log and picture tests share: pickers, photos, list rows, the home caches. */
public final class Screens {
    /** A 1x1 PNG. */
    static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", android.util.Base64.DEFAULT);

    /**
     * No instances; every member is static.
     */
    private Screens() {
    }

    /** The event types and stations as the home screen caches them (SPUtils "dictType", "station"). */
    public static void homeCaches() {
        // blockingFirst waits for the first response, so the keys are filled before this method
        // returns, and a failed call throws here instead of leaving them unset.
        BaseResponse<DictType> types = RetrofitHelper.getApiService().getDictType("eventReportType").blockingFirst();
        // Only the list from getDatas is serialised; the station response below is shaped
        // differently and its list sits under getData().getStationList().
        SPUtils.getInstance().put("dictType", new Gson().toJson(types.getDatas()));
        BaseResponse<StationBean> stations = RetrofitHelper.getApiService().getStationList().blockingFirst();
        SPUtils.getInstance().put("station", new Gson().toJson(stations.getData().getStationList()));
    }

    /** Turns the shown picker's wheels to the given values (left to right) and confirms. */
    public static void pick(Activity activity, int... values) {
        // Wheels are matched to values in depth-first view order. With fewer values than wheels,
        // the rest keep their values; with more values than wheels, get throws
        // IndexOutOfBoundsException.
        List<NumberPicker> wheels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            // NumberPicker.setValue does not call value-change listeners, so only the confirm
            // click below can pass the values on.
            wheels.get(i).setValue(values[i]);
        }
        // The confirm button is looked up through the activity, so the picker must sit in the
        // activity's own view hierarchy.
        TestSupport.click(activity.findViewById(R.id.choose_date_sure));
    }

    /** Taps the grid's add tile and chooses 1 (camera, which then writes its photo) or 2 (album, first picture). */
    public static void addPhoto(Activity activity, RecyclerView grid, int source) throws Exception {
        // The add tile is taken to be the last adapter item. Clicking it opens a popup, which the
        // shadow application records as its latest popup window.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A source of 1 picks the camera entry; any other value picks the album.
        popup.getContentView().findViewById(source == 1 ? R.id.choose_picture_camera : R.id.choose_picture_album).performClick();
        // The choice starts an activity for result, and its request intent is kept so the result
        // can be delivered against it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Stays null for the camera, whose result is delivered with no data intent.
        Intent data = null;
        if (source == 1) {
            // the camera writes its photo into the file the screen keeps for it (its imgUri)
            Field photo = activity.getClass().getDeclaredField("imgUri");
            photo.setAccessible(true);
            write(new File(((Uri) photo.get(activity)).getPath()));
        } else {
            // The picture is written before the selector is built, so its grid can list it. The
            // log test later deletes this same album.png.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            write(new File(dir, "album.png"));
            // The selector is built from the intent the screen sent, so any options the screen put
            // in its extras take effect.
            MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, request.intent).setup().get();
            List<GridView> grids = new ArrayList<>();
            collect(selector.getWindow().getDecorView(), GridView.class, grids);
            // Clicks position 0 of the first grid found, passing a null view and id 0.
            grids.get(0).performItemClick(null, 0, 0);
            List<TextView> texts = new ArrayList<>();
            collect(selector.getWindow().getDecorView(), TextView.class, texts);
            // Every TextView whose text starts with the confirm label is clicked, not just the
            // first. The label is found by its text rather than by an id.
            for (TextView text : texts) {
                if (text.getText().toString().startsWith("完成")) {
                    text.performClick();
                }
            }
            // The selector's result intent becomes the data delivered back to the screen.
            data = shadowOf(selector).getResultIntent();
        }
        // Hands RESULT_OK and the data to the screen for the recorded request, as
        // onActivityResult.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Calls waitFor with a condition that is already true, only for whatever its call does
        // before it returns.
        TestSupport.waitFor(() -> true);
    }

    /**
     * The parent directories are made first because FileOutputStream fails on a missing directory.
     * An existing file is overwritten with the PNG bytes.
     */
    static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
    }

    /** The item view of a list row, laid out. */
    public static View row(RecyclerView list, int position) {
        // Scrolls first so the row's holder gets bound, then forces a 480 by 4000 pixel measure
        // and layout. findViewHolderForAdapterPosition gives null for a row that is not laid out,
        // and itemView then throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Gives null when no toast has been shown.
     */
    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The screen the app asked for last, built from the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        // Takes the next started intent off the shadow application's queue, so each call uses up
        // one start. The assertion fails if a different screen was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle up to resumed before the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pre-order walk: a view is checked before its children, so outer matches come before nested
     * ones. The cast is unchecked, so out must accept the type asked for.
     */
    @SuppressWarnings("unchecked")
    static <V> void collect(View view, Class<?> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add((V) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
