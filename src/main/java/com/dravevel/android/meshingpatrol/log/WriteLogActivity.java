/*
 * Lets the user write a patrol log: pick a date no later than now, type content, attach up to nine
 * pictures from camera or gallery, then submit. Pictures live in two structures: imgList holds
 * plain paths for upload and viewing, while pictureList backs the grid and ends with a placeholder
 * entry while fewer than nine pictures exist. Camera and picker results return through
 * onActivityResult into initGridView. Submitting uploads the files first; a result other than "-1"
 * goes to savePatrolLog, while "-1" or a failed request falls back to saveLogDataDB.
 */
package com.dravevel.android.meshingpatrol.log;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.check.entity.PictureEntity;
import com.dravevel.android.meshingpatrol.http.FileUpload;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.log.entity.LogEntity;
import com.dravevel.android.meshingpatrol.picture.PicturePageActivity;
import com.dravevel.android.meshingpatrol.utils.ChoosePictureWindow;
import com.dravevel.android.meshingpatrol.utils.TakePhoto;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.KeyboardUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 功能 ：编写日志界面
 */

public class WriteLogActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {


    @BindView(R.id.write_log_head)
    HeadView writeLogHead;
    @BindView(R.id.write_log_time)
    TextView writeLogTime;
    @BindView(R.id.write_log_time_ll)
    LinearLayout writeLogTimeLl;
    @BindView(R.id.write_log_recycler)
    RecyclerView writeLogRecycler;
    @BindView(R.id.write_log_upload)
    TextView writeLogUpload;
    @BindView(R.id.write_log_ll)
    LinearLayout writeLogLl;
    @BindView(R.id.event_content)
    EditText eventContent;

    /**
     * Grid adapter over pictureList; any change to pictureList must be followed by
     * notifyDataSetChanged so the grid redraws.
     */
    BaseQuickAdapter adapter;
    /**
     * Set when the camera is launched and read back in onActivityResult for request code 1, so it
     * must still hold the camera's target when that result arrives.
     */
    Uri imgUri;
    /**
     * Grid entries: real pictures in order, plus a trailing placeholder whose image is defult as a
     * string.
     */
    List<PictureEntity> pictureList = new ArrayList<>();
    /**
     * Patrol date as yyyy-MM-dd; chooseTime parses it back into the picker, initGridView compares
     * picture dates with it, and both save paths send it.
     */
    String time;

    /**
     * Resource id whose string form marks the add-picture placeholder; every check compares
     * against defult + "".
     */
    private int defult = R.mipmap.punch_addpicture_normal;
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Dates of the latest batch of pictures, index-aligned with the list passed to initGridView;
     * onActivityResult rebuilds it for each result.
     */
    private ArrayList<String> imgTimeList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_write_log;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        writeLogHead.setTitle("巡护日志");
        time = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd");
        writeLogTime.setText(time);
        initRecycler();
        // An empty batch only adds the placeholder, so the grid starts with just the add button.
        initGridView(new ArrayList<String>(), pictureList);
    }

    public void initRecycler() {
        // Four pictures per row; vertical scrolling is switched off so the grid does not scroll on
        // its own inside the page.
        writeLogRecycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new BaseQuickAdapter<PictureEntity, BaseViewHolder>(R.layout.rounded_imageview_layout, pictureList) {
            @Override
            protected void convert(BaseViewHolder helper, PictureEntity item) {

                // The placeholder shows the add icon with no delete mark; real entries are loaded
                // from local paths as file URIs.
                if (item.getImage().equals(defult + "")) {
                    helper.setImageResource(R.id.rounded_item_image, R.mipmap.punch_addpicture_normal);
                    helper.setVisible(R.id.item_imgage_delete, false);
                } else {
                    Glide.with(WriteLogActivity.this).load("file://" + item.getImage()).into((ImageView) helper.getView(R.id.rounded_item_image));
                    helper.setVisible(R.id.item_imgage_delete, true);
                    LogUtils.e(item.toString());
                }
            }
        };
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        writeLogRecycler.setAdapter(adapter);
    }


    /**
     * Merges a batch of new picture paths into pictureList and imgList. An empty batch only
     * appends the placeholder, which is how the grid is reset. Otherwise it removes the
     * placeholder, appends each path with its date from imgTimeList, and re-adds the placeholder
     * below nine pictures.
     */
    private void initGridView(List<String> imgList, List<PictureEntity> pictureList) {
        if (imgList.size() == 0) {
            PictureEntity entity = new PictureEntity();
            entity.setImage(defult + "");
            pictureList.add(entity);
        } else {
            // Removing the placeholder first keeps it last after the new pictures are appended.
            for (Iterator<PictureEntity> iterator = pictureList.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getImage().equals(defult + "")) {
                    iterator.remove();
                }
            }
            for (int i = 0; i < imgList.size(); i++) {
                PictureEntity entity = new PictureEntity();
                entity.setImage(imgList.get(i));
                pictureList.add(entity);
                this.imgList.add(imgList.get(i));
                // Requires imgTimeList to have an entry for every index of the batch; a picture
                // counts as today when its date equals the selected patrol date.
                entity.setTime(imgTimeList.get(i));
                if (time.equals(imgTimeList.get(i))) {
                    entity.setToday(true);
                } else {
                    entity.setToday(false);
                }
            }
            // With 8 pictures and 1 new one the list reaches 9 and no placeholder is added, so no
            // further pictures can be added.
            if (pictureList.size() < 9) {
                PictureEntity entity = new PictureEntity();
                entity.setImage(defult + "");
                pictureList.add(entity);
            }
        }

        LogUtils.e(pictureList.toString());
        adapter.notifyDataSetChanged();
    }


    /**
     * Opens a date-only picker preset to the current patrol date, capped at the present, and
     * writes the accepted choice back to time and the label.
     */
    public void chooseTime() {

        Calendar instance = Calendar.getInstance();
        // 时间选择器
        String[] date = null;
        if (ObjectUtils.isNotEmpty(time)) {
            date = time.split("-");
        }
        if (date != null && date.length == 3) {
            instance.set(Calendar.YEAR, Integer.parseInt(date[0]));
            // Calendar months start at zero, so a month text of "03" becomes index 2.
            instance.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
            instance.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
        }

        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                LogUtils.e("选中日期-----" + date);
                LogUtils.e(TimeUtils.getDateTime("yyyy年MM月dd日", date));
                // Date.compareTo returns -1 only for an earlier date, so any selection not
                // strictly before the current instant is rejected and time stays unchanged.
                if (date.compareTo(new Date()) != -1) {
                    ToastUtils.showShortCenter("请选择不大于当前时间");
                    return;
                }
                time = TimeUtils.getDateTime("yyyy-MM-dd", date);
                writeLogTime.setText(time);
            }
        })
                .setDate(instance)
                .setRangDate(null, Calendar.getInstance())
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.choose_date_sure);
                        TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the wheel selection to onTimeSelect, so the
                                // date check above runs before the dialog closes.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D).build();
        timePickerView.show();


    }


    @OnClick({R.id.write_log_time_ll, R.id.write_log_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.write_log_time_ll:
                chooseTime();
                break;
            case R.id.write_log_upload:

                // Content is checked before pictures, so a log with neither only reports the
                // missing content.
                if (eventContent.getText() == null || eventContent.getText().toString().trim().equals("")) {
                    ToastUtils.showShortCenter("请输入日志内容描述");
                    return;
                }

                if (!ObjectUtils.isNotEmpty(imgList) || imgList.size() < 1) {
                    ToastUtils.showShortCenter("请选择日志图片");
                    return;
                }
                // The progress dialog opened here is closed in savePatrolLog on a server reply or
                // in saveLogDataDB.
                ProgressUtils.showProgress(this);
                FileUpload.uploadFile(this, imgList, new FileUpload.UploadFileBack() {
                    @Override
                    public void result(String s) {
                        LogUtils.e(s);
                        // The upload result is passed unchanged as patrolUrl; "-1" routes to local
                        // storage instead.
                        if (!"-1".equals(s)) {
                            savePatrolLog(s);
                        } else {

                            saveLogDataDB();
                        }
                    }

                    @Override
                    public void resultList(List<String> s) {

                    }
                });
                break;

        }

    }


    TimePickerView timePickerView;

    /**
     * Long-pressing a real picture removes it from both imgList and pictureList; long-pressing the
     * placeholder does nothing. Always returns true so no normal click follows.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        KeyboardUtils.hideSoftInput(this);
        PictureEntity entity = pictureList.get(position);
        if (!entity.getImage().equals(defult + "")) {
            imgList.remove(position);
            // With 9 real pictures, a new placeholder is appended first; after one removal the
            // grid holds 8 pictures plus the placeholder.
            if (pictureList.size() >= 9) {
                if (!pictureList.get(8).getImage().equals(defult + "")) {
                    PictureEntity pictureEntity = new PictureEntity();
                    pictureEntity.setImage(defult + "");
                    pictureList.add(pictureEntity);
                }
            }
            pictureList.remove(position);
            adapter.notifyDataSetChanged();
        }
        return true;
    }


    // 添加图片
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        KeyboardUtils.hideSoftInput(this);
        // 添加按钮的处理
        if (pictureList.get(position).getImage().equals(defult + "")) {

            ChoosePictureWindow.takePhoto(this, writeLogLl, new ChoosePictureWindow.DataCallBack() {
                @Override
                public void dataCallBack(int data) {
                    if (data == 1) {
                        try {
                            // Request code 1 is the one onActivityResult treats as the camera
                            // return.
                            imgUri = TakePhoto.takePhoto(WriteLogActivity.this, 1);
                            LogUtils.e(imgUri.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (data == 2) {
                        // 选择图片
                        choicePicture(WriteLogActivity.this, 10 - pictureList.size(), 2);
                    }
                }
            });
        } else { // 查看图片
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The viewer receives imgList, whose indexes match pictureList positions because the
            // placeholder sits last.
            bundle.putStringArrayList("imgList", imgList);
            ActivityUtils.startActivity(PicturePageActivity.class, bundle);
        }
    }


    /**
     * @param activity     打开相册activity
     * @param select_count 选择图片总数
     * @param requestCode  请求码
     */
    private void choicePicture(Activity activity, int select_count, int requestCode) {
        // Starts the multi-image picker without its own camera entry and limited to select_count
        // pictures; the result returns to onActivityResult under requestCode.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", select_count);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result starts a fresh batch of dates, so initGridView indexes only the dates of the
        // pictures just returned.
        imgTimeList.clear();
        // 请求码为1的是拍照界面返回来的
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 调用相机返回给图片路径
            LogUtils.e("调用相机返回" + imgUri.getPath());
            List<String> path = new ArrayList<>();
            path.add(imgUri.getPath());
            // A camera picture is always stamped with the current day.
            imgTimeList.add(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd"));
            initGridView(path, pictureList);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // 相册返回来的
            imgTimeList = data.getStringArrayListExtra("select_result_time");
            initGridView(data.getStringArrayListExtra("select_result"), pictureList);
        }
    }

    /**
     * 实时提交巡逻日志
     *
     * @param imgUrl path
     */
    public void savePatrolLog(String imgUrl) {
        // Sends the log with the uploaded image reference; code 0 resets the form and opens the
        // log list, another code shows the server message, and a request failure stores the log
        // locally.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("patrolDate", time);
        map.put("patrolUrl", imgUrl);
        map.put("patrolContent", eventContent.getText().toString().trim());
        map.put("addTime", TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date()));

        RetrofitHelper.getApiService()
                .savePatrolLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ProgressUtils.dismissProgress();
                        LogUtils.e(response.toString());
                        if (response.getCode() == 0) {

                            imgList.clear();
                            pictureList.clear();
                            // Clearing both lists and passing an empty batch leaves the grid with
                            // only the placeholder.
                            initGridView(new ArrayList<String>(), pictureList);
                            eventContent.setText("");
                            ToastUtils.showShortCenter("提交巡护日志成功");
                            ActivityUtils.startActivity(LogListActivity.class);
                        } else {
                            ToastUtils.showShortCenter(response.getMessage());
                            ProgressUtils.dismissProgress();
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        saveLogDataDB();
                    }
                });
    }

    /**
     * Stores the log offline with status -1, using the stored user name and id. Image paths are
     * joined with commas, so "a" and "b" become "a,b". A successful insert resets the form and
     * opens the log list; an insert result of -1 keeps the form for a retry.
     */
    public void saveLogDataDB() {
        LogEntity entity = new LogEntity();
        entity.setAddTime(TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date()));
        entity.setPatrolTime(time);
        entity.setDateFilter(TimeUtils.getDateTime("yyyy-MM", new Date()));
        entity.setName(SPUtils.getInstance().getString("name"));
        entity.setPatrolContent(eventContent.getText().toString().trim());
        // A stored id that is not numeric makes parseLong throw here, before anything is inserted.
        entity.setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
        entity.setStatus(-1);
        String path = "";
        for (String imgPath : imgList) {
            if (ObjectUtils.isEmpty(path)) {
                path = imgPath;
            } else {
                path += "," + imgPath;
            }
        }
        LogUtils.e(path);
        entity.setPatrolUrl(path);
        long insert = ((MyApplication) getApplication()).getDaoSession().getLogEntityDao().insert(entity);
        // The progress dialog is closed before the insert result is checked, so it closes on both
        // outcomes.
        ProgressUtils.dismissProgress();
        if (-1 != insert) {
            imgList.clear();
            pictureList.clear();
            initGridView(new ArrayList<String>(), pictureList);
            eventContent.setText("");
            ToastUtils.showShortCenter("巡护日志离线存储成功");
            ActivityUtils.startActivity(LogListActivity.class);
        } else {
            ToastUtils.showShortCenter("巡护日志离线存储失败，请稍后重试");
        }
    }
}
