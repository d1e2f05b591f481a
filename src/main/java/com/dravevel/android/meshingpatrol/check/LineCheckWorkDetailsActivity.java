/*
 * Shows one attendance check-in screen in three modes chosen by the "type" extra: line check,
 * correction of a line check, and area check. Each side (entry and leave) keeps three lists in
 * step: grid items, photo paths and capture times. initGridView, the adapters and the long-press
 * handler maintain them together. Outside correction mode, upload validates the photos, then
 * chains uploadInImg, uploadOutImg and saveLineCheck or saveAreaCheck. A failure posts message 0
 * to the handler, which stores line and area checks in local greenDAO tables. A server success
 * deletes the matching local rows, while the save button stores a draft locally without calling
 * the server.
 */
package com.dravevel.android.meshingpatrol.check;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.check.entity.CheckUserEntity;
import com.dravevel.android.meshingpatrol.check.entity.PictureEntity;
import com.dravevel.android.meshingpatrol.db.AreaCheckEntityDao;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.db.LineCheckEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadAreaEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineDetailsEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineEntityDao;
import com.dravevel.android.meshingpatrol.db.PatrolPersonEntityDao;
import com.dravevel.android.meshingpatrol.db.UserInfoEntityDao;
import com.dravevel.android.meshingpatrol.download.entity.AreaCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.LineCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.download.entity.PatrolPersonEntity;
import com.dravevel.android.meshingpatrol.download.entity.UserInfoEntity;
import com.dravevel.android.meshingpatrol.http.FileUpload;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.picture.PicturePageActivity;
import com.dravevel.android.meshingpatrol.utils.BitmapUtils;
import com.dravevel.android.meshingpatrol.utils.TakePhoto;
import com.dravevel.android.meshingpatrol.utils.TianLocationUtils;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 线路打卡考勤进度表详情
 */
public class LineCheckWorkDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.line_details_back)
    ImageView lineDetailsBack;
    @BindView(R.id.line_details_title)
    TextView lineDetailsTitle;
    @BindView(R.id.line_station_time)
    TextView lineStationTime;
    @BindView(R.id.line_name)
    TextView lineName;
    @BindView(R.id.line_area_name)
    TextView lineAreaName;
    @BindView(R.id.line_check_ll)
    LinearLayout lineCheckLl;
    @BindView(R.id.line_entry_recycler)
    RecyclerView lineEntryRecycler;
    @BindView(R.id.line_leave_recycler)
    RecyclerView lineLeaveRecycler;
    @BindView(R.id.line_save)
    TextView lineSave;
    @BindView(R.id.line_upload)
    TextView lineUpload;
    @BindView(R.id.area_time)
    TextView areaTime;
    @BindView(R.id.area_name)
    TextView areaName;
    @BindView(R.id.check_area_ll)
    LinearLayout checkAreaLl;
    @BindView(R.id.line_check_recycler)
    RecyclerView lineCheckRecycler;
    @BindView(R.id.check_work_details_picture_ll)
    LinearLayout checkWorkDetailsPictureLl;
    @BindView(R.id.check_line_ll)
    LinearLayout checkLineLl;
    @BindView(R.id.line_check_user)
    TextView lineCheckUser;
    @BindView(R.id.line_check_status)
    CenterDrawableTextView lineCheckStatus;
    @BindView(R.id.ll_line_check_user)
    LinearLayout llLineCheckUser;
    /**
     * Models for the entry and leave photo grids. The adapters hold these exact list objects, so
     * every update changes them in place. A side with no photo holds a single placeholder whose
     * image is defult as text.
     */
    List<PictureEntity> pictureEntryList = new ArrayList<>();
    List<PictureEntity> pictureLeaveList = new ArrayList<>();
    private BaseQuickAdapter lineEntryAdapter;
    private BaseQuickAdapter lineLeaveAdapter;
    /**
     * Drawable id of the add-photo tile. Its decimal text is stored as a placeholder's image, and
     * every placeholder test compares against defult + "".
     */
    private int defult = R.mipmap.punch_addpicture_normal;
    /**
     * Type tag given to the placeholder created for an empty photo list.
     */
    String default_type = "itemImage";
    /**
     * Photo paths for each side, index-aligned with the time lists below and with the real photos
     * in the grid lists. A long-press deletion removes the same index from all three.
     */
    private ArrayList<String> imgEntryList = new ArrayList<>();
    private ArrayList<String> imgLeaveList = new ArrayList<>();
    /**
     * Capture time of each photo as "yyyy-MM-dd HH:mm:ss" text when it is taken here. Only the
     * first entry of each list is sent or stored as the in or out time.
     */
    private ArrayList<String> imgEntryTimeList = new ArrayList<>();
    private ArrayList<String> imgLeaveTimeList = new ArrayList<>();
    /**
     * Output Uri from TakePhoto. onActivityResult reads it back to load and stamp the picture.
     */
    Uri imgUri = null;
    /**
     * Line details shown in line and correction modes. The offline saves, the picker's -1 branch
     * and personInfoData all read it, so the details must be loaded before any of them runs.
     */
    OfflineDownLoadLineDetailsEntity lineDetails = null;
    /**
     * Task date. A photo counts as today only when the part of its time before the first space
     * equals this value.
     */
    private String time = "";
    /**
     * Line task id from the intent. It is sent to the server and used in every line-table query.
     */
    private int id = 0;
    /**
     * Screen mode: 0 is line check, 2 is correction, and any other value is area check.
     */
    private int type = 0;
    /**
     * Server paths returned by the two upload steps and passed into the save call.
     */
    String inImgUrl = "";
    String outImgUrl = "";
    //考勤人员信息
    List<UserInfoEntity> personList = new ArrayList<>();
    /**
     * Display names and codes of person states, read from two parallel resource arrays. One picker
     * index selects from both.
     */
    List<String> checkStatusList = null;
    List<String> checkStatusCodeList = null;
    OptionsPickerView pickerView = null;
    //上传的人员信息
    List<CheckUserEntity> checkUserList = new ArrayList<>();
    /**
     * Area id from the intent, kept as text. Every area query parses it with Long.parseLong, so it
     * must be a decimal number.
     */
    String areaID = "";
    /**
     * Sent with the details query and the save call: 0 for line check, 1 for correction.
     */
    int saveType = 0;
    boolean isOffline = false;
    OfflineDownLoadLineDetailsEntityDao lineDetailsDao;
    UserInfoEntityDao userInfoDao;
    PatrolPersonEntityDao patrolDao;
    AreaCheckEntityDao areaCheckDao;
    LineCheckEntityDao lineCheckDao;
    OfflineDownLoadAreaEntityDao areaCheckListDao;
    OfflineDownLoadLineEntityDao lineCheckListDao;
    /**
     * URL-encoded JSON of the attendance states built by personInfoData. It is sent with the line
     * save and stored with the offline line record.
     */
    String personInfo = "";
    /**
     * Type written to an offline area record: -1 when the save button stores it, 0 when it is
     * stored after a failed upload.
     */
    int isSave = 0;
    /**
     * Last address reported by the location callback, stamped onto each camera photo. It stays
     * empty until the first report arrives.
     */
    String address = "";

    /**
     * One layout serves all three modes; initView hides the sections a mode does not use.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_check_work_details;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Starts location, opens the DAOs, then sets up the chosen mode. Both photo recyclers are
     * built before any data load, because initGridView notifies their adapters. Line mode looks
     * for locally saved details before asking the server. Correction always asks the server with
     * saveType 1 and hides the picture layout and the save button. Area mode restores any local
     * area record.
     */
    @Override
    public void initView() {
        //获取当前所在位置
        TianLocationUtils.getInstance().init(this).startLocation(new TianLocationUtils.LocationCallBack() {
            @Override
            public void Location(String data) {
                address = data;
            }
        });

        initDB();
        checkStatusList = Arrays.asList(getResources().getStringArray(R.array.check_status));
        checkStatusCodeList = Arrays.asList(getResources().getStringArray(R.array.check_status_code));
        lineDetailsTitle.setText("考勤打卡");
        type = getIntent().getIntExtra("type", 0);//0是线路打卡，2是考勤纠错，其余是区域打卡
        initEntryRecycler();
        initLeaveRecycler();
        // Line and correction modes later replace this intent value with the patrol time of the
        // loaded details.
        time = getIntent().getStringExtra("time");
        if (type == 0) {
            id = getIntent().getIntExtra("id", 0);
            checkLineLl.setVisibility(View.VISIBLE);
            checkAreaLl.setVisibility(View.GONE);
            llLineCheckUser.setVisibility(View.VISIBLE);
            saveType = 0;
            queryTaskIdDetailsData();//查询任务id的详情
        } else if (type == 2) {
            lineDetailsTitle.setText("考勤纠错");
            id = getIntent().getIntExtra("id", 0);
            checkLineLl.setVisibility(View.VISIBLE);
            checkAreaLl.setVisibility(View.GONE);
            llLineCheckUser.setVisibility(View.VISIBLE);
            checkWorkDetailsPictureLl.setVisibility(View.GONE);
            lineSave.setVisibility(View.GONE);
            saveType = 1;
            initLineCheckDetails();
        } else {
            isOffline = getIntent().getBooleanExtra("offline", false);
            checkLineLl.setVisibility(View.GONE);
            checkAreaLl.setVisibility(View.VISIBLE);
            llLineCheckUser.setVisibility(View.GONE);//人员状态设为不显示
            areaID = getIntent().getStringExtra("id");
            areaTime.setText(time);
            getAreaCheckData();
        }

    }

    /**
     * 初始化数据库
     */
    public void initDB() {
        DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
        lineDetailsDao = daoSession.getOfflineDownLoadLineDetailsEntityDao();
        userInfoDao = daoSession.getUserInfoEntityDao();
        patrolDao = daoSession.getPatrolPersonEntityDao();
        areaCheckDao = daoSession.getAreaCheckEntityDao();
        lineCheckDao = daoSession.getLineCheckEntityDao();
        areaCheckListDao = daoSession.getOfflineDownLoadAreaEntityDao();
        lineCheckListDao = daoSession.getOfflineDownLoadLineEntityDao();
    }

    /**
     * 线路考勤进度表详情数据
     */
    public void initLineCheckDetails() {
        RetrofitHelper.getApiService()
                .getLineCheckDetails(id + "", time, saveType)
                .compose(ProgressUtils.applyProgressBar(this, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<OfflineDownLoadLineDetailsEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<OfflineDownLoadLineDetailsEntity> response) {
                        if (response.getCode() == 0) {
                            if (ObjectUtils.isNotEmpty(response.getData())) {
                                lineDetails = response.getData();
                                initDataUI(lineDetails);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isOffline = true;
                        finish();
                    }
                });
    }

    /**
     * 初始化UI并加载数据
     *
     * @param entity
     */
    public void initDataUI(OfflineDownLoadLineDetailsEntity entity) {
        time = entity.getPatrolTime();
        lineStationTime.setText(time);
        lineName.setText(entity.getLineName());
        lineAreaName.setText(entity.getAreaName());
        // An entity built from the network response has no session of its own. greenDAO relation
        // getters need an attached session before they can load.
        entity.__setDaoSession(((MyApplication) getApplication()).getDaoSession());
        if (ObjectUtils.isNotEmpty(entity.getPatrolPersonInfo())) {
            // The header shows only the first patrol person, and personInfoData always sends that
            // person with state 1.
            lineCheckUser.setText(entity.getPatrolPersonInfo().get(0).getName());
            lineCheckStatus.setText(entity.getPatrolPersonInfo().get(0).getStateName());
        }
        if (ObjectUtils.isNotEmpty(entity.getEnterDetectionPictureUrl()) && entity.getEnterDetectionPictureUrl().size() > 0 && ObjectUtils.isNotEmpty(entity.getEnterDetectionPictureUrl().get(0))) {
            pictureEntryList.clear();
            imgEntryTimeList.clear();
            imgEntryList.clear();
            imgEntryList.addAll(entity.getEnterDetectionPictureUrl());
            imgEntryTimeList.addAll(Collections.nCopies(imgEntryList.size(), entity.getPatrolTime()));

        }
        if (ObjectUtils.isNotEmpty(entity.getLeaveDetectionPictureUrl()) && entity.getLeaveDetectionPictureUrl().size() > 0 && ObjectUtils.isNotEmpty(entity.getLeaveDetectionPictureUrl().get(0))) {
            pictureLeaveList.clear();
            imgLeaveList.clear();
            imgLeaveTimeList.clear();
            imgLeaveList.addAll(entity.getLeaveDetectionPictureUrl());
            imgLeaveTimeList.addAll(Collections.nCopies(imgLeaveList.size(), entity.getPatrolTime()));
        }
        initGridView(imgEntryList, pictureEntryList, 1);
        initGridView(imgLeaveList, pictureLeaveList, 2);

        //设置人员状态列表
        personList.clear();
        personList.addAll(entity.getAllJoinPersonInfo());
        // Two columns. Tapping a row opens the state picker with that row's position and current
        // state, and a choice updates the row in personList.
        lineCheckRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        userAdapter = new BaseQuickAdapter<UserInfoEntity, BaseViewHolder>(R.layout.item_line_check_user, personList) {
            @Override
            protected void convert(BaseViewHolder helper, UserInfoEntity item) {
                helper.setText(R.id.item_line_check_user, item.getName());
                helper.setText(R.id.item_line_check_status, item.getStateName());
                helper.setOnClickListener(R.id.item_line_check_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int status = item.getState();
                        chooseType(helper.getPosition(), status);
                    }
                });
            }
        };
        lineCheckRecycler.setAdapter(userAdapter);
    }

    /**
     * 查询任务id的详情
     */
    public void queryTaskIdDetailsData() {
        // Looks for a saved details package for this task and time. unique() returns null when
        // nothing matches and greenDAO throws when several rows match. With no local copy, the
        // server is asked instead.
        OfflineDownLoadLineDetailsEntity entity = lineDetailsDao.queryBuilder().where(OfflineDownLoadLineDetailsEntityDao.Properties.Id.eq(id)).where(OfflineDownLoadLineDetailsEntityDao.Properties.PatrolTime.eq(time)).build().unique();
        if (ObjectUtils.isNotEmpty(entity)) {
            lineDetails = entity;
            initDataUI(lineDetails);
        } else {
            initLineCheckDetails();
        }
    }

    /**
     * 初始化进入区域
     */
    public void initEntryRecycler() {
        lineEntryRecycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        lineEntryAdapter = new BaseQuickAdapter<PictureEntity, BaseViewHolder>(R.layout.rounded_imageview_layout, pictureEntryList) {
            @Override
            protected void convert(BaseViewHolder helper, PictureEntity item) {
                // Placeholders are recognised by image text equal to defult, not by their type
                // tag.
                if (item.getImage().equals(defult + "")) {
                    helper.setImageResource(R.id.rounded_item_image, R.mipmap.punch_addpicture_normal);
                    helper.setVisible(R.id.item_imgage_delete, false);
                } else {
                    Glide.with(LineCheckWorkDetailsActivity.this).load("file://" + item.getImage()).into((ImageView) helper.getView(R.id.rounded_item_image));
                    helper.setVisible(R.id.item_imgage_delete, true);
                    LogUtils.e(item.toString());
                }

            }
        };
        lineEntryAdapter.setOnItemClickListener(this);
        lineEntryAdapter.setOnItemLongClickListener(this);
        lineEntryRecycler.setAdapter(lineEntryAdapter);
    }

    /**
     * 初始化打卡离开
     */
    public void initLeaveRecycler() {
        lineLeaveRecycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        lineLeaveAdapter = new BaseQuickAdapter<PictureEntity, BaseViewHolder>(R.layout.rounded_imageview_layout, pictureLeaveList) {
            @Override
            protected void convert(BaseViewHolder helper, PictureEntity item) {
                if (item.getImage().equals(defult + "")) {
                    helper.setImageResource(R.id.rounded_item_image, R.mipmap.punch_addpicture_normal);
                    helper.setVisible(R.id.item_imgage_delete, false);
                } else {
                    Glide.with(LineCheckWorkDetailsActivity.this).load("file://" + item.getImage()).into((ImageView) helper.getView(R.id.rounded_item_image));
                    helper.setVisible(R.id.item_imgage_delete, true);
                }

            }
        };
        lineLeaveAdapter.setOnItemClickListener(this);
        lineLeaveAdapter.setOnItemLongClickListener(this);
        lineLeaveRecycler.setAdapter(lineLeaveAdapter);
    }

    /**
     * 显示图片墙
     *
     * @param imgList
     * @param pictureEntryList
     * @param type             1代表是进入，2代表是离开
     */
    private void initGridView(List<String> imgList, List<PictureEntity> pictureEntryList, int type) {
        if (imgList.size() == 0) {
            PictureEntity bean = new PictureEntity();
            bean.setImage(defult + "");
            bean.setType(default_type);
            pictureEntryList.add(bean);
        } else {
            Iterator<PictureEntity> iterator = pictureEntryList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getImage().equals(defult + "")) {
                    iterator.remove();
                }
            }
            for (int i = 0; i < imgList.size(); i++) {
                PictureEntity bean = new PictureEntity();
                bean.setImage(imgList.get(i));
                if (type == 1) {
                    bean.setTime(imgEntryTimeList.get(i));
                    // Marks a photo as today when its time's text before the first space equals
                    // time, e.g. a photo time of time + " 08:15:00". The length test fails only
                    // for a time made of spaces, where split returns an empty array.
                    if (imgEntryTimeList.get(i).split(" ").length >= 1) {
                        if (time.equals(imgEntryTimeList.get(i).split(" ")[0])) {
                            bean.setToday(true);
                        } else {
                            bean.setToday(false);
                        }
                    } else {
                        bean.setToday(false);
                    }
                } else if (type == 2) {
                    // Leave photos follow the same today rule, using the leave time list.
                    bean.setTime(imgLeaveTimeList.get(i));
                    if (imgLeaveTimeList.get(i).split(" ").length >= 1) {
                        if (time.equals(imgLeaveTimeList.get(i).split(" ")[0])) {
                            bean.setToday(true);
                        } else {
                            bean.setToday(false);
                        }
                    } else {
                        bean.setToday(false);
                    }
                }

                pictureEntryList.add(bean);
            }
            if (pictureEntryList.size() < 1) {
                PictureEntity bean = new PictureEntity();
                bean.setImage(defult + "");
                pictureEntryList.add(bean);
            }

        }
        // Every caller in this class passes the field itself, so the assignment keeps the list the
        // adapter was created with before notifying it.
        if (type == 1) {
            this.pictureEntryList = pictureEntryList;
            LogUtils.e(this.pictureEntryList.toString());
            lineEntryAdapter.notifyDataSetChanged();

        } else if (type == 2) {
            this.pictureLeaveList = pictureEntryList;
            LogUtils.e(this.pictureLeaveList.toString());
            lineLeaveAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens the multi-image selector with its camera off and at most maxSize selections.
     * onActivityResult reads request codes 2 and 4 as selector results, with paths under
     * "select_result" and times under "select_result_time".
     */
    private void choicePicture(Activity activity, int maxSize, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", maxSize);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Save stores locally: line mode saves the details package, and other modes store an area
     * record with type -1. In correction mode, upload skips the photo checks and uploads and sends
     * the attendance states with whatever inImgUrl and outImgUrl hold, which start empty. The
     * other modes validate and upload photos first.
     */
    @OnClick({R.id.line_check_status, R.id.line_details_back, R.id.line_save, R.id.line_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_details_back:
                finish();
                break;
            case R.id.line_save:
                //保存（考勤纠错不显示保存）
                isSave = -1;
                if (type == 0) {
                    offlineSaveLineCheckDetails();
                } else {
                    offlineSaveAreaCheck();
                }
                break;
            case R.id.line_upload:
                isSave = 0;
                if (type == 2) {
                    personInfoData();
                    saveLineCheck(inImgUrl, outImgUrl);
                } else {
                    upload();
                }
                break;
        }
    }

    /**
     * 上传数据并处理
     */
    public void upload() {
        LogUtils.e(time);
        // Upload needs at least one real entry photo and one real leave photo, so an empty list
        // (details that never loaded) or one holding only the add tile is refused. Every real
        // photo must also carry today's date, as set by the isToday flag in initGridView.
        if (pictureEntryList.isEmpty() || pictureEntryList.size() <= 1 && pictureEntryList.get(0).getImage().equals(defult + "")) {
            ToastUtils.showShortCenter("请选择进入监测区域照片");
            return;
        }
        if (pictureLeaveList.size() <= 1 && pictureLeaveList.get(0).getImage().equals(defult + "")) {
            ToastUtils.showShortCenter("请选择离开监测区域照片");
            return;
        }
        for (PictureEntity item : pictureEntryList) {
            if (!item.getImage().equals(defult + "") && !item.isToday()) {
                ToastUtils.showShortCenter("请选择当天进入监测区域照片");
                return;
            }
        }
        for (PictureEntity item : pictureLeaveList) {
            if (!item.getImage().equals(defult + "") && !item.isToday()) {
                ToastUtils.showShortCenter("请选择当天离开监测区域照片");
                return;
            }
        }
        //上传图片
        ProgressUtils.showProgress(LineCheckWorkDetailsActivity.this);
        if (type == 0) {
            personInfoData();
        }
        uploadInImg();
    }

    /**
     * 离线打卡数据保存
     */
    public void offlineSaveAreaCheck() {
        AreaCheckEntity entity = areaCheckDao.queryBuilder().where(AreaCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).where(AreaCheckEntityDao.Properties.AreaId.eq(Long.parseLong(areaID))).build().unique();
        if (ObjectUtils.isNotEmpty(entity)) {
            areaCheckDao.delete(entity);
        }
        AreaCheckEntity areaCheckEntity = new AreaCheckEntity();
        areaCheckEntity.setAreaId(Long.parseLong(areaID));
        areaCheckEntity.setDate(areaTime.getText().toString().trim());
        areaCheckEntity.setInImg(imgEntryList);
        areaCheckEntity.setOutImg(imgLeaveList);
        // Only the first time of each side is stored.
        if (ObjectUtils.isNotEmpty(imgEntryTimeList) && imgEntryTimeList.size() > 0)
            areaCheckEntity.setInTime(imgEntryTimeList.get(0));
        if (ObjectUtils.isNotEmpty(imgLeaveTimeList) && imgLeaveTimeList.size() > 0)
            areaCheckEntity.setOutTime(imgLeaveTimeList.get(0));
        areaCheckEntity.setType(isSave);
        areaCheckEntity.setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
        areaCheckEntity.setCheckTime(TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date()));
        long insertId = areaCheckDao.insert(areaCheckEntity);
        ProgressUtils.dismissProgress();
        if (-1 != insertId) {
            // Only a record stored after a failed upload clears its date from the pending work
            // days. For example, days [A, B] with area time A become [B] and the row is updated,
            // while days [A] delete the row.
            if (isSave == 0) {
                ToastUtils.showShortCenter("离线打卡成功");
                OfflineDownLoadAreaEntity areaDownEntity = areaCheckListDao.queryBuilder().where(OfflineDownLoadAreaEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).build().unique();
                if (ObjectUtils.isNotEmpty(areaDownEntity) && ObjectUtils.isNotEmpty(areaDownEntity.getWorkDays()) && areaDownEntity.getWorkDays().size() > 0 && areaDownEntity.getWorkDays().contains(areaTime.getText().toString().trim())) {
                    List<String> workDays = new ArrayList<>();
                    workDays.addAll(areaDownEntity.getWorkDays());
                    workDays.remove(areaTime.getText().toString().trim());
                    if (ObjectUtils.isNotEmpty(workDays) && workDays.size() > 0) {
                        areaDownEntity.setWorkDays(workDays);
                        areaCheckListDao.update(areaDownEntity);
                        LogUtils.e(workDays);
                    } else {
                        areaCheckListDao.delete(areaDownEntity);
                    }
                }
            } else {
                ToastUtils.showShortCenter("保存成功");
            }
            finish();
        } else {
            ToastUtils.showShortCenter("离线打卡失败,请稍后再试");
        }
    }

    /**
     * 区域打卡
     */
    public void getAreaCheckData() {
        AreaCheckEntity entity = areaCheckDao.queryBuilder().where(AreaCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).where(AreaCheckEntityDao.Properties.AreaId.eq(Long.parseLong(areaID))).build().unique();
        if (ObjectUtils.isNotEmpty(entity)) {
            if (ObjectUtils.isNotEmpty(entity.getInImg()) && entity.getInImg().size() > 0 && ObjectUtils.isNotEmpty(entity.getInImg().get(0))) {
                pictureEntryList.clear();
                imgEntryTimeList.clear();
                imgEntryList.clear();
                imgEntryList.addAll(entity.getInImg());
                imgEntryTimeList.add(entity.getInTime());
            }
            if (ObjectUtils.isNotEmpty(entity.getOutImg()) && entity.getOutImg().size() > 0 && ObjectUtils.isNotEmpty(entity.getOutImg().get(0))) {
                pictureLeaveList.clear();
                imgLeaveList.clear();
                imgLeaveTimeList.clear();
                imgLeaveList.addAll(entity.getOutImg());
                imgLeaveTimeList.add(entity.getOutTime());
            }

        }
        initGridView(imgEntryList, pictureEntryList, 1);
        initGridView(imgLeaveList, pictureLeaveList, 2);
    }

    /**
     * 保存区域打卡数据
     */
    public void saveAreaCheck(String inImgUrl, String outImgUrl) {
        RetrofitHelper.getApiService()
                .saveAreaCheck(inImgUrl, outImgUrl, areaTime.getText().toString().trim(), imgLeaveTimeList.get(0), imgEntryTimeList.get(0), areaID, TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ProgressUtils.dismissProgress();
                        if (response.getCode() == 0) {
                            ToastUtils.showShortCenter("打卡成功");
                            // observeOn already delivers this on the main thread, so runOnUiThread
                            // runs the cleanup at once, before finish.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deleteAreaCheckDate();
                                }
                            });
                            Intent intent = new Intent();
                            setResult(1, intent);
                            finish();
                        } else if (response.getCode() == 1) {
                            ToastUtils.showShortCenter(response.getMessage());
                        } else {
                            ToastUtils.showShortCenter("打卡失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * 上传进入图片
     */
    public void uploadInImg() {
        FileUpload.uploadFile(this, imgEntryList, new FileUpload.UploadFileBack() {
            @Override
            public void resultList(List<String> paths) {
            }

            @Override
            public void result(String path) {
                if (!"-1".equals(path)) {
                    inImgUrl = path;
                    uploadOutImg();
                } else {
                    handler.sendEmptyMessage(0);
                }

            }
        });
    }

    /**
     * 上传离开图片
     */
    public void uploadOutImg() {
        FileUpload.uploadFile(this, imgLeaveList, new FileUpload.UploadFileBack() {
            @Override
            public void resultList(List<String> paths) {

            }

            @Override
            public void result(String path) {
                if (!"-1".equals(path)) {
                    outImgUrl = path;
                    if (type == 0) {
                        saveLineCheck(inImgUrl, outImgUrl);
                    } else {
                        saveAreaCheck(inImgUrl, outImgUrl);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }

            }
        });
    }

    /**
     * Message 0 is the fallback for any failed upload or save. Type 0 stores the check locally as
     * a line record and type 1 as an area record; a failed correction (type 2) is not stored.
     */
    public Handler handler = new Handler() {
        // The handler is created during activity construction on the main thread, so these
        // fallbacks run there whichever thread posts message 0.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (type == 0) {
                    offlineLineCheckData();
                } else if (type == 1) {
                    offlineSaveAreaCheck();
                }
            }

        }
    };

    /**
     * 区域打卡成功之后删除数据库该条记录
     */
    public void deleteAreaCheckDate() {
        // Removes the local area row for this user and area whose work date equals the area time
        // text. It then removes that date from the pending work days, and deletes the pending
        // entry when no days remain.
        AreaCheckEntity entity = areaCheckDao.queryBuilder().where(AreaCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).where(AreaCheckEntityDao.Properties.Date.eq(areaTime.getText().toString().trim())).where(AreaCheckEntityDao.Properties.AreaId.eq(Long.parseLong(areaID))).build().unique();
        if (ObjectUtils.isNotEmpty(entity)) {
            areaCheckDao.delete(entity);
        }
        OfflineDownLoadAreaEntity areaDownEntity = areaCheckListDao.queryBuilder().where(OfflineDownLoadAreaEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).build().unique();
        if (ObjectUtils.isNotEmpty(areaDownEntity) && ObjectUtils.isNotEmpty(areaDownEntity.getWorkDays()) && areaDownEntity.getWorkDays().size() > 0 && areaDownEntity.getWorkDays().contains(areaTime.getText().toString().trim())) {
            List<String> workDays = new ArrayList<>();
            workDays.addAll(areaDownEntity.getWorkDays());
            workDays.remove(areaTime.getText().toString().trim());
            if (ObjectUtils.isNotEmpty(workDays) && workDays.size() > 0) {
                areaDownEntity.setWorkDays(workDays);
                areaCheckListDao.update(areaDownEntity);
                LogUtils.e(workDays);
            } else {
                areaCheckListDao.delete(areaDownEntity);
            }
        }
    }

    /**
     * 线路打卡成功之后删除数据库该条记录
     */
    public void deleteLineCheckDate() {
        LineCheckEntity entity = lineCheckDao.queryBuilder().where(LineCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).where(LineCheckEntityDao.Properties.TaskId.eq(Long.parseLong(id + ""))).build().unique();
        if (ObjectUtils.isNotEmpty(entity)) {
            lineCheckDao.delete(entity);
        }


        OfflineDownLoadLineEntity lineDownEntity = lineCheckListDao.queryBuilder().where(OfflineDownLoadLineEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).where(OfflineDownLoadLineEntityDao.Properties.TaskId.eq(Long.parseLong(id + ""))).where(OfflineDownLoadLineEntityDao.Properties.PatrolTime.eq(time)).build().unique();
        if (ObjectUtils.isNotEmpty(lineDownEntity)) {
            lineCheckListDao.delete(lineDownEntity);
        }
        //同时删除选中日期的离线包
        OfflineDownLoadLineDetailsEntity lineDetailsEntity = lineDetailsDao.queryBuilder().where(OfflineDownLoadLineDetailsEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).where(OfflineDownLoadLineDetailsEntityDao.Properties.Id.eq(Long.parseLong(id + ""))).where(OfflineDownLoadLineDetailsEntityDao.Properties.PatrolTime.eq(time)).build().unique();
        if (ObjectUtils.isNotEmpty(lineDetailsEntity)) {
            lineDetailsDao.delete(lineDetailsEntity);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The time is added before the path, so both lists grow together and initGridView
            // finds a time at the new index.
            imgEntryTimeList.add(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            Bitmap bitmap = BitmapUtils.getSmallBitmap(imgUri.getPath());
            bitmap = BitmapUtils.addTimePhoto(LineCheckWorkDetailsActivity.this, bitmap, address);
            File file = BitmapUtils.saveBitmap(bitmap);
            imgEntryList.add(file.getPath());
            initGridView(imgEntryList, pictureEntryList, 1);

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            imgEntryTimeList = data.getStringArrayListExtra("select_result_time");
            initGridView(data.getStringArrayListExtra("select_result"), pictureEntryList, 1);

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //离开环境时间
            imgLeaveTimeList.add(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            Bitmap bitmap = BitmapUtils.getSmallBitmap(imgUri.getPath());
            bitmap = BitmapUtils.addTimePhoto(LineCheckWorkDetailsActivity.this, bitmap, address);
            File file = BitmapUtils.saveBitmap(bitmap);
            imgLeaveList.add(file.getPath());
            initGridView(imgLeaveList, pictureLeaveList, 2);

        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            imgLeaveTimeList = data.getStringArrayListExtra("select_result_time");
            initGridView(data.getStringArrayListExtra("select_result"), pictureLeaveList, 2);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (baseQuickAdapter.equals(lineEntryAdapter)) {
            if (!pictureEntryList.get(i).getImage().equals(defult + "")) {
                if (pictureEntryList.size() >= 1 && !pictureEntryList.get(0).getImage().equals(defult + "")) {
                    PictureEntity bean = new PictureEntity();
                    bean.setImage(defult + "");
                    pictureEntryList.add(bean);
                }
                pictureEntryList.remove(i);
                imgEntryList.remove(i);
                imgEntryTimeList.remove(i);
                lineEntryAdapter.notifyDataSetChanged();
            }

        } else if (baseQuickAdapter.equals(lineLeaveAdapter)) {
            if (!pictureLeaveList.get(i).getImage().equals(defult + "")) {
                if (pictureLeaveList.size() >= 1 && !pictureLeaveList.get(0).getImage().equals(defult + "")) {
                    PictureEntity bean = new PictureEntity();
                    bean.setImage(defult + "");
                    pictureLeaveList.add(bean);
                }
                pictureLeaveList.remove(i);
                imgLeaveList.remove(i);
                imgLeaveTimeList.remove(i);
                lineLeaveAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (baseQuickAdapter.equals(lineEntryAdapter)) {
            if (pictureEntryList.get(i).getImage().equals(defult + "")) {
                try {
                    imgUri = TakePhoto.takePhoto(LineCheckWorkDetailsActivity.this, 1);
                    LogUtils.e(imgUri.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);
                bundle.putStringArrayList("imgList", imgEntryList);
                ActivityUtils.startActivity(PicturePageActivity.class, bundle);
            }
        } else {
            if (pictureLeaveList.get(i).getImage().equals(defult + "")) {
                LogUtils.e("2222");
                try {
                    imgUri = TakePhoto.takePhoto(LineCheckWorkDetailsActivity.this, 3);
                    LogUtils.e(imgUri.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);
                bundle.putStringArrayList("imgList", imgLeaveList);
                ActivityUtils.startActivity(PicturePageActivity.class, bundle);
            }
        }
    }

    /**
     * Adapter for the person-state grid, created in initDataUI. chooseType notifies it after each
     * choice.
     */
    BaseQuickAdapter userAdapter;

    /**
     * 选择人员状态
     *
     * @param position
     */
    public void chooseType(int position, int status) {
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtils.e(options1 + "--" + options2 + "--" + options3);
                if (position != -1) {
                    // Integer.valueOf needs every check_status_code entry to be a decimal number.
                    // Both arrays must share one order, so a single index picks a matching name
                    // and code.
                    personList.get(position).setState(Integer.valueOf(checkStatusCodeList.get(options1)));
                    personList.get(position).setStateName(checkStatusList.get(options1));
                    LogUtils.e(personList.toString());
                    userAdapter.notifyDataSetChanged();
                } else {
                    // This branch needs lineDetails loaded with at least one patrol person.
                    lineDetails.getPatrolPersonInfo().get(0).setState(Integer.valueOf(checkStatusCodeList.get(options1)));
                    lineCheckStatus.setText(checkStatusList.get(options1));
                    lineDetails.getPatrolPersonInfo().get(0).setStateName(checkStatusList.get(options1));
                }
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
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
                .setSelectOptions(status)
                .build();

        pickerView.setPicker(checkStatusList);//一级选择器
        pickerView.show();
    }

    /**
     * 离线打卡数据保存
     */
    public void offlineLineCheckData() {
        List<LineCheckEntity> oldChecks = lineCheckDao.queryBuilder().where(LineCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).where(LineCheckEntityDao.Properties.TaskId.eq(Long.parseLong(id + ""))).where(LineCheckEntityDao.Properties.Date.eq(time)).list();
        if (ObjectUtils.isNotEmpty(oldChecks) && oldChecks.size() > 0) {
            for (LineCheckEntity entity : oldChecks) {
                lineCheckDao.delete(entity);
            }

        }

        LineCheckEntity lineCheck = new LineCheckEntity();
        lineCheck.setTaskId(Long.parseLong(id + ""));
        lineCheck.setDate(time);
        lineCheck.setInImg(imgEntryList);
        lineCheck.setOutImg(imgLeaveList);
        if (ObjectUtils.isNotEmpty(imgEntryTimeList) && imgEntryTimeList.size() > 0)
            lineCheck.setInTime(imgEntryTimeList.get(0));
        if (ObjectUtils.isNotEmpty(imgLeaveTimeList) && imgLeaveTimeList.size() > 0)
            lineCheck.setOutTime(imgLeaveTimeList.get(0));

        lineCheck.setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
        lineCheck.setCheckTime(TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date()));
        lineCheck.setPersonAttendanceInfo(personInfo);
        long insertId = lineCheckDao.insert(lineCheck);
        ProgressUtils.dismissProgress();
        if (-1 != insertId) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
            ToastUtils.showShortCenter("离线打卡成功");

            //修改checkList对应的状态
            OfflineDownLoadLineEntity lineDownEntity = lineCheckListDao.queryBuilder().where(OfflineDownLoadLineEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).where(OfflineDownLoadLineEntityDao.Properties.TaskId.eq(Long.parseLong(id + ""))).where(OfflineDownLoadLineEntityDao.Properties.PatrolTime.eq(time)).unique();
            if (ObjectUtils.isNotEmpty(lineDownEntity)) {
                lineDownEntity.setStatus("-1");
                lineCheckListDao.update(lineDownEntity);
            }
            finish();
        } else {
            ToastUtils.showShortCenter("离线打卡失败，请稍后再试");
        }
    }

    /**
     * 保存离线线路打卡数据
     */
    public void offlineSaveLineCheckDetails() {
        List<OfflineDownLoadLineDetailsEntity> oldDetails = lineDetailsDao.queryBuilder().where(OfflineDownLoadLineDetailsEntityDao.Properties.Id.eq(Long.parseLong(id + ""))).where(OfflineDownLoadLineDetailsEntityDao.Properties.PatrolTime.eq(time)).build().list();
        if (ObjectUtils.isNotEmpty(oldDetails) && oldDetails.size() > 0) {
            lineDetailsDao.deleteInTx(oldDetails);
            List<UserInfoEntity> tempUser = userInfoDao.queryBuilder().where(UserInfoEntityDao.Properties.LineId.eq(lineDetails.getTaskId())).build().list();
            if (ObjectUtils.isNotEmpty(tempUser) && tempUser.size() > 0) {
                userInfoDao.deleteInTx(tempUser);
            }
            List<PatrolPersonEntity> tempPatrol = patrolDao.queryBuilder().where(PatrolPersonEntityDao.Properties.LineId.eq(lineDetails.getTaskId())).build().list();
            if (ObjectUtils.isNotEmpty(tempPatrol) && tempPatrol.size() > 0) {
                patrolDao.deleteInTx(tempPatrol);
            }
        }
        lineDetails.setEnterDetectionPictureUrl(imgEntryList);
        lineDetails.setLeaveDetectionPictureUrl(imgLeaveList);
        lineDetails.setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
        long insertId = lineDetailsDao.insert(lineDetails);
        if (-1 != insertId) {
            for (UserInfoEntity user : personList) {
                user.setLineId(insertId);
                userInfoDao.insert(user);
            }
            for (PatrolPersonEntity person : lineDetails.getPatrolPersonInfo()) {
                person.setLineId(insertId);
                patrolDao.insert(person);
            }
            ToastUtils.showShortCenter("保存成功");
            finish();
        } else {
            ToastUtils.showShortCenter("保存失败，请稍后再试");
        }
    }

    /**
     * 人员列表数据
     */
    public void personInfoData() {
        personInfo = "";
        checkUserList.clear();
        CheckUserEntity checkUserEntity = new CheckUserEntity();
        checkUserEntity.setPersonId(lineDetails.getPatrolPersonInfo().get(0).getId());
        checkUserEntity.setState(1);
        checkUserList.add(checkUserEntity);
        for (UserInfoEntity info : personList) {
            CheckUserEntity checkUserEntity1 = new CheckUserEntity();
            checkUserEntity1.setPersonId(info.getId());
            checkUserEntity1.setState(info.getState());
            checkUserList.add(checkUserEntity1);
        }
        personInfo = new Gson().toJson(checkUserList);
        LogUtils.e(personInfo);
        try {
            personInfo = URLEncoder.encode(personInfo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存考勤图片
     */
    public void saveLineCheck(String inImageUrl, String outImgUrl) {
        // Only the first entry and leave times are sent. A correction whose details hold no
        // pictures of one kind sends "" for that time.
        RetrofitHelper.getApiService().saveLineCheck(id + "", inImageUrl, outImgUrl, imgEntryTimeList.isEmpty() ? "" : imgEntryTimeList.get(0), imgLeaveTimeList.isEmpty() ? "" : imgLeaveTimeList.get(0), personInfo, time, saveType, TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtils.e(response.toString());
                ProgressUtils.dismissProgress();
                try {
                    // A non-2xx answer or a body that cannot be read is treated like a network
                    // failure and goes to the offline save. Code 1 shows the server's message. Any
                    // other code shows a failure message and saves nothing locally.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Reading the body as a string can throw IOException, which takes the same
                    // offline path as a failed HTTP status.
                    String result = response.body().string();
                    BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
                    if (baseResponse.getCode() == 0) {
                        ToastUtils.showShortCenter(baseResponse.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //打卡成功删除数据
                                if (type == 0) {
                                    deleteLineCheckDate();
                                }
                            }
                        });
                        Intent intent = new Intent();
                        // Result 0 here, while the area save and the offline line save return
                        // result 1.
                        setResult(0, intent);
                        finish();
                    } else if (baseResponse.getCode() == 1) {
                        ToastUtils.showShortCenter(baseResponse.getMessage());
                    } else {
                        ToastUtils.showShortCenter("打卡失败，请稍后重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressUtils.dismissProgress();
                LogUtils.e(t.toString());
                handler.sendEmptyMessage(0);
            }
        });
    }

}
