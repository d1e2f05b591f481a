/*
 * Runs the leave-request screen. initView fills in defaults: today as the start, the next day as
 * the end, and the first leave type. Taps on the start date, end date, type and submit views all
 * arrive at onViewClicked. The date and option pickers are rebuilt on each tap and write the
 * choice back into shared fields, which later picks are checked against: startTime and endTime as
 * yyyy-MM-dd text, and startDate and endDate as Date objects. Submitting shows a progress dialog,
 * then after 1.5 seconds dismisses it and shows a toast.
 */
package com.dravevel.android.meshingpatrol.leave;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AskForLeaveActivity extends BaseActivity {
    /**
     * 头部
     */
    @BindView(R.id.ask_leave_head)
    HeadView askLeaveHead;
    @BindView(R.id.ask_leave_name)
    TextView askLeaveName;
    @BindView(R.id.ask_leave_job)
    TextView askLeaveJob;
    @BindView(R.id.ask_leave_image)
    ImageView askLeaveImage;
    @BindView(R.id.ask_leave_start_time)
    TextView askLeaveStartTime;
    @BindView(R.id.ask_leave_end_time)
    TextView askLeaveEndTime;
    @BindView(R.id.ask_leave_type)
    TextView askLeaveType;
    @BindView(R.id.ask_leave_upload)
    TextView askLeaveUpload;
    /**
     * 开始、结束时间选择
     */
    TimePickerView timePickerView;
    OptionsPickerView pickerView;
    /**
     * The yyyy-MM-dd text shown for each chosen date; because the parts are zero-padded, comparing
     * two such strings as text gives the same order as comparing the dates.
     */
    String startTime = "", endTime = "";
    /**
     * nowDate is fixed once in initView and is the earliest allowed start, and startDate begins
     * equal to it. endDate stays null until an end date has been picked.
     */
    Date nowDate = null, startDate = null, endDate = null;
    /**
     * 请假类型选择
     */
    List<String> typeList = Arrays.asList("病假", "婚假", "事假", "丧假", "其他");
    /**
     * Index of the chosen leave type in typeList, from 0 to 4; it also preselects the type picker.
     */
    int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_for_leave;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        askLeaveHead.setTitle("我要请假");

        // Holds the time of day as well, so start picks are compared against this exact instant
        // and not against midnight.
        nowDate = new Date();
        startDate = nowDate;

        startTime = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd");
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day. This still fits in an int before it is
        // added to the long millisecond clock.
        endTime = TimeUtils.getDateLongToString(System.currentTimeMillis() + 1000 * 60 * 60 * 24, "yyyy-MM-dd");
        askLeaveStartTime.setText(startTime);
        askLeaveEndTime.setText(endTime);
        type = 0;
        askLeaveType.setText(typeList.get(type));
    }

    @OnClick({R.id.ask_leave_start_time, R.id.ask_leave_end_time, R.id.ask_leave_type, R.id.ask_leave_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask_leave_start_time:/*开始时间*/
                chooseTime(startTime, 1);
                break;
            case R.id.ask_leave_end_time:/*结束时间*/
                chooseTime(endTime, 2);
                break;
            case R.id.ask_leave_type:/*请假类型*/
                chooseType();
                break;
            case R.id.ask_leave_upload:/*提交*/
                ProgressUtils.showProgress(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.dismissProgress();
                        ToastUtils.showShortCenter("提交成功");
                    }
                }, 1500);
                break;
        }
    }

    /**
     * 时间选择
     */
    public void chooseTime(String currTime, final int type) {
        // Opens the picker on the date in currTime, or on now when currTime is empty or does not
        // split into three parts. For example, a month part "07" sets Calendar.MONTH to 6, since
        // Calendar months start at 0. A non-numeric part makes Integer.parseInt throw
        // NumberFormatException. The type argument is 1 for start and anything else for end, and
        // it picks which fields the listener updates.
        Calendar calendar = Calendar.getInstance();
        String[] date = null;
        if (ObjectUtils.isNotEmpty(currTime)) {
            date = currTime.split("-");
        }
        if (date != null && date.length == 3) {
            calendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
        }
        //时间选择器
        timePickerView =
                new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        LogUtils.e("选中日期-----" + date);
                        LogUtils.e(TimeUtils.getDateTime("yyyy年MM月dd日", date));
                        if (type == 1) {
                            // Date.compareTo returns -1 only when the picked date is before
                            // nowDate, which rejects past starts. The next check compares the
                            // start, as yyyy-MM-dd text, with endTime. It runs only once endDate
                            // is set, so the default next-day endTime is not checked before an end
                            // has been picked.
                            if (date.compareTo(nowDate) == -1) {
                                ToastUtils.showShortCenter("请选择大于当前时间");
                            } else if (endDate != null && TimeUtils.getDateTime("yyyy-MM-dd", date).compareTo(endTime) > 0) {
                                ToastUtils.showShortCenter("请选择小于结束请假时间");
                            } else {
                                startTime = TimeUtils.getDateTime("yyyy-MM-dd", date);
                                askLeaveStartTime.setText(startTime);

                                startDate = date;
                            }
                        } else {
                            // End picks are checked against startDate, which is nowDate until a
                            // start is picked. An end equal to the start is accepted.
                            if (date.compareTo(startDate) == -1) {
                                ToastUtils.showShortCenter("请选择大于开始请假时间");
                            } else {
                                endTime = TimeUtils.getDateTime("yyyy-MM-dd", date);
                                askLeaveEndTime.setText(endTime);

                                endDate = date;
                            }
                        }

                    }
                })
                        .setDate(calendar)
                        .setRangDate(null, null)
                        .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                TextView tvSubmit = v.findViewById(R.id.choose_date_sure);
                                TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                                tvSubmit.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // returnData makes the picker deliver its current date to
                                        // onTimeSelect. Cancel below only dismisses, so the
                                        // listener is not called.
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
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setLineSpacingMultiplier(1.2f)
                        .setTextXOffset(0, 0, 0, 40, 0, -40)
                        .setOutSideCancelable(false)
                        .isCenterLabel(false)
                        .setDividerColor(0xff24ad9d)
                        .build();
        // timePickerView is reassigned on each call before show, so the button listeners, which
        // read the field, act on the picker just built.
        timePickerView.show();
    }

    /**
     * 类型选择
     */
    public void chooseType() {
        // A selection writes the label at index options1 and stores that index in type. option2
        // and options3 are only logged, because the picker holds a single list.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtils.e(options1 + "--" + option2 + "--" + options3);
                askLeaveType.setText(typeList.get(options1));

                type = options1;
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = v.findViewById(R.id.choose_date_sure);
                TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .setSelectOptions(type)
                .build();
        // The list is set after build and before show, and setSelectOptions above reopens the
        // picker on the last chosen type.
        pickerView.setPicker(typeList);
        pickerView.show();
    }
}
