/*
 * Shows the signed-in user's subsidy figures for a chosen month and lets the user pick another
 * month or open detail screens. initView fills the profile header from values in SPUtils, sets the
 * month label and time to the current month, and calls initData. initData requests the figures for
 * time and writes them into three text views. The time field, a year-month string, is the shared
 * state: a valid pick in the month picker rewrites it and calls initData again, and both detail
 * entries forward it in their Bundle.
 */
package com.dravevel.android.meshingpatrol.money;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.money.entity.MoneyEntity;
import com.example.tomasyb.baselib.adapter.GlideCircleTransform;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

/**
 * 我的补助
 */

public class MineMoneyActivity extends BaseActivity {

    /**
     * Month picker, built on the first chooseLineTime call and reused after that.
     */
    TimePickerView pvLineTime;
    /**
     * Selected month in "yyyy-MM" form. It is sent to the API and to the detail screens.
     */
    String time;
    /**
     * Year and month parts of time, taken when chooseLineTime last ran with a non-empty time.
     */
    String times[] = null;

    @BindView(R.id.mine_date_img)
    ImageView mineDateImg;
    @BindView(R.id.mine_check_title)
    TextView mineCheckTitle;
    @BindView(R.id.mine_money_date)
    TextView mineMoneyDate;
    @BindView(R.id.mine_money_name)
    TextView mineMoneyName;
    @BindView(R.id.mine_money_job)
    TextView mineMoneyJob;
    @BindView(R.id.mine_money_image)
    ImageView mineMoneyImage;
    @BindView(R.id.money_total)
    TextView moneyTotal;
    @BindView(R.id.money_curr_month)
    TextView moneyCurrMonth;
    @BindView(R.id.money_pre_month)
    TextView moneyPreMonth;
    @BindView(R.id.check_work_line_month)
    CenterDrawableTextView checkWorkLineMonth;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Two formats of the same instant: the dash form is what the API and detail screens
        // receive, and the other form is only the label text.
        time = TimeUtils.getDateLongToString(System.currentTimeMillis(),"yyyy-MM");
        checkWorkLineMonth.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(),"yyyy年MM月"));
        mineMoneyName.setText(SPUtils.getInstance().getString("name"));
        mineMoneyJob.setText(SPUtils.getInstance().getString("departmentName") + "  " + SPUtils.getInstance().getString("dutyName"));
        // The avatar URL comes from saved preferences. The placeholder image shows while loading
        // and also on failure, and the transform crops the image to a circle.
        Glide.with(this)
                .load(SPUtils.getInstance().getString("headerImg"))
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.leave_headimage)
                .error(R.mipmap.leave_headimage)
                .into(mineMoneyImage);
        // Figures load only after time has been set above, because initData sends time as the
        // query.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_money;
    }


    @OnClick({R.id.mine_date_img, R.id.ll_mine_money_curr, R.id.ll_mine_money_pre,R.id.check_work_line_month})
    public void onViewClicked(View view) {
        // The back icon closes the screen. Both summary rows open MoneyDetailsActivity with the
        // same month under "date" and differ only in "type": 1 for the current-month row and 2 for
        // the previous-month row.
        switch (view.getId()) {
            case R.id.mine_date_img:
                finish();
                break;
            case R.id.ll_mine_money_curr:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("date", time);
                ActivityUtils.startActivity(MoneyDetailsActivity.class, bundle);
                break;
            case R.id.ll_mine_money_pre:
                Bundle bundle1 = new Bundle();
                bundle1.putString("date", time);
                bundle1.putInt("type", 2);
                ActivityUtils.startActivity(MoneyDetailsActivity.class, bundle1);
                break;
            case R.id.check_work_line_month:
                chooseLineTime();
                break;
        }
    }


    public void chooseLineTime() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Opens the picker on the month already selected rather than today. For example, a month
        // part of "07" sets Calendar.MONTH to 6, because Calendar months count from 0.
        if (ObjectUtils.isNotEmpty(time)){
            times = time.split("-");
        }
        // The parts are applied only when there are exactly two; otherwise the picker opens on the
        // current date.
        if (times!=null && times.length==2) {
            selectedDate.set(Calendar.YEAR, Integer.parseInt(times[0]));
            selectedDate.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);
        }
        // The picker is built once. Later calls only move its wheels to selectedDate before
        // showing it.
        if (pvLineTime == null){
            // The builder shows only the year and month wheels, ends the scroll range at the
            // current moment with no lower bound, and does not close on an outside tap. A
            // selection arrives only through onTimeSelect.
            pvLineTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    LogUtils.e("选中日期-----" + date);
                    LogUtils.e(TimeUtils.getDateTime("yyyy年MM月", date));
                    // Accepts only a moment strictly before now, where compareTo returns -1. An
                    // equal or later moment shows a toast and leaves time, the label and the
                    // figures unchanged.
                    if (date.compareTo(new Date()) == -1) {
                        time = TimeUtils.getDateTime("yyyy-MM",date);
                        checkWorkLineMonth.setText(TimeUtils.getDateTime("yyyy年MM月",date));
                        initData();
                    } else {
                        ToastUtils.showShortCenter("请选择不大于当前时间");
                    }

                }
            })
                    .setDate(selectedDate)
                    .setRangDate(null, Calendar.getInstance())//起始终止年月日设定
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            // The custom layout supplies its own buttons. Confirm calls
                            // returnData, which hands the wheels' value to onTimeSelect, and then
                            // dismisses; cancel only dismisses and leaves time unchanged.
                            TextView choose_date_sure = v.findViewById(R.id.choose_date_sure);
                            TextView choose_date_cancel = v.findViewById(R.id.choose_date_cancel);
                            choose_date_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvLineTime.returnData();
                                    pvLineTime.dismiss();
                                }
                            });
                            choose_date_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvLineTime.dismiss();
                                }
                            });
                        }
                    })
                    .setContentSize(18)//滚轮文字大小
                    .setType(new boolean[]{true, true, false, false, false, false})//类型
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(1.2f)//行间距
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .setOutSideCancelable(false)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(0xff24ad9d)// 分隔线的颜色
                    .build();
        } else {
            pvLineTime.setDate(selectedDate);
        }
        pvLineTime.show();
    }

    public void initData() {
        // The request runs on the IO scheduler, and its result is handled on the main thread
        // because the callback writes into views.
        RetrofitHelper.getApiService()
                .getPatrolMoney(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<MoneyEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<MoneyEntity> response) {
                        // Figures are shown only when the response code is 0 and the data is not
                        // empty. Each amount is appended to an empty string to turn it into text.
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {
                            MoneyEntity data = response.getData();
                            moneyCurrMonth.setText(data.getThisMonthSubsidy()+"");
                            moneyPreMonth.setText(data.getLastMonthReissueSubsidy()+"");
                            moneyTotal.setText(data.getTotalSubsidy()+"");
                        } else {
                            // Any other response resets all three amounts to "0.0" and rewrites
                            // the name and job line from preferences, so figures from a previously
                            // selected month do not stay on screen.
                            mineMoneyName.setText(SPUtils.getInstance().getString("name"));
                            mineMoneyJob.setText(SPUtils.getInstance().getString("departmentName") +"  "+SPUtils.getInstance().getString("dutyName"));
                            moneyCurrMonth.setText("0.0");
                            moneyPreMonth.setText("0.0");
                            moneyTotal.setText("0.0");
                        }
                    }
                });
    }
}
