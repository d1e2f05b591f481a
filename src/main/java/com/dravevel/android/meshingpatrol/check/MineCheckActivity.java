/*
 * Shows one month of a user's attendance detail, as duty-line records or area records depending on
 * the intent's type, along with the finished and unfinished counts the caller passes in. initView
 * reads the extras, fills the header and starts one of two requests keyed on the shared time
 * field. A successful response replaces dateEntitys and rebuilds the adapter, while a failed or
 * empty one swaps the list for the no-data frame. Tapping the month label opens a year-month
 * picker that rewrites time and repeats the same request. Each row of the list holds a four-column
 * grid of day cells.
 */
package com.dravevel.android.meshingpatrol.check;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.check.entity.CheckEntity;
import com.dravevel.android.meshingpatrol.check.entity.DateEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的考勤明细
 */
public class MineCheckActivity extends BaseActivity {
    @BindView(R.id.mine_check_img)
    ImageView mineCheckImg;
    @BindView(R.id.mine_check_title)
    TextView mineCheckTitle;
    @BindView(R.id.mine_check_info)
    TextView mineCheckInfo;
    @BindView(R.id.mine_check_time)
    TextView mineCheckTime;
    @BindView(R.id.mine_check_finish)
    TextView mineCheckFinish;
    @BindView(R.id.mine_check_leave)
    TextView mineCheckLeave;
    @BindView(R.id.mine_check_stay)
    TextView mineCheckStay;
    @BindView(R.id.mine_check_recycler)
    RecyclerView mineCheckRecycler;
    @BindView(R.id.frame_no_data)
    FrameLayout frameNoData;
    @BindView(R.id.tv_no_finish)
    TextView tvNoFinish;
    List<CheckEntity> checkList = new ArrayList<>();
    /**
     * Replaced by a new instance on every successful load.
     */
    BaseQuickAdapter adapter;
    /**
     * Rows for the outer list. Each successful load reassigns this to the response list rather
     * than filling it in place, so the adapter must be rebuilt to show the new rows.
     */
    List<DateEntity> dateEntitys = new ArrayList<>();
    /**
     * Built on the first tap of the month label and reused after that.
     */
    TimePickerView timePickerView;
    int finish = 0;
    int stay = 0;
    private int type = 0;//0 考勤类型 1 区域
    private String finishCount = "0";
    private String noFinishCount = "0";
    /**
     * Month queried by both requests, in year-month form with a dash. The list screen passes it in
     * this form, the picker writes it back in this form, and chooseTime parses it in this form.
     */
    String time;

    @Override
    public void initView() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        mineCheckTime.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy年MM月"));
        // Type selects the request below: 0 fetches duty-line records, and any other value fetches
        // area records.
        type = getIntent().getIntExtra("type", 0);
        finishCount = getIntent().getStringExtra("finish");
        noFinishCount = getIntent().getStringExtra("nofinish");
        time = getIntent().getStringExtra("time");
        // Shows the month exactly as the caller passed it, replacing the text set above. After a
        // pick, the label switches to the yyyy年MM月 form.
        mineCheckTime.setText(time);
        mineCheckFinish.setText(finishCount + "");

        mineCheckStay.setText(noFinishCount + "");
        if (type == 0) {
            getDutyLineInfoByDate();
        } else {
            getAreaInfoByDate();
            // The unfinished label is only shown for duty-line records, so it is hidden for areas.
            tvNoFinish.setVisibility(View.GONE);
        }
    }

    /**
     * Called after each successful load. It restores the list's visibility in case an earlier
     * failure showed the no-data frame, then builds a fresh adapter over the newly assigned
     * dateEntitys.
     */
    public void initAdapter() {
        mineCheckRecycler.setVisibility(View.VISIBLE);
        frameNoData.setVisibility(View.GONE);
        mineCheckRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<DateEntity, BaseViewHolder>(R.layout.item_mine_check_list, dateEntitys) {

            @Override
            protected void convert(BaseViewHolder helper, DateEntity item) {
                helper.setText(R.id.tv_mine_check_month, item.getDate());
                // Each outer row nests a grid of its group's day entries, four per row. The grid
                // gets a new layout manager and adapter on every bind.
                RecyclerView recyclerView = helper.getView(R.id.mine_check_list);
                recyclerView.setLayoutManager(new GridLayoutManager(MineCheckActivity.this, 4));
                recyclerView.setAdapter(new BaseQuickAdapter<DateEntity.DatasBean, BaseViewHolder>(R.layout.item_mine_check, item.getDatas()) {

                    @Override
                    protected void convert(BaseViewHolder viewHolder, DateEntity.DatasBean item) {
                        // The cell label is the third dash-separated part of workDate, so a
                        // year-month-day value shows only its day.
                        if (ObjectUtils.isNotEmpty(item.getWorkDate()) && ObjectUtils.isNotEmpty(item.getWorkDate().split("\\-")) && ObjectUtils.isNotEmpty((item.getWorkDate().split("\\-").length >= 2))) {
                            viewHolder.setText(R.id.item_mine_check_name, item.getWorkDate().split("\\-")[2]);
                        }
                        ImageView imageView = viewHolder.getView(R.id.item_mine_check_status);
                        // Status 0 shows the completion icon, but only for duty-line records.
                        // Status 1 shows the success icon, and status 2 hides the icon while
                        // keeping its space. Any other case sets nothing, so the image keeps
                        // whatever state the view already had.
                        if (item.getDutyStatus() == 0 && type == 0) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.mipmap.myattendance_icon_completion_1);
                        } else if (item.getDutyStatus() == 1) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.mipmap.myattendance_icon_success);
                        } else if (item.getDutyStatus() == 2) {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        };
        mineCheckRecycler.setAdapter(adapter);
    }

    @OnClick({R.id.mine_check_img, R.id.mine_check_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_check_img:
                finish();
                break;
            case R.id.mine_check_time:
                chooseTime();
                break;
        }
    }

    public void chooseTime() {
        // Seeds the picker with the month in time. A month part "05" sets Calendar.MONTH to 4,
        // because Calendar months count from zero. If time is empty or does not split into exactly
        // two parts, the current month is used.
        Calendar selectedDate = Calendar.getInstance();
        String[] times = null;
        if (ObjectUtils.isNotEmpty(time)) {
            times = time.split("-");
        }
        if (times != null && times.length == 2) {
            selectedDate.set(Calendar.YEAR, Integer.parseInt(times[0]));
            selectedDate.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);
        }
        // Only year and month wheels are shown, and the selectable range has no start and ends at
        // the current time. Later taps reuse this picker and only move it to the seeded month.
        if (timePickerView == null) {
            timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    LogUtils.e("选中日期-----" + date);
                    LogUtils.e(TimeUtils.getDateTime("yyyy年MM月", date));
                    // Stored in the same dash form that chooseTime parses, so reopening the picker
                    // starts at the chosen month.
                    time = TimeUtils.getDateTime("yyyy-MM", date);
                    mineCheckTime.setText(TimeUtils.getDateTime("yyyy年MM月", date));
                    // Refetches with the same type-based choice as initView.
                    if (type == 0) {
                        getDutyLineInfoByDate();
                    } else {
                        getAreaInfoByDate();
                    }
                }
            }).setDate(selectedDate)
                    .setRangDate(null, Calendar.getInstance())
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSure = v.findViewById(R.id.choose_date_sure);
                            TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                            // Confirm calls returnData, which delivers the wheel values to
                            // onTimeSelect above, then closes the picker. Cancel only closes it.
                            // Outside taps are disabled below, so these two buttons are the only
                            // way to close it.
                            tvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    timePickerView.returnData();
                                    timePickerView.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    timePickerView.dismiss();
                                }
                            });
                        }
                    })
                    .setContentSize(18)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(1.2f)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .setOutSideCancelable(false)
                    .isCenterLabel(false)
                    .setDividerColor(0xFF24AD9D)
                    .build();
        } else {
            timePickerView.setDate(selectedDate);
        }
        timePickerView.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields and wires onViewClicked to the back image and the month
        // label.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_check;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Fetches duty-line day records for time. The call runs on an io thread with a progress bar,
     * and the result arrives on the main thread. Code 0 with a non-empty list replaces dateEntitys
     * and rebuilds the adapter. Anything else hides the list and shows the no-data frame, leaving
     * dateEntitys as it was.
     */
    public void getDutyLineInfoByDate() {
        RetrofitHelper
                .getApiService()
                .getDutyLineInfoByDate(time)
                .subscribeOn(Schedulers.io())
                .compose(ProgressUtils.applyProgressBar(this, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<DateEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<DateEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getDatas())) {
                            dateEntitys = response.getDatas();
                            initAdapter();
                        } else {
                            mineCheckRecycler.setVisibility(View.GONE);
                            frameNoData.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    /**
     * Same flow as getDutyLineInfoByDate, but fetches area records for time.
     */
    public void getAreaInfoByDate() {
        RetrofitHelper
                .getApiService()
                .getAreaInfoByDate(time)
                .subscribeOn(Schedulers.io())
                .compose(ProgressUtils.applyProgressBar(this, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<DateEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<DateEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getDatas())) {
                            dateEntitys = response.getDatas();
                            initAdapter();
                        } else {
                            mineCheckRecycler.setVisibility(View.GONE);
                            frameNoData.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }
}
