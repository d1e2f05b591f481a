/*
 * Runs a meeting call. Setup reads the channel, title, permission and encryption extras from the
 * intent, and the user's id, name, job and keys from SpFile. It puts the user first in the shared
 * participant list, then creates the VideoEngine and joins. As others join and leave, engine
 * callbacks grow and shrink userList and operationMap, and two server requests fill in each
 * newcomer's name, job and permission. The speaker picker answers through onActivityResult, which
 * rebuilds the list adapter to move the speaker mark. onDestroy leaves the channel.
 */
package com.android.daqsoft.videocall.openvcall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daqsoft.videocall.R;
import com.android.daqsoft.videocall.report.adapter.PopupListAdapter;
import com.android.daqsoft.videocall.report.common.Log;
import com.android.daqsoft.videocall.report.common.ShowDialog;
import com.android.daqsoft.videocall.report.common.SpFile;
import com.android.daqsoft.videocall.report.common.Utils;
import com.android.daqsoft.videocall.report.entity.User;
import com.android.daqsoft.videocall.report.http.RequestData;
import com.android.daqsoft.videocall.report.ui.UserListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import videoengine.VideoEngine;

/**
 * The call screen: joins the meeting's channel (ShowDialog's extras, the keys in SpFile) and lists
 * the participants. Each participant's permission for the meeting comes from the meeting list; the
 * ones with "1" can be picked as the speaker in UserListActivity.
 */
public class LiveActivity extends BaseActivity implements VideoEngine.Handler {

    /**
     * Request code for the speaker picker; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_USER = 1;

    // 参会人员及其权限（UserListActivity 读取）
    public static List<User> userList = new ArrayList<>();
    /**
     * Keyed by the participant id string, the same string as User.getId. A participant whose
     * permission lookup returned no rows has no entry.
     */
    public static Map<String, String> operationMap = new HashMap<>();

    private TextView tvTitle;
    private TextView tvState;
    private TextView tvCurrent;
    private PopupListAdapter adapter;

    /**
     * Created in initUIandEvent and left in onDestroy, so onDestroy relies on initUIandEvent
     * having run.
     */
    private VideoEngine engine;
    private String channel;
    /**
     * Id of the participant marked as speaker; it starts as the user's own id and is replaced by
     * the picker's answer.
     */
    private String curId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initUIandEvent();
    }

    protected void initUIandEvent() {
        Intent intent = getIntent();
        channel = intent.getStringExtra("ecHANEL");
        String id = SpFile.getString("id");
        String name = SpFile.getString("name");
        String job = SpFile.getString("job");
        curId = id;

        // Both collections are static, so they are emptied first; otherwise the participants and
        // permissions of an earlier meeting would stay in them. After this the user is always
        // entry 0.
        userList.clear();
        operationMap.clear();
        userList.add(new User(id, name, job));
        // The user's own permission comes from the intent, not from the server lookup used for the
        // others.
        operationMap.put(id, intent.getStringExtra("operation"));

        tvTitle = findViewById(R.id.tv_live_title);
        tvState = findViewById(R.id.tv_live_state);
        tvCurrent = findViewById(R.id.tv_live_current);
        tvTitle.setText(intent.getStringExtra("title"));
        tvState.setText("正在加入会议…");
        tvCurrent.setText("发言人：" + name + "  " + job);
        // The adapter reads userList directly, so later additions and removals only need
        // notifyDataSetChanged.
        adapter = new PopupListAdapter(this, userList, curId);
        ((ListView) findViewById(R.id.lv_live_users)).setAdapter(adapter);

        findViewById(R.id.btn_live_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("curId", curId);
                // The picker gets the current speaker's id and answers through onActivityResult
                // under REQUEST_USER.
                Utils.goToOtherClass(LiveActivity.this, UserListActivity.class, bundle, REQUEST_USER);
            }
        });
        findViewById(R.id.btn_live_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog.ExitMeetingDialog(LiveActivity.this, "确定离开会议吗？", 1);
            }
        });

        engine = VideoEngine.create(this, SpFile.getString("appId"), this);
        String secret = intent.getStringExtra("xdL_encr_key_");
        // Encryption is set only when a secret is passed, the secret before the mode; with no
        // secret the mode extra is ignored.
        if (!TextUtils.isEmpty(secret)) {
            engine.setEncryptionSecret(secret);
            engine.setEncryptionMode(intent.getStringExtra("tOK_edsx_Mode"));
        }
        // The uid is the user's id read as a decimal number: id "1024" joins as uid 1024, and a
        // non-numeric id makes parseInt throw NumberFormatException before any join.
        engine.joinChannel(SpFile.getString("channelKey"), channel, Integer.parseInt(id));
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid) {
        Log.e("加入会议----" + channel + "----" + uid);
        tvState.setText("已加入会议");
    }

    @Override
    public void onUserJoined(int uid) {
        // Turns the engine's int uid into the string form used as User id, e.g. uid 1024 becomes
        // "1024".
        final String id = String.valueOf(uid);
        // Placeholder row named by its own id, so the newcomer shows at once; the server answer
        // below replaces it.
        userList.add(new User(id, id, ""));
        adapter.notifyDataSetChanged();
        // 查询该成员的姓名和职务
        RequestData.getUserMessage(id, new Answer() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray datas = new JSONObject(result).getJSONArray("datas");
                    // An empty datas array leaves the placeholder name in place.
                    if (datas.length() > 0) {
                        JSONObject user = datas.getJSONObject(0);
                        // Every entry with this id is replaced, not only the first; if the member
                        // left before the answer came, nothing matches and the answer is dropped.
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getId().equals(id)) {
                                userList.set(i, new User(id, user.getString("name"), user.getString("job")));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 查询该成员在本会议中的权限
        RequestData.findMeetingList(id, channel, new Answer() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray datas = new JSONObject(result).getJSONArray("datas");
                    if (datas.length() > 0) {
                        // Only the first row's operation is kept; with no rows the member gets no
                        // map entry.
                        operationMap.put(id, datas.getJSONObject(0).getString("operation"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onUserOffline(int uid) {
        String id = String.valueOf(uid);
        // Only the first entry with this id is removed.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getId().equals(id)) {
                userList.remove(i);
                break;
            }
        }
        operationMap.remove(id);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UserListActivity answers 1 with the chosen participant
        if (requestCode == REQUEST_USER && resultCode == 1) {
            // data carries the chosen participant's id, name and job as string extras.
            curId = data.getStringExtra("id");
            tvCurrent.setText("发言人：" + data.getStringExtra("name") + "  " + data.getStringExtra("job"));
            // PopupListAdapter takes the current id only in its constructor, so moving the mark
            // needs a new adapter over the same userList.
            adapter = new PopupListAdapter(this, userList, curId);
            ((ListView) findViewById(R.id.lv_live_users)).setAdapter(adapter);
        }
    }

    /** A meeting-server answer of which only the success is used. */
    private abstract static class Answer implements Callback.CacheCallback<String> {
        /**
         * Failures are ignored: the placeholder name and the missing permission entry stay as they
         * are.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public boolean onCache(String result) {
            // Returning false means a cached answer is not taken as the result, so the request
            // still goes to the server.
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The call ends together with the screen; nothing else here leaves the channel.
        engine.leaveChannel();
        super.onDestroy();
    }
}
