/*
 * Collects an event report (title, address with coordinates, a type and a station chosen from
 * pickers, a description and up to nine photos) and either posts it to the server or stores it in
 * the local database. initView opens the event DAO, loads the station and type lists cached as
 * JSON in preferences, starts location and seeds the photo grid with one "add" tile. Photos come
 * back through onActivityResult and pass through initGridView, which keeps pictureList (the grid's
 * backing list) and imgList (the paths to upload) in step. upload checks the fields in order, then
 * uploads the images and calls saveReport. An upload result of "-1", a failed post or no network
 * falls back to saveEventDataDB, and both success paths reset the grid and open the event list.
 */
package com.dravevel.android.meshingpatrol.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.bean.StationBean;
import com.dravevel.android.meshingpatrol.check.entity.PictureEntity;
import com.dravevel.android.meshingpatrol.db.EventEntityDao;
import com.dravevel.android.meshingpatrol.event.entity.DictType;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.http.FileUpload;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.picture.PicturePageActivity;
import com.dravevel.android.meshingpatrol.utils.ChoosePictureWindow;
import com.dravevel.android.meshingpatrol.utils.TakePhoto;
import com.dravevel.android.meshingpatrol.utils.TianLocationUtils;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.KeyboardUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.NetworkUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.HeadView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.greendao.query.Query;

/*事件上报*/
public class EventUploadActivity extends BaseActivity implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mine_head)
    HeadView mineHead;
    @BindView(R.id.event_title)
    EditText eventTitle;
    @BindView(R.id.event_address)
    TextView eventAddress;
    @BindView(R.id.event_type)
    TextView eventType;
    @BindView(R.id.tv_content_yan)
    TextView tvContentYan;
    @BindView(R.id.event_recycler)
    RecyclerView eventRecycler;
    @BindView(R.id.event_upload)
    TextView eventUpload;
    /**
     * title and address are read from their views only when the upload button is clicked, and
     * saveReport and saveEventDataDB use these captured values.
     */
    String title;
    String address;
    /**
     * Holds the value of the selected DictType, not its display name; upload refuses while it is
     * empty.
     */
    String dictType;
    /**
     * lat and lon start from the floats stored in preferences and are replaced by the address
     * chooser's result; they are strings because both save paths store them as text.
     */
    String lat;
    String lon;
    /**
     * Index of the selected event type; chooseType passes it to setSelectOptions as the initial
     * selection for both the type and station pickers.
     */
    int type = 0;
    /**
     * -1 means no station has been picked yet, and upload refuses to continue until
     * onOptionsSelect stores a real id.
     */
    int stationid=-1;
    @BindView(R.id.belayStationId)
    TextView belayStationId;
    @BindView(R.id.event_content)
    EditText eventContent;
    BaseQuickAdapter adapter;
    Uri imgUri;
    /**
     * The adapter's backing list: it is changed in place and then refreshed with
     * notifyDataSetChanged, so it must never be replaced by a new list.
     */
    List<PictureEntity> pictureList = new ArrayList<>();
    /**
     * Marker for the "add photo" tile: an entry whose image equals this resource id as a string is
     * treated as the add button, not as a file path.
     */
    private int defult = R.mipmap.punch_addpicture_normal;
    /**
     * Photo file paths only, never the marker; these are uploaded and also passed to the picture
     * pager.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Date strings matched by index to the paths handed to initGridView; each activity result
     * clears or replaces it first.
     */
    private ArrayList<String> imgTimeList = new ArrayList<>();

    private EventEntityDao eventDao;
    /**
     * Built ordered by ascending id.
     */
    private Query<EventEntity> eventQuery;//事件查询
    OptionsPickerView pickerView;


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_upload;
    }

    @Override
    public void initView() {
        eventDao = ((MyApplication) getApplication()).getDaoSession().getEventEntityDao();
        eventQuery = eventDao.queryBuilder().orderAsc(EventEntityDao.Properties.Id).build();
        // Must run before the check below, because it fills eventTypeList and dictTypeList from
        // preferences.
        initEventData();
        TianLocationUtils.getInstance().init(this).startLocation();
        mineHead.setTitle("事件上报");
        initRecycler();
        // Passing an empty list makes initGridView append only the add tile, giving the starting
        // grid.
        initGridView(new ArrayList<String>(),pictureList);
        eventAddress.setText(ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("address"))?SPUtils.getInstance().getString("address"):"请选择");
        lat = "" + SPUtils.getInstance().getFloat("lat");
        lon = "" + SPUtils.getInstance().getFloat("lon");
        if (ObjectUtils.isNotEmpty(eventTypeList)){
            if (eventTypeList.size()>0){
                // Preselects the first type (type is 0 here) in both the label and dictType, so
                // upload's type check passes without the picker being opened.
                eventType.setText(eventTypeList.get(type));
                dictType = dictTypeList.get(type).getValue();
            }
        }

    }

    /*配置图片显示*/
    public void initRecycler() {
        // Four columns. The grid has its own vertical scrolling turned off.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        eventRecycler.setLayoutManager(mGridLayoutManager);

        adapter = new BaseQuickAdapter<PictureEntity, BaseViewHolder>(R.layout.rounded_imageview_layout, pictureList) {
            @Override
            protected void convert(BaseViewHolder helper, PictureEntity item) {
                if (item.getImage().equals(defult + "")) {
                    helper.setImageResource(R.id.rounded_item_image, R.mipmap.punch_addpicture_normal);
                    helper.setVisible(R.id.item_imgage_delete, false);
                } else {
                    Glide.with(EventUploadActivity.this).load("file://" + item.getImage()).into((ImageView) helper.getView(R.id.rounded_item_image));
                    helper.setVisible(R.id.item_imgage_delete, true);
                    LogUtils.e(item.toString());
                }
            }
        };
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        eventRecycler.setAdapter(adapter);
    }

    /*展示图片*/
    private void initGridView(List<String> images,List<PictureEntity> pictures) {
        // With no new images the method only appends an add tile and leaves existing entries
        // alone; saveReport and saveEventDataDB clear the list first, so this re-seeds the grid.
        if (images.size() == 0) {
            PictureEntity picture = new PictureEntity();
            picture.setImage(defult + "");
            pictures.add(picture);
        } else {
           // Iterates over a copy so that removing the add tile does not disturb the loop; taking
           // it out first lets new photos go before it.
           for (PictureEntity picture:new ArrayList<>(pictures)){
               if (picture.getImage().equals(defult+"")){
                   pictures.remove(picture);
               }
           }
            for (int i=0;i<images.size();i++) {
                PictureEntity picture = new PictureEntity();
                picture.setImage(images.get(i));
                pictures.add(picture);
                imgList.add(images.get(i));
                // imgTimeList must hold at least as many entries as images, because each index is
                // read here.
                picture.setTime(imgTimeList.get(i));
            }
            // The add tile comes back only while there are fewer than nine photos: with 8 photos
            // the grid shows 8 plus the tile, with 9 it shows no tile.
            if (pictures.size()<9){
                PictureEntity picture = new PictureEntity();
                picture.setImage(defult + "");
                pictures.add(picture);
            }
        }

        LogUtils.e(pictures.toString());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        KeyboardUtils.hideSoftInput(this);//隐藏键盘
        PictureEntity picture = pictureList.get(position);
        if (!picture.getImage().equals(defult + "")) {
            imgList.remove(position);
            // A full grid (nine photos, no add tile at index 8) gets an add tile appended before
            // the removal. For example, 9 photos minus one leaves 8 photos plus the tile.
            if (pictureList.size()>=9&&!pictureList.get(8).getImage().equals(defult + "")){
                PictureEntity pictureEntity = new PictureEntity();
                pictureEntity.setImage(defult + "");
                pictureList.add(pictureEntity);
            }

            pictureList.remove(position);
            adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so it is not also treated as a click.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        KeyboardUtils.hideSoftInput(this);//隐藏键盘
        PictureEntity picture = pictureList.get(position);
        // Tapping the add tile opens the chooser: callback type 1 starts the camera, type 2 opens
        // the gallery.
        if (picture.getImage().equals(defult + "")) {
            ChoosePictureWindow.takePhoto(EventUploadActivity.this, mineHead, new ChoosePictureWindow.DataCallBack() {
                @Override
                public void dataCallBack(int type) {
                    if (type == 1) {
                        try {
                            // The Uri is kept in a field because onActivityResult reads its path
                            // when request 1 returns.
                            imgUri = TakePhoto.takePhoto(EventUploadActivity.this, 1);
                            LogUtils.e(imgUri.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (type == 2) {//选择照片
                        // The count includes the add tile. For example, 3 photos plus the tile
                        // give 10 - 4 = 6 more, so the total stays at nine.
                        choicePicture(EventUploadActivity.this,10-pictureList.size(),2);
                    }
                }
            });
        } else {
            // Tapping a photo opens the pager at that position over the full path list.
            Bundle bundle=new Bundle();
            bundle.putInt("position",position);
            bundle.putStringArrayList("imgList",imgList);
            ActivityUtils.startActivity(PicturePageActivity.class,bundle);
        }
    }

    /**
     * 选择照片
     * @param activity
     * @param num
     * @param type
     */
    private void choicePicture(Activity activity, int num, int type) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", num);
        intent.putExtra("select_count_mode", 1);
        // The type argument is used as the request code, so 2 routes the result to the gallery
        // branch of onActivityResult.
        startActivityForResult(intent, type);
    }
    /**
     * 根据返回值处理事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result. The camera branch then adds one date, and the gallery branch
        // replaces the list with the times returned by the selector.
        imgTimeList.clear();
        if (requestCode == 1 && resultCode == RESULT_OK) { //拍照
            // The camera result reads imgUri set in onItemClick; the returned Intent is not used
            // for the path.
            LogUtils.e("调用相机返回" + imgUri.getPath());
            ArrayList<String> imgLists = new ArrayList<>();
            imgLists.add(imgUri.getPath());
            imgTimeList.add(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd"));
            initGridView(imgLists,pictureList);
        }else if (requestCode == 2 && resultCode == RESULT_OK) { //选择照片
            // Times and paths come from the same result and are expected to line up by index, as
            // initGridView reads them.
            imgTimeList = data.getStringArrayListExtra("select_result_time");
            initGridView(data.getStringArrayListExtra("select_result"),pictureList);
        }else if (requestCode==3&&resultCode==RESULT_OK){//地址
            // A result with no Intent leaves the address and coordinates unchanged.
            if (ObjectUtils.isNotEmpty(data)){//地址不为空
                eventAddress.setText(data.getStringExtra("address"));
                lat = data.getStringExtra("lat");
                lon = data.getStringExtra("lon");
                LogUtils.e(data.getStringExtra("address"));
            }
        }
    }

    @OnClick({R.id.event_type, R.id.event_address,R.id.event_upload,R.id.belayStationId})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.event_type://选择事件类型
                chooseType(eventTypeList,0);
                break;
            case R.id.belayStationId://选择上报保护站
                chooseType(stationList,1);
                break;
            case R.id.event_address://选择地址
                // Request code 3 matches the address branch of onActivityResult.
                startActivityForResult(AddressChooseActivity.class, 3);
                break;
            case R.id.event_upload://提交上报
                // The title and address are captured only here, just before upload uses them.
                title = eventTitle.getText().toString().trim();
                address = eventAddress.getText().toString().trim();
                upload();
                break;
        }
    }


    public void upload() {

        // Checks run in order and stop at the first failure, which shows a single toast: title,
        // address, type, at least one photo, station, then description.
        if (!ObjectUtils.isNotEmpty(title)) {
            ToastUtils.showShortCenter("请输入事件名称");
        } else if (!ObjectUtils.isNotEmpty(address)) {
            ToastUtils.showShortCenter("请选择事件发生地");
        } else if (!ObjectUtils.isNotEmpty(dictType)) {
            ToastUtils.showShortCenter("请选择事件类型");
        } else if (!ObjectUtils.isNotEmpty(imgList) || imgList.size() < 1) {
            ToastUtils.showShortCenter("请上传现场照片");
        } else if (stationid==-1){
            ToastUtils.showShortCenter("请选择上报的保护站");
        } else if (eventContent.getText().toString()==null||eventContent.getText().toString().trim().equals("")){
            ToastUtils.showShortCenter("请输入上报内容描述");
        } else {  //上传事件
            // The progress dialog stays open until saveReport's callbacks or saveEventDataDB
            // dismiss it.
            ProgressUtils.showProgress(EventUploadActivity.this);
            if (NetworkUtils.isConnected()) {//有网
                FileUpload.uploadFile(this, imgList, new FileUpload.UploadFileBack() {
                    @Override
                    public void result(String data) {
                        // "-1" from FileUpload means the upload failed; any other string is sent
                        // on as the report's picture URL.
                        if (!"-1".equals(data)) {
                            saveReport(data);
                        } else {
                            saveEventDataDB();
                        }
                    }

                    @Override
                    public void resultList(List<String> data) {

                    }
                });
            } else { //没网
                saveEventDataDB();
            }
        }

    }

    public List<StationBean.Station> stationList = new ArrayList<>();
    public  List<String> eventTypeList = new ArrayList<>();
    public  List<DictType> dictTypeList = new ArrayList<>();

    /**
     * Argument pickerType picks the target: 0 sets the event type, 1 sets the station. options1
     * indexes the same list shown in the picker.
     */
    public void chooseType(List list, int pickerType) {
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtils.e(options1 + "--" + option2 + "--" + options3);
                if (pickerType==0){
                    eventType.setText(eventTypeList.get(options1));
                    // The index is saved so the next picker opens at it, for the station picker as
                    // well.
                    type = options1;
                    dictType = dictTypeList.get(options1).getValue();
                }else if (pickerType==1){
                    stationid = stationList.get(options1).getId();
                    belayStationId.setText(stationList.get(options1).getName());
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Confirm calls returnData, which hands the current selection to onOptionsSelect
                // above, then closes the picker; cancel only closes it, so nothing changes.
                final TextView sure = v.findViewById(R.id.choose_date_sure);
                TextView cancel = v.findViewById(R.id.choose_date_cancel);sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .setSelectOptions(type)
                .build();
        // The picker shows the given list, so options1 in the listener is an index into that same
        // list.
        pickerView.setPicker(list);
        pickerView.show();
    }

    //上报事件
    public void saveReport(String url) {
        // Builds the report from the values captured at click time plus the current time as
        // addTime.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("eventHappenPlace", address);
        map.put("eventPictureUrl", url);
        map.put("type", dictType);
        map.put("eventName", title);
        map.put("latitudeTd", lat);
        map.put("longitudeTd", lon);
        map.put("belayStationId", ""+stationid);
        map.put("eventContent", eventContent.getText().toString().trim());
        map.put("addTime", TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date()));
        RetrofitHelper.getApiService()
                .saveReport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ProgressUtils.dismissProgress();
                        LogUtils.e(baseResponse.toString());
                        // Code 0 is success: both photo lists are cleared and the grid is
                        // re-seeded with the add tile before the event list opens.
                        if (baseResponse.getCode() == 0) {
                            imgList.clear();
                            pictureList.clear();
                            initGridView(new ArrayList<String>(),pictureList);
                            ToastUtils.showShortCenter("上报事件成功");
                            ActivityUtils.startActivity(EventListActivity.class);
                        } else {
                            ToastUtils.showShortCenter("上报事件失败");
                            ProgressUtils.dismissProgress();
                        }
                    }

                    // A failed post falls back to saving the report locally, and saveEventDataDB
                    // closes the progress dialog.
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        saveEventDataDB();
                    }
                });
    }

    public void saveEventDataDB(){
        EventEntity eventData = new EventEntity();
        eventData.setEventHappenPlace(address);
        eventData.setLat(lat);
        eventData.setLng(lon);
        // Stores a copy because imgList is cleared below once the insert succeeds.
        eventData.setEventPictureUrl(new ArrayList<>(imgList));
        eventData.setEventName(title);
        eventData.setEventContent(eventContent.getText().toString().trim());
        eventData.setType(dictType);
        eventData.setStationId(""+stationid);
        eventData.setAddTime(TimeUtils.getDateTime("yyyy-MM-dd HH:mm:ss", new Date()));
        eventData.setState(-1);
        // The user id is parsed from the "id" string in preferences; a missing or non-numeric
        // value makes parseLong throw NumberFormatException.
        eventData.setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
        eventData.setName(SPUtils.getInstance().getString("name"));
        // Stores the year and month (yyyy-MM) of the save time.
        eventData.setDateFilter(TimeUtils.getDateTime("yyyy-MM", new Date()));
        long id = eventDao.insert(eventData);
        ProgressUtils.dismissProgress();
        // insert returns the new row id, and -1 is treated as failure: the form is kept so the
        // user can retry.
        if (id!= -1){
            imgList.clear();
            pictureList.clear();
            initGridView(new ArrayList<String>(),pictureList);
            ToastUtils.showShortCenter("上报事件离线保存成功");
            ActivityUtils.startActivity(EventListActivity.class);
        }else {
            ToastUtils.showShortCenter("上报事件离线保存失败，请重试");
        }
    }

    public void initEventData(){
        LogUtils.e(SPUtils.getInstance().getString("station"));
        // With no cached station JSON, stationList stays empty, so the station picker has nothing
        // to offer and upload cannot pass the station check.
        if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("station"))){
            Gson gson = new Gson();
            Type type = new TypeToken<List<StationBean.Station>>(){}.getType();
            stationList = gson.fromJson(SPUtils.getInstance().getString("station"), type);
        }
        // eventTypeList is rebuilt from the DictType names in the same order, so index i in both
        // lists refers to the same type, which the type picker and initView rely on.
        if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("dictType"))){
            Gson gson1 = new Gson();
            Type type = new TypeToken<List<DictType>>(){}.getType();
            dictTypeList = gson1.fromJson(SPUtils.getInstance().getString("dictType"), type);
            eventTypeList.clear();
            for (DictType dictType:dictTypeList){
                eventTypeList.add(dictType.getName());
            }
        }
    }
}
