/*
 * Lists the participants of the current live call who hold permission "1" and returns the tapped
 * one to the caller. It reads the static LiveActivity.userList and LiveActivity.operationMap,
 * which is keyed by user id, and copies matching users into broastList. The header shows the count
 * of all participants, not only the listed ones. A tap sends the user's id, name and job back with
 * result code 1 and closes the screen.
 */
package com.android.daqsoft.videocall.report.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daqsoft.videocall.R;
import com.android.daqsoft.videocall.openvcall.ui.BaseActivity;
import com.android.daqsoft.videocall.openvcall.ui.LiveActivity;
import com.android.daqsoft.videocall.report.adapter.PopupListAdapter;
import com.android.daqsoft.videocall.report.common.Log;
import com.android.daqsoft.videocall.report.entity.User;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseActivity {

    ListView listView;
    TextView tvUserTotal;
    PopupListAdapter popupListAdapter;
    String currentId = "";
    List<User> broastList = null;
    int sum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.user_metting_list);
        initUIandEvent();

    }

    protected void initUIandEvent() {
        //筛选出权限为"1"的成员
        broastList = new ArrayList<>();
        for (int i = 0; i < LiveActivity.userList.size(); i++) {
            User user = LiveActivity.userList.get(i);
            // Using "1".equals keeps a missing map entry from throwing, and such users are left
            // out.
            if ("1".equals(LiveActivity.operationMap.get(user.getId()))) {
                broastList.add(user);
            }
        }
        Log.e("所有参会人员----->" + LiveActivity.userList.size() + "-----" + LiveActivity.userList.toString());
        Log.e("权限数据----->" + LiveActivity.operationMap.toString());

        initUIView();
    }

    public void initUIView() {
        listView = findViewById(R.id.list);
        tvUserTotal = findViewById(R.id.tv_user_total_call);

        if (LiveActivity.userList != null && LiveActivity.userList.size() > 0) {
            // sum counts all users, not just broastList: with 5 users of whom 2 have "1", the
            // header says 5 while the list has 2 rows.
            sum = LiveActivity.userList.size();
        }
        tvUserTotal.setText("参会总人数： " + sum + " 人");
        currentId = getIntent().getStringExtra("curId");
        popupListAdapter = new PopupListAdapter(this, broastList, currentId);
        listView.setAdapter(popupListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes broastList, the same list given to the adapter, so the tapped
                // row and the returned user match.
                User user =
                        broastList.get(position);
                Intent intent = new Intent();
                intent.putExtra("id", user.getId());
                intent.putExtra("name", user.getName());
                intent.putExtra("job", user.getJob());
                setResult(1, intent);
                finish();
            }
        });
    }

    //回退
    public void onClickBack(View view) {
        finish();
    }

}
