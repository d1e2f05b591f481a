/*
 * Adapts a list of User to rows showing name and job, with a marker view visible only on the row
 * whose id equals the id given at construction. That id is fixed for the adapter's life, so moving
 * the mark needs a new adapter. The list is held by reference, so added or removed users show
 * after notifyDataSetChanged.
 */
package com.android.daqsoft.videocall.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.daqsoft.videocall.R;
import com.android.daqsoft.videocall.report.entity.User;

import java.util.List;

/**
 * The participants one can pick: name and job per row, the current one marked.
 */
public class PopupListAdapter extends BaseAdapter {

    private Context context;
    private List<User> list;
    private String currentId;

    public PopupListAdapter(Context context, List<User> list, String currentId) {
        this.context = context;
        this.list = list;
        this.currentId = currentId;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_list, parent, false);
        }
        User user = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_user_name)).setText(user.getName());
        ((TextView) convertView.findViewById(R.id.tv_item_user_job)).setText(user.getJob());
        // equals is called on the row's id, so a null currentId hides every mark. Visibility is
        // set both ways because recycled rows may carry the mark from an earlier position.
        convertView.findViewById(R.id.tv_item_user_current)
                .setVisibility(user.getId().equals(currentId) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
