/*
 * Shows monthly attendance totals for duty lines and for areas, with a month picker and two
 * buttons that open MineCheckActivity for either kind. The shared time field holds the chosen
 * month. initView and each accepted pick send two independent requests keyed on it, and each
 * request fills its own entity field and pair of day-count texts when it returns. The detail
 * buttons pass the stored entity's counts, the kind and time as extras, and show a toast instead
 * while that entity is null. Picking a month clears both entities and all texts first, so details
 * never open with the previous month's figures.
 */
package com.dravevel.android.meshingpatrol.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.check.entity.ZRQEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

/**
 * 我的考勤头
 */
public class MineCheckListActivity extends BaseActivity {
    @BindView(R.id.check_work_head)
    HeadView checkWorkHead;
    @BindView(R.id.check_work_line_month)
    CenterDrawableTextView checkWorkLineMonth;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;

    /**
     * Built on the first tap of the month label and reused after that.
     */
    TimePickerView pvLineTime;
    /**
     * Last split of time, kept between picker openings. Only a two-part split moves selectedDate.
     */
    String[] times = null;
    /**
     * Chosen month in year-month form with a dash. It is sent to both count requests and passed to
     * the detail screen.
     */
    String time = "";
    /**
     * Date the picker opens at. It is updated on each accepted pick and re-seeded from time on
     * each opening.
     */
    Calendar selectedDate = Calendar.getInstance();
    /**
     * Area and duty-line summaries for the current month. Each is null, with its texts empty, until
     * its own request for that month returns code 0 with data.
     */
    ZRQEntity zrqEntity;
    ZRQEntity lineEntity;

    @Override
    public void initView() {
        checkWorkHead.setTitle("考勤记录");
        // Starts at the current month. The label uses the yyyy年MM月 form, while time keeps the dash
        // form that the requests take.
        time = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM");
        checkWorkLineMonth.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy年MM月"));
        // The two requests run independently and may return in either order.
        getAreaCountByDate();
        getDutyLineCountByDate();
    }

    @OnClick({R.id.check_work_line_month, R.id.tv3, R.id.tv6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_work_line_month:
                chooseLineTime();
                break;
            case R.id.tv3:
                // Duty-line details: type 0, with the line summary's real day count as finished
                // and its surplus count as unfinished.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                if (ObjectUtils.isNotEmpty(lineEntity)) {
                    bundle.putString("finish", lineEntity.getRealDayCount());
                    bundle.putString("nofinish", lineEntity.getSurplusCount());
                    bundle.putString("time", time);
                    ActivityUtils.startActivity(MineCheckActivity.class, bundle);
                } else {
                    ToastUtils.showShortCenter("暂无明细可查看");
                }
                break;
            case R.id.tv6:
                // Area details: type 1, with the same fields taken from the area summary.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                if (ObjectUtils.isNotEmpty(zrqEntity)) {
                    bundle1.putString("finish", zrqEntity.getRealDayCount());
                    bundle1.putString("nofinish", zrqEntity.getSurplusCount());
                    bundle1.putString("time", time);
                    ActivityUtils.startActivity(MineCheckActivity.class, bundle1);
                } else {
                    ToastUtils.showShortCenter("暂无明细可查看");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activitry_minechecklist;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Fetches the area summary for time and shows its total and real day counts in tv4 and tv5
     * with a day suffix. For example, counts of 22 and 20 show as "22天" and "20天".
     */
    public void getAreaCountByDate() {
        RetrofitHelper
                .getApiService()
                .getAreaCountByDate(time)
                .compose(ProgressUtils.applyProgressBar(this, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ZRQEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<ZRQEntity> response) {
                        // A failed or empty response leaves the entity null and the texts empty, as
                        // the month pick left them.
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {
                            zrqEntity = response.getData();
                            tv4.setText(zrqEntity.getTotalDayCount() + "天");
                            tv5.setText(zrqEntity.getRealDayCount() + "天");
                        }
                    }
                });
    }

    /**
     * Same as the area request but for duty lines, filling tv1 and tv2. Unlike the area request,
     * it adds no progress bar.
     */
    public void getDutyLineCountByDate() {
        RetrofitHelper
                .getApiService()
                .getDutyLineCountByDate(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ZRQEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<ZRQEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {
                            lineEntity = response.getData();
                            tv1.setText(lineEntity.getTotalDayCount() + "天");
                            tv2.setText(lineEntity.getRealDayCount() + "天");
                        }
                    }
                });
    }

    public void chooseLineTime() {
        // Moves selectedDate to the month in time before showing the picker. A month part "11"
        // becomes Calendar.MONTH 10, since Calendar counts months from zero.
        if (ObjectUtils.isNotEmpty(time)) {
            times = time.split("-");
        }
        if (times != null && times.length == 2) {
            selectedDate.set(Calendar.YEAR, Integer.parseInt(times[0]));
            selectedDate.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);
        }
        // Built once, with only year and month wheels and a range that ends at the current time.
        // Later openings only reset its date.
        if (pvLineTime == null) {
            pvLineTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    LogUtils.e("选中日期-----" + date);
                    LogUtils.e(TimeUtils.getDateTime("yyyy年MM月", date));
                    // Date.compareTo returns -1 only when the picked date is strictly earlier than
                    // now. An equal or later date is refused with a toast.
                    if (date.compareTo(new Date()) == -1) {
                        time = TimeUtils.getDateTime("yyyy-MM", date);
                        selectedDate.setTime(date);
                        checkWorkLineMonth.setText(TimeUtils.getDateTime("yyyy年MM月", date));
                        // Both summaries and their texts are cleared before the new requests
                        // start. Until each request returns, its detail button shows a toast
                        // instead of opening with the previous month's counts.
                        zrqEntity = null;
                        lineEntity = null;
                        tv1.setText("");
                        tv2.setText("");
                        tv4.setText("");
                        tv5.setText("");
                        getAreaCountByDate();
                        getDutyLineCountByDate();
                    } else {
                        ToastUtils.showShortCenter("请选择不大于当前时间");
                    }
                }
            })
                    .setRangDate(null, Calendar.getInstance())
                    .setDate(selectedDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSure = v.findViewById(R.id.choose_date_sure);
                            TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                            // Confirm calls returnData, which runs onTimeSelect with the wheel
                            // values, then dismisses the picker. Cancel only dismisses it.
                            tvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvLineTime.returnData();
                                    pvLineTime.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvLineTime.dismiss();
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
            pvLineTime.setDate(selectedDate);
        }
        pvLineTime.show();
    }
}
