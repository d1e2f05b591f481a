/*
 * Shows the signed-in user's patrol logs for one month in a pull-to-refresh list, placing logs
 * stored in the local database before pages fetched from the server. initView sets the month to
 * the current one, builds the adapter, then calls getData(true). getData requests the page held in
 * page for the month held in time and passes the result to setData, which rebuilds the list on
 * refresh and appends on load-more. A swipe, the ib_load_error button and a newly picked month all
 * restart from page 1, while reaching the list end fetches the next page.
 */
package com.dravevel.android.meshingpatrol.log;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.common.URLConstants;
import com.dravevel.android.meshingpatrol.db.LogEntityDao;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.log.entity.LogEntity;
import com.dravevel.android.meshingpatrol.picture.PicturePageActivity;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LogListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.main_head)
    HeadView mainHead;
    @BindView(R.id.mine_check_time)
    TextView mineCheckTime;
    @BindView(R.id.log_list_num)
    TextView logListNum;
    @BindView(R.id.log_list_recycler)
    RecyclerView logListRecycler;
    @BindView(R.id.refresh_patrol_list)
    SwipeRefreshLayout refreshPatrolList;
    BaseQuickAdapter adapter;
    BaseResponse<LogEntity> baseResponse;
    @BindView(R.id.loglist_va)
    ViewAnimator mVa;

    /**
     * Month filter in yyyy-MM form, sent to the server and compared with each local log's
     * DateFilter; set in initView and in chooseTime.
     */
    String time="";
    /**
     * Next server page to request; reset to 1 on refresh and advanced in setData after each
     * response with data.
     */
    int page=1;

    /**
     * Local logs for the current user and month, cleared and refilled by getOfflineData on every
     * refresh.
     */
    private List<LogEntity> mLocaList = new ArrayList<>();


    @Override
    public void initView() {
        mainHead.setTitle("日志列表");
        // time uses the yyyy-MM form and the label a readable form of the same month; the count
        // starts at 0 until setData replaces it.
        time= TimeUtils.getDateLongToString(System.currentTimeMillis(),"yyyy-MM");
        mineCheckTime.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(),"yyyy年MM月"));
        logListNum.setText("本月你共提交了"+0+"份巡护日志");
        refreshPatrolList.setOnRefreshListener(this);

        // Lets the swipe gesture start only when the first item is fully visible; the cast relies
        // on the LinearLayoutManager set in initAdapter.
        refreshPatrolList.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {

                if (logListRecycler == null) {
                    return false;
                }
                LinearLayoutManager layoutManager =  (LinearLayoutManager)  logListRecycler.getLayoutManager();
                return layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
            }
        });
        // initAdapter must run first, because getData and setData use adapter.
        initAdapter();
        getData(true);
    }

    public void initAdapter(){
        logListRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; convert binds one LogEntity per row, including a nested five-column
        // thumbnail grid.
        adapter=new BaseQuickAdapter<LogEntity, BaseViewHolder>(R.layout.item_log_list,null){
            @Override
            protected void convert(BaseViewHolder helper, final LogEntity logEntity) {
                // The empty-string prefix turns patrolTime into text even when it is not a String.
                helper.setText(R.id.item_log_date,""+logEntity.getPatrolTime());

                if(ObjectUtils.isNotEmpty(logEntity.getAddTime())){
                    helper.setText(R.id.item_log_time,logEntity.getAddTime()+"创建");
                    helper.setVisible(R.id.item_log_time,true);
                }else{
                    helper.setVisible(R.id.item_log_time,false);
                }

                helper.setText(R.id.log_tv_content,logEntity.getPatrolContent());
                RecyclerView recyclerView=helper.getView(R.id.item_log_recycler);

                // Only a status of -1 shows the item_log_status view.
                if(logEntity.getStatus()==-1){
                    helper.setVisible(R.id.item_log_status,true);
                }else{
                    helper.setVisible(R.id.item_log_status,false);
                }
                // A new grid layout manager and inner adapter are created on every bind, so a
                // recycled row never keeps the previous log's images.
                recyclerView.setLayoutManager(new GridLayoutManager(LogListActivity.this,5));

                // Final so the click listener below can pass this log's full URL list to the
                // picture page.
                final ArrayList<String> imageList = new ArrayList<>();

                // PatrolUrl is split on commas into thumbnail URLs. A missing or empty one gives
                // none.
                if(ObjectUtils.isNotEmpty(logEntity.getPatrolUrl())){
                    // For example "a.jpg,b.jpg" gives two thumbnails.
                    if( logEntity.getPatrolUrl().split(",").length>0) {
                        for (String str : logEntity.getPatrolUrl().split(",")) {
                            imageList.add(str);
                        }
                    }
                }
                recyclerView.setAdapter(new BaseQuickAdapter<String,BaseViewHolder>(R.layout.rounded_imageview_layout,imageList){
                    @Override
                    protected void convert(final BaseViewHolder helper, String item) {
                        Glide.with(LogListActivity.this)
                                .load(item)
                                .placeholder(R.mipmap.icon)
                                .error(R.mipmap.icon)
                                .into((ImageView) helper.getView(R.id.rounded_item_image));
                        helper.setVisible(R.id.item_imgage_delete,false);
                        helper.setOnClickListener(R.id.rounded_item_image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle=new Bundle();
                                // The tapped thumbnail's position tells PicturePageActivity which
                                // of the imgList URLs to open first.
                                bundle.putInt("position",helper.getPosition());
                                bundle.putStringArrayList("imgList",imageList);
                                ActivityUtils.startActivity(PicturePageActivity.class,bundle);

                            }
                        });
                    }
                });

            }
        };
        // Fetches the page number currently in page and appends it through setData.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        });
        logListRecycler.setAdapter(adapter);
    }

    /**
     * On refresh, page returns to 1 and load-more is switched off so the list end cannot request a
     * page while the first page loads. The request runs on the io scheduler and reports on the
     * main thread, because setData changes views.
     */
    public void getData(final boolean isRefresh){

        if (isRefresh){
            page=1;
            adapter.setEnableLoadMore(false);
            refreshPatrolList.setRefreshing(true);
        }
        // The page size must match the end-of-list check in setData.
        RetrofitHelper.getApiService().getPatrolList(URLConstants.PAGE_SIZE,page,time)

                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LogEntity>(){
                    @Override
                    public void onSuccess(BaseResponse<LogEntity> response) {
                        // Only a refresh re-enables load-more and stops the spinner here; for
                        // load-more, setData itself calls loadMoreEnd or loadMoreComplete.
                        setData(isRefresh,response.getDatas());
                        if (isRefresh){
                            adapter.setEnableLoadMore(true);
                            refreshPatrolList.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null list counts as an empty page: page is not advanced, and on
                        // refresh the local logs are still shown, or the second ViewAnimator child
                        // if there are none.
                        setData(isRefresh,null);
                        if (isRefresh) {
                            adapter.setEnableLoadMore(true);
                            refreshPatrolList.setRefreshing(false);
                        }else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * Taps on the month label open the month picker; taps on ib_load_error reload from page 1.
     */
    @OnClick({R.id.mine_check_time, R.id.ib_load_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_check_time:
                chooseTime();
            break;
            case R.id.ib_load_error:
                getData(true);
                break;
        }
    }


    /**
     * pv自定义Layout初始化
     * 月份选择控件
     */
    TimePickerView pvLineTime;

    /**
     * Preselects the picker on the month in time, e.g. a month part "03" becomes Calendar.MONTH 2,
     * since Calendar months start at 0. The picker is built once and reused; later calls only
     * reset its date.
     */
    public void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        String [] str=null;
        if(ObjectUtils.isNotEmpty(time)){
            str= time.split("-");
        }
        if(str!=null&&str.length==2){
            calendar.set(Calendar.YEAR,Integer.parseInt(str[0]));
            calendar.set(Calendar.MONTH,Integer.parseInt(str[1])-1);
        }
        if (pvLineTime == null) {
            pvLineTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    LogUtils.e("选中日期-----" + date);
                    LogUtils.e(TimeUtils.getDateTime("yyyy年MM月", date));
                    // Only a date before now is accepted; it replaces time, resets the page and
                    // reloads, while any other date leaves the list unchanged.
                    if(date.compareTo(new Date())== -1){//选中日期比当前日期小,不能选择未来日期
                        time=TimeUtils.getDateTime("yyyy-MM", date);//记录选中的月份
                        mineCheckTime.setText(TimeUtils.getDateTime("yyyy年MM月", date));
                        page=1;
                        getData(true);
                    }else{//不小于当前日期给于提示
                        ToastUtils.showShortCenter("请选择不大于当前时间");
                    }

                }
            })
                    .setDate(calendar)
                    .setRangDate(null,Calendar.getInstance())
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = v.findViewById(R.id.choose_date_sure);
                            TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData passes the wheels' current date to onTimeSelect
                                    // above, so the reload happens before the dialog closes;
                                    // Cancel only dismisses.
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
            pvLineTime.setDate(calendar);
        }

        pvLineTime.show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_list ;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    /**
     * 读取本地保存的当月日志
     */
    public void getOfflineData(){
        // Cleared first so repeated refreshes do not stack duplicates. The stored "id" must parse
        // as a long, or Long.parseLong throws NumberFormatException.
        mLocaList.clear();
        List<LogEntity> logs = ((MyApplication) getApplication()).getDaoSession().getLogEntityDao().queryBuilder()
                .where(LogEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id"))))
                .where(LogEntityDao.Properties.DateFilter.eq(time))
                .build().list();
        if(ObjectUtils.isNotEmpty(logs)&&logs.size()>0){
            mLocaList.addAll(logs);
        }
    }

    /**
     * Sets the list, the paging state and the count label from one server page. Example of a
     * refresh: with 2 local logs and 3 server logs, the list shows the 2 local logs then the 3
     * server logs (5 items), and page becomes 2. Because 3 is below PAGE_SIZE whenever PAGE_SIZE
     * is larger, load-more then ends.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        // Advanced only after a response with data, so a failed page is asked for again.
        if (size > 0) {
            page++;
        }
        if (isRefresh) {
            getOfflineData();
            // Local logs are always placed ahead of server data on refresh.
            if(mLocaList.size()>0){
                mVa.setDisplayedChild(0);
                adapter.setNewData(mLocaList);
                if(size>0){
                    adapter.addData(data);
                }
            }else{
                if (size > 0) {
                    mVa.setDisplayedChild(0);
                    adapter.setNewData(data);
                }
                else{
                    // With no local and no server logs, the second ViewAnimator child is shown and
                    // the adapter is emptied.
                    mVa.setDisplayedChild(1);
                    adapter.setNewData(null);
                }
            }
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // A page shorter than PAGE_SIZE, including an empty or failed one, is taken as the last
        // page.
        if (size < URLConstants.PAGE_SIZE) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

        // The count comes from the adapter after the update, so it rises as further pages load.
        int dataNum = adapter.getItemCount();
        logListNum.setText("本月你共提交了" + dataNum + "份巡护日志");
    }
}
