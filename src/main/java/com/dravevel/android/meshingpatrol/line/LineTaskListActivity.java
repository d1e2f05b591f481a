/*
 * Shows one of four patrol-task lists, picked by the "type" intent extra, as a paged RecyclerView
 * with pull-to-refresh. initView maps the type to an endpoint name, a title and a state key,
 * builds the adapter and then fetches page 1. getData sends url, page, page size, today's date and
 * taskState to the API and merges the response into lineTaskList. The shared page counter drives
 * every request: refresh and the error button reset it to 1, load-more increments it, and a failed
 * later page steps it back. On page 1, whether any rows came back decides if the no-data frame or
 * the list is visible.
 */
package com.dravevel.android.meshingpatrol.line;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.common.URLConstants;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.line.entity.LineTaskEntity;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LineTaskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.check_work_head)
    HeadView checkWorkHead;
    @BindView(R.id.line_task_date)
    CenterDrawableTextView lineTaskDate;
    @BindView(R.id.line_task_recycler)
    RecyclerView lineTaskRecycler;
    @BindView(R.id.ib_load_error)
    ImageButton ibLoadError;
    @BindView(R.id.include_no_data_name)
    TextView includeNoDataName;
    @BindView(R.id.ll_web_activity_anim)
    LinearLayout llWebActivityAnim;
    @BindView(R.id.frame_no_data)
    FrameLayout frameNoData;
    @BindView(R.id.refresh_line_list)
    SwipeRefreshLayout refreshLineList;
    /**
     * Taken from the "type" extra: 0 today, 1 future, 2 omission, 3 already patrolled; any other
     * value leaves url and taskState empty.
     */
    int type = 0;
    /**
     * 1-based page of the latest request; the callbacks in getData read it when the response
     * arrives, not when the request was sent.
     */
    int page = 1;
    /**
     * Today's date as yyyy-MM-dd, set once in initView and sent with every request.
     */
    String time = "";
    String url = "";
    BaseQuickAdapter adapter;
    /**
     * Backing list handed to the adapter; getData changes it in place and calls
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<LineTaskEntity> lineTaskList = new ArrayList<>();
    String taskState = "";

    @Override
    public void initView() {
        refreshLineList.setOnRefreshListener(this);
        // Example: type 2 selects getOmissionPatrolsByPersonIdAndDate, the omission title and the
        // state key omissionPatrols.
        type = getIntent().getIntExtra("type", 0);
        time = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd");
        if (type == 0) {
            url = "getTodayPatrolByPersonIdAndDate";
            checkWorkHead.setTitle("今日巡护");
            taskState = "todayPatrol";
        } else if (type == 1) {
            url = "getFuturePatrolByPersonIdAndDate";
            checkWorkHead.setTitle("未来巡护");
            taskState = "futurePatrol";
        } else if (type == 2) {
            url = "getOmissionPatrolsByPersonIdAndDate";
            checkWorkHead.setTitle("遗漏巡护");
            taskState = "omissionPatrols";
        } else if (type == 3) {
            url = "getHavePatrolledByPersonIdAndDate";
            checkWorkHead.setTitle("已巡护");
            taskState = "havePatrolled";
        }
        // The adapter must exist before getData, whose callbacks use it; load-more starts off and
        // is turned on only when a response reports more pages.
        initAdapter();
        adapter.setEnableLoadMore(false);
        getData();
    }

    @Override
    public void initPresenter() {

    }

    public void initAdapter() {
        lineTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds five text fields of a LineTaskEntity; the map button opens
        // LineTaskActivity with that row's latLon and this list's type.
        adapter = new BaseQuickAdapter<LineTaskEntity, BaseViewHolder>(R.layout.item_line_task, lineTaskList) {
            @Override
            protected void convert(BaseViewHolder helper, LineTaskEntity item) {
                helper.setText(R.id.item_line_task_name, item.getLineName());
                helper.setText(R.id.item_line_task_area, item.getAreaName());
                helper.setText(R.id.item_line_task_person, item.getPesponsibleName());
                helper.setText(R.id.item_line_task_people, item.getUsers());
                helper.setText(R.id.item_line_task_time, item.getPatrolTime());
                helper.setOnClickListener(R.id.item_line_task_map, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("latlon", item.getLatLon());
                        bundle.putInt("type", type);
                        ActivityUtils.startActivity(LineTaskActivity.class, bundle);
                    }
                });
            }
        };
        lineTaskRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page; onFail undoes this increment if the request fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_task_list;
    }


    @OnClick(R.id.ib_load_error)
    public void onViewClicked() {
        // Retries from the first page, which replaces the list once rows arrive.
        page = 1;
        getData();
    }

    public void getData() {
        RetrofitHelper.getApiService().getLineTaskList(url, page, URLConstants.PAGE_SIZE, time, taskState)
                .compose(ProgressUtils.applyProgressBar(this, true))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LineTaskEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<LineTaskEntity> response) {
                        // A non-zero code or an empty data list shows the no-data frame in place
                        // of the list on page 1, and ends load-more on a later page.
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getDatas()) && response.getDatas().size() > 0) {
                            // Example: currPage 1 of totalPage 3 keeps the load-more footer
                            // active, while currPage 3 of 3 marks the list as ended.
                            if (response.getPage().getCurrPage() < response.getPage().getTotalPage()) {
                                adapter.setEnableLoadMore(true);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                            frameNoData.setVisibility(View.GONE);
                            lineTaskRecycler.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list and stops the refresh spinner; later pages
                            // are appended to it.
                            if (page == 1) {
                                lineTaskList.clear();
                                refreshLineList.setRefreshing(false);
                            }
                            lineTaskList.addAll(response.getDatas());
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            adapter.loadMoreEnd();
                        } else {
                            frameNoData.setVisibility(View.VISIBLE);
                            lineTaskRecycler.setVisibility(View.GONE);
                            refreshLineList.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // A failed later page is asked for again from the load-more footer.
                        if (page > 1) {
                            // Example: page 3 fails, page goes back to 2, and the next load-more
                            // request asks for page 3 again.
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }
}
