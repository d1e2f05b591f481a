/*
 * Shows the details of one patrol line. It picks the title, area name, background, icon and date
 * from a string type passed in the launching intent. The fields below start with the today-patrol
 * values. initView overwrites them for the matching type and then pushes all five into the views
 * together at the end. initView writes straight into the bound views, so they must be bound before
 * it runs. The back arrow only closes the screen.
 */
package com.dravevel.android.meshingpatrol.line;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.util.TimeUtils;

public class LineDetailsActivity extends BaseActivity {


    @BindView(R.id.line_details_back)
    ImageView lineDetailsBack;
    @BindView(R.id.line_details_title)
    TextView lineDetailsTitle;
    @BindView(R.id.line_details_img)
    ImageView lineDetailsImg;
    @BindView(R.id.line_details_name)
    TextView lineDetailsName;
    @BindView(R.id.line_details_area_name)
    TextView lineDetailsAreaName;
    @BindView(R.id.line_details_station_name)
    TextView lineDetailsStationName;
    @BindView(R.id.line_details_person)
    TextView lineDetailsPerson;
    @BindView(R.id.line_details_join)
    TextView lineDetailsJoin;
    @BindView(R.id.line_details_time_zone)
    TextView lineDetailsTimeZone;
    @BindView(R.id.line_details_time)
    TextView lineDetailsTime;
    @BindView(R.id.line_details_check_status)
    TextView lineDetailsCheckStatus;
    @BindView(R.id.line_details_event_num)
    TextView lineDetailsEventNum;
    @BindView(R.id.line_details_bg)
    LinearLayout lineDetailsBg;
    @BindView(R.id.line_details_check_ll)
    LinearLayout lineDetailsCheckLl;
    @BindView(R.id.line_details_future)
    LinearLayout lineDetailsFuture;

    /**
     * Holds the intent extra. After initView it is whatever the caller sent, possibly null, in
     * which case none of the "0" to "3" branches match.
     */
    String type = "0";//上个页面传过来的值

    String title = "今日巡护";//标题
    int imageBg = R.mipmap.linedetail_contentbox_today;//背景
    int icon = R.mipmap.linedetail_icon_today;//icon
    String areaName = "老鸦山";//区域名称
    /**
     * Empty by default, so a missing or unknown type shows a blank date while the other fields
     * keep their today-patrol defaults.
     */
    String time = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {//今日巡护
            title = "今日巡护";
            icon = R.mipmap.linedetail_icon_today;
            imageBg = R.mipmap.linedetail_contentbox_today;
            areaName = "老鸦山";
            // Dates are computed from the device clock relative to today: future is plus one day
            // (24*60*60*1000 = 86,400,000 ms), missed is minus one day and done is minus two days.
            // Each is formatted as yyyy-MM-dd.
            time = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd");
        } else if ("1".equals(type)) {//未来巡护
            title = "未来巡护";
            areaName = "老鸦山";
            icon = R.mipmap.linedetail_icon_future;
            imageBg = R.mipmap.linedetail_contentbox_future;
            time = TimeUtils.getDateLongToString(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
            // Future patrols hide both the check-result row and the future section. Missed patrols
            // below hide only the future section.
            lineDetailsCheckLl.setVisibility(View.GONE);
            lineDetailsFuture.setVisibility(View.GONE);
        } else if ("2".equals(type)) {//遗漏巡护
            title = "遗漏巡护";
            areaName = "七层楼沟";
            icon = R.mipmap.linedetail_icon_missing;
            imageBg = R.mipmap.linedetail_contentbox_missing;
            time = TimeUtils.getDateLongToString(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
            lineDetailsFuture.setVisibility(View.GONE);
            // Missed patrols overwrite the check-status text and turn it red. The other types keep
            // the layout's own text and colour.
            lineDetailsCheckStatus.setText("不达标");
            lineDetailsCheckStatus.setTextColor(getResources().getColor(R.color.red));
        } else if ("3".equals(type)) {//已巡护
            title = "已巡护";
            areaName = "贾家沟";
            icon = R.mipmap.linedetail_icon_end;
            imageBg = R.mipmap.linedetail_contentbox_end;
            time = TimeUtils.getDateLongToString(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        }
        // These calls run after the branch, so every type, including an unmatched one, goes
        // through the same view updates.
        lineDetailsTitle.setText(title);
        lineDetailsBg.setBackgroundResource(imageBg);
        lineDetailsImg.setImageResource(icon);
        lineDetailsAreaName.setText(areaName);
        lineDetailsTimeZone.setText(time);

    }

    @OnClick(R.id.line_details_back)
    public void onViewClicked() {
        finish();
    }


}
