/*
 * Robolectric test of PicturePageActivity, opened on the middle of three pictures: two remote URLs
 * and one local path. The counter and the page dots follow the pager, the back button finishes the
 * screen, and the save button refuses the local picture. Saving the remote picture writes it into
 * a DownloadFile folder on external storage.
 */
package com.dravevel.android.meshingpatrol.picture;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.HomeSteps;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static com.dravevel.android.meshingpatrol.event.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The viewer pages with its counter and saves a remote picture. */
@RunWith(RobolectricTestRunner.class)
public class PicturePageTest {

    @Test
    public void pagesWithItsCounterAndSavesOnlyRemotePictures() throws Exception {
        // Called to prepare the server that serves the picture URLs. The returned handle is not
        // needed here.
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePageActivity.class);
        // The position is zero-based: 1 opens the middle picture, shown as counter "2" over "/3".
        intent.putExtra("position", 1);
        intent.putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList(
                "http://api.patrol.example/api/files/event-1.png", "/sdcard/local.png", "http://api.patrol.example/api/files/log-1.png")));
        PicturePageActivity viewer = Robolectric.buildActivity(PicturePageActivity.class, intent).setup().get();
        HackyViewPager pager = viewer.findViewById(R.id.view_pager);
        TextView current = viewer.findViewById(R.id.picture_cur_num);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", current.getText().toString());
        assertEquals("/3", ((TextView) viewer.findViewById(R.id.picture_num)).getText().toString());

        click(viewer.findViewById(R.id.save_pic_textview));
        // On the local path the save is refused with a toast at once, so no wait is needed.
        assertEquals("该图片已存在本地", toast());

        pager.setCurrentItem(2);
        // setCurrentItem updates the counter synchronously: item 2 shows as "3".
        assertEquals("3", current.getText().toString());
        // the page dots follow too
        assertEquals("2", HomeSteps.field(viewer.findViewById(R.id.indicator), "mCurrent"));

        click(viewer.findViewById(R.id.save_pic_textview));
        // The download runs asynchronously, so the success toast is polled for.
        TestSupport.waitFor(() -> "图片已保存DownloadFile目录下".equals(toast()));
        // The file is named after the URL's last path segment, and a positive length shows that
        // bytes were written.
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), "DownloadFile"), "log-1.png").length() > 0);

        click(viewer.findViewById(R.id.picture_back));
        assertTrue(viewer.isFinishing());
    }
}
