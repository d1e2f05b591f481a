package com.dravevel.android.meshingpatrol.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.db.TableEntityDao;
import com.dravevel.android.meshingpatrol.table.TableEntity;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Web page screen: extras "title" (header) and "url" (page, JavaScript on). The pages reach the
 * app through the JavaScript object "android": their table reports are kept as TableEntity rows
 * of the user, which the home screen's upload sends.
 */
public class WebActivity extends BaseActivity {

    HeadView webHead;
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        webHead = findViewById(R.id.web_head);
        webView = findViewById(R.id.web_view);
        webHead.setTitle(getIntent().getStringExtra("title"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Links between the pages open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new TableInterface(), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * What the pages call. A report's data is the text of one JSON object; lineType is "panda",
     * "animal" or "habitat".
     */
    public class TableInterface {

        @JavascriptInterface
        public void saveTable(String lineType, String data) {
            TableEntity entity = new TableEntity(null, Long.parseLong(SPUtils.getInstance().getString("id")), lineType, data);
            tableDao().insert(entity);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortCenter("已保存，待上传");
                }
            });
        }

        /**
         * The user's kept reports as a JSON array of {lineType, data}.
         */
        @JavascriptInterface
        public String getTables() {
            List<TableEntity> list = tableDao().queryBuilder()
                    .where(TableEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
            JSONArray array = new JSONArray();
            try {
                for (TableEntity entity : list) {
                    JSONObject object = new JSONObject();
                    object.put("lineType", entity.getLineType());
                    object.put("data", entity.getData());
                    array.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return array.toString();
        }
    }

    private TableEntityDao tableDao() {
        return ((MyApplication) getApplication()).getDaoSession().getTableEntityDao();
    }

    /**
     * JSON object text to a flat map of its top-level keys and their values as text.
     */
    public static Map<String, String> jsonToHashMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
