package com.dravevel.android.meshingpatrol.web;

import android.webkit.WebView;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.MainActivity;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.TestSupport;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.table.TableEntity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import static com.dravevel.android.meshingpatrol.HomeSteps.home;
import static com.dravevel.android.meshingpatrol.HomeSteps.open;
import static com.dravevel.android.meshingpatrol.HomeSteps.started;
import static com.dravevel.android.meshingpatrol.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The monitoring records page; its table reports are kept for the user until uploaded. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private static String asset(WebActivity web, String name) throws Exception {
        try (InputStream in = web.getAssets().open("dist/view/" + name)) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theRecordsPageKeepsItsTableReportsForTheUser() throws Exception {
        TestSupport.login(TestSupport.ACCOUNT, TestSupport.PASSWORD);
        MainActivity home = home();
        click(home.findViewById(R.id.main_report_manager));
        WebActivity web = open(WebActivity.class, started(WebActivity.class));
        assertEquals("监测记录", ((TextView) web.findViewById(R.id.baselib_head_title)).getText().toString());
        WebView view = web.findViewById(R.id.web_view);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/dist/view/wolong-home.html", shadowOf(view).getLastLoadedUrl());
        // The pages call the object the screen hands them.
        assertTrue(asset(web, "wolong-home.html").contains("android.saveTable(form.lineType.value"));
        assertTrue(asset(web, "wolong-list.html").contains("android.getTables()"));

        WebActivity.TableInterface page = (WebActivity.TableInterface) shadowOf(view).getJavascriptInterface("android");
        page.saveTable("habitat", "{\"reportDate\":\"2024-05-01\",\"place\":\"东坡\",\"content\":\"竹林长势良好\"}");
        assertEquals("已保存，待上传", ShadowToast.getTextOfLatestToast());
        List<TableEntity> rows = ((MyApplication) web.getApplication()).getDaoSession().getTableEntityDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(1), rows.get(0).getUserId());
        assertEquals("habitat", rows.get(0).getLineType());
        JSONArray listed = new JSONArray(page.getTables());
        assertEquals("竹林长势良好", new org.json.JSONObject(listed.getJSONObject(0).getString("data")).getString("content"));
    }
}
