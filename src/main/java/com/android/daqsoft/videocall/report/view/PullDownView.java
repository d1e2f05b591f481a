/*
 * Builds a vertical layout of three children in code: a header text bar, a ListView that gets all
 * remaining height by weight, and a footer bar. Callers reach the list through getListView, hide
 * either bar, and call RefreshComplete, which only changes the header's text. Nothing in this view
 * calls OnPullDownListener or reacts to a pull.
 */
package com.android.daqsoft.videocall.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a refresh header above it and a "more" footer below it. The header shows
 * "正在刷新…" until RefreshComplete; a screen that does not page or refresh hides them.
 */
public class PullDownView extends LinearLayout {

    public interface OnPullDownListener {
        void onRefresh();

        void onMore();
    }

    private TextView header;
    private ListView listView;
    private TextView footer;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = newBar(context, "正在刷新…");
        listView = new ListView(context);
        footer = newBar(context, "加载更多");
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the list whatever height the two bars leave.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels, e.g. 20 px at density 2.0; the cast drops any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        return bar;
    }

    public ListView getListView() {
        return listView;
    }

    public void setHideHeader() {
        header.setVisibility(View.GONE);
    }

    public void setHideFooter() {
        footer.setVisibility(View.GONE);
    }

    //刷新结束
    public void RefreshComplete() {
        header.setText("下拉刷新");
    }
}
