/*
 * Shows a paged list of daily subsidy records for either the current month (type 1) or the
 * previous month (any other type), as chosen by the "type" and "date" intent extras read in
 * initView. Requests go through the Retrofit API service on an IO thread and return on the main
 * thread. There, initData either appends rows to the shared moneyDetailsList or shows the no-data
 * frame. currPage is the shared cursor: pull-to-refresh and the filter reset it to 1, load-more
 * raises it, and initFail lowers it again after a failed later page. In current-month mode a
 * separate count request fills the summary line above the list.
 */
package com.dravevel.android.meshingpatrol.money;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.dravevel.android.meshingpatrol.money.entity.CurrMoneyCountEntity;
import com.dravevel.android.meshingpatrol.money.entity.MoneyDetailsEntity;
import com.dravevel.android.meshingpatrol.utils.Utils;
import com.dravevel.android.meshingpatrol.utils.WindowUtils;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the swipe layout's refresh listener, so onRefresh runs on a pull-down.
 */
public class MoneyDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.money_details_title)
    HeadView moneyDetailsTitle;
    @BindView(R.id.money_details_time)
    TextView moneyDetailsTime;
    @BindView(R.id.money_details_info)
    TextView moneyDetailsInfo;
    @BindView(R.id.money_details_filter)
    TextView moneyDetailsFilter;
    @BindView(R.id.money_details_curr_ll)
    LinearLayout moneyDetailsCurrLl;
    @BindView(R.id.money_details_pre_time)
    TextView moneyDetailsPreTime;
    @BindView(R.id.money_details_pre_info)
    TextView moneyDetailsPreInfo;
    @BindView(R.id.money_details_pre_ll)
    LinearLayout moneyDetailsPreLl;
    @BindView(R.id.money_details_recycler)
    RecyclerView moneyDetailsRecycler;
    @BindView(R.id.ib_load_error)
    ImageButton ibLoadError;
    @BindView(R.id.include_no_data_name)
    TextView includeNoDataName;
    @BindView(R.id.ll_web_activity_anim)
    LinearLayout llWebActivityAnim;
    @BindView(R.id.frame_no_data)
    FrameLayout frameNoData;
    @BindView(R.id.swipe_money_details)
    SwipeRefreshLayout swipeMoneyDetails;

    /**
     * A value of 1 selects current-month mode; any other value selects previous-month mode, and
     * that choice decides which request load-more and refresh repeat.
     */
    int type = 1;
    /**
     * Accounting filter sent with current-month list requests; onViewClicked sets it to the chosen
     * value as text, or to an empty string for the "all" choice.
     */
    String accounting = "1";
    String date = "";
    /**
     * One-based page number of the latest request; while it is 1, initData replaces the list
     * instead of appending to it.
     */
    int currPage = 1;
    /**
     * Backing list handed to the adapter, so rows are changed here and then announced with
     * notifyDataSetChanged.
     */
    List<MoneyDetailsEntity> moneyDetailsList = new ArrayList<>();
    BaseQuickAdapter<MoneyDetailsEntity, BaseViewHolder> adapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Without a "type" extra the screen opens in current-month mode; without a "date" extra
        // getStringExtra leaves date null.
        type = getIntent().getIntExtra("type", 1);
        date = getIntent().getStringExtra("date");
        swipeMoneyDetails.setOnRefreshListener(this);
        // The adapter must exist before the next line calls into it; load-more stays off until a
        // response reports further pages.
        initAdapter();
        adapter.setEnableLoadMore(false);
        if (1 == type) {
            moneyDetailsTitle.setTitle("本月结算补助详情");
            moneyDetailsTime.setText(date);
            moneyDetailsCurrLl.setVisibility(View.VISIBLE);
            moneyDetailsPreLl.setVisibility(View.GONE);
            getCurrMonthMoneyData();
        } else {
            moneyDetailsTitle.setTitle("上月补发补助详情");
            moneyDetailsPreTime.setText(date);
            moneyDetailsCurrLl.setVisibility(View.GONE);
            moneyDetailsPreLl.setVisibility(View.VISIBLE);
            getPreMonthMoneyData();
        }
    }

    public void initAdapter() {
        moneyDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the work date and a status text, coloured green for accounting 1 and red
        // for accounting 0; other values set no status.
        adapter = new BaseQuickAdapter<MoneyDetailsEntity, BaseViewHolder>(R.layout.item_money_details, moneyDetailsList) {
            @Override
            protected void convert(BaseViewHolder helper, MoneyDetailsEntity item) {
                helper.setText(R.id.item_money_details_time, item.getWorkDate());
                if (1 == item.getAccounting()) {
                    helper.setText(R.id.item_money_details_status, "已结算");
                    helper.setTextColor(R.id.item_money_details_status, getResources().getColor(R.color.green_color));
                } else if (item.getAccounting() == 0) {
                    helper.setText(R.id.item_money_details_status, "未结算");
                    helper.setTextColor(R.id.item_money_details_status, getResources().getColor(R.color.red));
                }
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so initFail must lower it again if the
                // request fails.
                currPage++;
                if (1 == type) {
                    // Current-month paging repeats only the list request, not the count request.
                    getCurrMonthMoneyDetails();
                } else {
                    getPreMonthMoneyData();
                }
            }
        }, moneyDetailsRecycler);

        moneyDetailsRecycler.setAdapter(adapter);
    }

    /**
     * 获取当月各个统计详情
     */
    public void getCurrMonthMoneyData() {
        // Runs without the progress bar and only updates the summary line; the list request at the
        // end of this method starts at once without waiting for it.
        RetrofitHelper.getApiService()
                .getMoneyCurrMonthCount(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<CurrMoneyCountEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<CurrMoneyCountEntity> resultBean) {
                        if (resultBean.getCode() == 0 && ObjectUtils.isNotEmpty(resultBean.getData())) {
                            CurrMoneyCountEntity datas = resultBean.getData();
                            // Example: a count of 12 gives "本月已结算12天", and the span runs from 5 to
                            // 7, covering the two digits.
                            String info = "本月已结算" + datas.getIsAccounting() + "天";
                            SpannableStringBuilder style = new SpannableStringBuilder(info);
                            // highlight the day count that follows the 5-character prefix
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_default)), 5,
                                    (datas.getIsAccounting() + "").length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            moneyDetailsInfo.setText(style);
                        }
                    }
                });
        getCurrMonthMoneyDetails();
    }

    /**
     * 获取当月补助详情列表
     */
    public void getCurrMonthMoneyDetails() {
        // Sends the accounting filter, date, page and page size, with the progress bar shown while
        // the request runs.
        RetrofitHelper.getApiService()
                .getMoneyCurrMonthDetails(accounting, date, currPage, URLConstants.PAGE_SIZE)
                .compose(ProgressUtils.applyProgressBar(this, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<MoneyDetailsEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<MoneyDetailsEntity> resultBean) {
                        initData(resultBean);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        initFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner after either success or failure.
                        swipeMoneyDetails.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取上月补助详情列表
     */
    public void getPreMonthMoneyData() {
        RetrofitHelper.getApiService()
                .getMoneyPreMonthDetails(date, currPage, URLConstants.PAGE_SIZE)
                .compose(ProgressUtils.applyProgressBar(this, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<MoneyDetailsEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<MoneyDetailsEntity> resultBean) {

                        initData(resultBean);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        initFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        swipeMoneyDetails.setRefreshing(false);
                    }
                });
    }

    /**
     * A failed later page is asked for again from the load-more footer.
     */
    public void initFail() {
        // A failed first page changes nothing here. Example: if page 3 fails, currPage drops back
        // to 2, so the next load-more raises it to 3 and asks for the same page again.
        if (currPage > 1) {
            currPage--;
            adapter.loadMoreFail();
        }
    }

    public void initData(BaseResponse<MoneyDetailsEntity> resultBean) {
        // This check applies on every page. A later page without rows ends load-more and keeps the
        // rows already shown.
        if (resultBean.getCode() != 0 || !ObjectUtils.isNotEmpty(resultBean.getDatas()) || resultBean.getDatas().size() <= 0) {
            if (currPage > 1) {
                adapter.loadMoreEnd();
                return;
            }
            frameNoData.setVisibility(View.VISIBLE);
            moneyDetailsRecycler.setVisibility(View.GONE);
            return;
        }
        // Previous-month mode puts the page info's total into its summary line; for example, a
        // total of 3 gives "上月补发3天" and passes the range 4 to 5 around the digit.
        if (1 != type) {
            String info = "上月补发" + resultBean.getPage().getTotal() + "天";
            moneyDetailsPreInfo.setText(Utils.setContentTextColor(info, getResources().getColor(R.color.main_default), 4,
                    (resultBean.getPage().getTotal() + "").length() + 4));
        }
        //设置能否加载更多
        if (resultBean.getPage().getCurrPage() < resultBean.getPage().getTotalPage()) {
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        frameNoData.setVisibility(View.GONE);
        moneyDetailsRecycler.setVisibility(View.VISIBLE);
        // A first-page response replaces the rows, so refresh and filter changes do not add to old
        // data.
        if (currPage == 1) {
            moneyDetailsList.clear();
            swipeMoneyDetails.setRefreshing(false);
        }
        moneyDetailsList.addAll(resultBean.getDatas());
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.money_details_filter)
    public void onViewClicked() {
        // The callback's type parameter is the filter choice and hides the activity's type field
        // inside this method.
        WindowUtils.chooseMoneyFilter(this, moneyDetailsInfo, new WindowUtils.WindowBack() {
            @Override
            public void windowBack(int type) {
                String filter = "";
                accounting = type + "";
                // -1 means all records and is sent as an empty accounting value.
                if (type == -1) {
                    filter = "全部";
                    accounting = "";
                } else if (type == 0) {
                    filter = "未结算";
                } else if (type == 1) {
                    filter = "已结算";
                }
                moneyDetailsFilter.setText(filter);
                // Restarts at page 1 so that the rows for the new filter replace the old list.
                currPage = 1;
                getCurrMonthMoneyDetails();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the next response replaces the list instead of appending to it.
        currPage = 1;
        if (1 == type) {
            getCurrMonthMoneyDetails();
        } else {
            getPreMonthMoneyData();
        }
    }
}
