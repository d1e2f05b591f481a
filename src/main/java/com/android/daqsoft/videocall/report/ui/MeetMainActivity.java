/*
 * Shows the signed-in user's meeting list. onCreate loads the layout and runs init and then
 * getData. init saves the id, name and job intent extras to SpFile and binds a MeetingListAdapter
 * to meetingList, and getData requests that user's meetings and fills meetingList from the JSON
 * reply. The ViewAnimator animatorMeet switches between child 0, the list, and child 1, which is
 * shown when there is no data, the reply is unusable, or the request fails.
 */
package com.android.daqsoft.videocall.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.android.daqsoft.videocall.R;
import com.android.daqsoft.videocall.openvcall.ui.BaseActivity;
import com.android.daqsoft.videocall.report.adapter.MeetingListAdapter;
import com.android.daqsoft.videocall.report.common.Common;
import com.android.daqsoft.videocall.report.common.Log;
import com.android.daqsoft.videocall.report.common.ShowDialog;
import com.android.daqsoft.videocall.report.common.SpFile;
import com.android.daqsoft.videocall.report.entity.Meeting;
import com.android.daqsoft.videocall.report.http.RequestData;
import com.android.daqsoft.videocall.report.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MeetMainActivity extends BaseActivity implements
        PullDownView.OnPullDownListener {

    private ViewAnimator animatorMeet;
    private PullDownView pullMeetList;
    private ListView listView;

    private String userId = "";

    private MeetingListAdapter adapter;
    private List<Meeting> meetingList = new ArrayList<Meeting>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_meet);
        initUIandEvent();
    }

    protected void initUIandEvent() {
        init();
        getData();
    }


    public void init() {
        // userId comes from the launching intent's id extra and is reused for the meeting request;
        // the extras are also stored in SpFile.
        userId = getIntent().getStringExtra("id");
        SpFile.putString("id", userId);
        SpFile.putString("name", getIntent().getStringExtra("name"));
        SpFile.putString("job", getIntent().getStringExtra("job"));
        animatorMeet = findViewById(R.id.animator_meet);
        pullMeetList = findViewById(R.id.pull_meet_list);
        // getData fills this same meetingList in place and calls notifyDataSetChanged rather than
        // creating a new adapter.
        adapter = new MeetingListAdapter(this, meetingList);
        listView = pullMeetList.getListView();
        listView.setAdapter(adapter);
        // Header and footer are hidden and onRefresh and onMore are empty, so the list loads once
        // per getData call.
        pullMeetList.setHideFooter();
        pullMeetList.setHideHeader();
    }


    public void getData() {
        // Cleared before the request so a reload does not append to old entries.
        meetingList.clear();
        RequestData.findMeetingList(userId, "", new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(result);
                ShowDialog.hideDialog();
                pullMeetList.RefreshComplete();
                try {
                    JSONObject object = new JSONObject(result);
                    // A code of "1" together with a datas value that Common.isNotNull rejects
                    // means there are no meetings, so the empty view is shown.
                    if (object.getString("code").equals("1")
                            && !Common.isNotNull(object.getString("datas"))) {
                        animatorMeet.setDisplayedChild(1);
                    } else if (object.getString("code").equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("datas");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                Meeting bean = new Meeting();
                                bean.setHostName(jsonObj.getString("hostname"));
                                bean.setOperation(jsonObj
                                        .getString("operation"));
                                JSONObject jsonMeet = jsonObj
                                        .getJSONObject("meeting");
                                bean.setId(jsonMeet.getString("id"));
                                bean.setName(jsonMeet.getString("name"));
                                bean.setBeginTime(jsonMeet.getString("btime"));
                                bean.setLastTime(jsonMeet.getString("etime"));
                                bean.setType(jsonMeet.getString("type"));
                                bean.setState(jsonMeet.getString("status"));
                                bean.setAgoraType(jsonMeet.getString("agoraType"));
                                meetingList.add(bean);
                            }
                        }
                        Log.e(meetingList.toString());
                        // For example, two elements give size 2, so child 0 is shown and the
                        // adapter is refreshed; an empty array shows child 1.
                        if (meetingList.size() > 0) {
                            animatorMeet.setDisplayedChild(0);
                            adapter.notifyDataSetChanged();
                        } else {
                            animatorMeet.setDisplayedChild(1);
                        }
                    } else {
                        animatorMeet.setDisplayedChild(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Meetings added before the failing element stay in meetingList, but the empty
                    // view is still shown.
                    animatorMeet.setDisplayedChild(1);
                }
                Log.e(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Ends the pull refresh state and shows the empty view with a network error toast.
                pullMeetList.RefreshComplete();
                animatorMeet.setDisplayedChild(1);
                Common.showToast("网络连接错误！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use the cached result, so onSuccess receives
                // the network reply.
                return false;
            }
        });
    }

    /**
     * 返回
     *
     * @param view
     */
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {

    }
}
