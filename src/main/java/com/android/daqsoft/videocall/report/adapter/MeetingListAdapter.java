/*
 * Adapts a list of Meeting beans to a ListView. Each row shows the meeting's name, its host after
 * a fixed label, and its begin and last time joined by a dash. Tapping a row opens ShowDialog's
 * enter-meeting dialog for that row's meeting. The list is held by reference, so its owner changes
 * it and calls notifyDataSetChanged.
 */
package com.android.daqsoft.videocall.report.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.daqsoft.videocall.R;
import com.android.daqsoft.videocall.report.common.ShowDialog;
import com.android.daqsoft.videocall.report.entity.Meeting;

import java.util.List;

/**
 * One row per meeting; choosing a row opens the enter-meeting dialog for it.
 */
public class MeetingListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Meeting> list;

    public MeetingListAdapter(Activity activity, List<Meeting> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id; no meeting field is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given; every text and the click listener are set again
        // below, so nothing from the row's previous meeting stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_meeting_list, parent, false);
        }
        // final so the listener captures this row's meeting; e.g. begin "09:00" and last "10:00"
        // show as "09:00 — 10:00".
        final Meeting bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_meeting_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_item_meeting_host)).setText("会议发起者：" + bean.getHostName());
        ((TextView) convertView.findViewById(R.id.tv_item_meeting_time))
                .setText(bean.getBeginTime() + " — " + bean.getLastTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowDialog(activity).EnterMeetingDialog(activity, bean);
            }
        });
        return convertView;
    }
}
