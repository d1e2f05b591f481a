/*
 * Shows one paged list of messages or notices, the kind picked by type, and opens
 * NoticeDetailsActivity for a tapped row. getMessageList fetches page currPage and, on success,
 * either replaces noticeList (page 1) or appends to it (later pages), with the adapter reading
 * that same list. Pull-to-refresh, setMessage and the first load start at page 1, while load-more
 * raises currPage by one and a failed later page lowers it again. initView must run before
 * setMessage or getMessageList, since both use the views and adapter it sets up.
 */
package com.dravevel.android.meshingpatrol.notice;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.common.URLConstants;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.notice.entity.NoticeEntity;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseFragment;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.fragment_notice_recycler)
    RecyclerView fragmentNoticeRecycler;
    @BindView(R.id.frame_no_data)
    FrameLayout frameNoData;
    @BindView(R.id.swipe_notice)
    SwipeRefreshLayout swipeNotice;

    /**
     * One-based page of the next request; only page 1 clears the list.
     */
    int currPage = 1;
    /**
     * Sent with each list request and passed on to the details screen on a tap.
     */
    int type = 1;
    BaseQuickAdapter adapter = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notice;
    }

    /**
     * Shared with the adapter, so each change is followed by notifyDataSetChanged.
     */
    List<NoticeEntity> noticeList = new ArrayList<>();

    @Override
    protected void initView() {
        swipeNotice.setOnRefreshListener(this);
        initAdapter();
        getMessageList();

    }

    public void initAdapter() {
        fragmentNoticeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.item_fragment_notice, noticeList) {

            @Override
            protected void convert(BaseViewHolder helper, NoticeEntity item) {
                // addTime is split on a space into date and time; anything but exactly two parts
                // leaves both texts unset.
                String addTime = item.getAddTime();
                if (ObjectUtils.isNotEmpty(addTime)) {
                    String[] ss = addTime.split(" ");
                    if (ObjectUtils.isNotEmpty(ss) && ss.length == 2) {
                        helper.setText(R.id.item_notice_date, ss[0]);
                        if (ObjectUtils.isNotEmpty(ss[1])) {
                            String[] time = ss[1].split(":");
                            if (ObjectUtils.isNotEmpty(time) && time.length >= 1) {
                                // The hour picks the prefix: "09:30:00" gives "上午09:30:00" and
                                // "14:05:00" gives "下午14:05:00". A non-numeric hour makes parseInt
                                // throw.
                                if (Integer.parseInt(time[0]) < 12)
                                    helper.setText(R.id.item_notice_time, "上午" + ss[1]);
                                else
                                    helper.setText(R.id.item_notice_time, "下午" + ss[1]);
                            }
                        }
                    }
                }

                // A null title shows as the text "null".
                helper.setText(R.id.item_notice_name, "" + item.getTitle());




                // Null or empty introductions show the placeholder instead.
                helper.setText(R.id.item_notice_content, !ObjectUtils.isNotEmpty(item.getIntroduce()) ? "暂无简介" : item.getIntroduce());
                // 状态 1：已读

                if (ObjectUtils.isNotEmpty(item.getStatus()) && "1".equals(item.getStatus())) {
                    helper.setVisible(R.id.item_notice_read_status, false);
                } else {
                    helper.setVisible(R.id.item_notice_read_status, true);
                }

                helper.setOnClickListener(R.id.item_notice_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // type is read when the row is tapped, so it follows the fragment's
                        // current type.
                        bundle.putInt("type", type);
                        bundle.putString("content", item.getContent());
                        bundle.putString("title", item.getTitle());
                        bundle.putString("time", item.getAddTime());
                        bundle.putString("status", item.getStatus());
                        bundle.putString("id", item.getMessageId());

                        ActivityUtils.startActivity(NoticeDetailsActivity.class, bundle);
                    }
                });
            }
        };

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; onFail lowers it again if that page
                // fails.
                currPage++;
                getMessageList();
            }
        }, fragmentNoticeRecycler);

        fragmentNoticeRecycler.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Switches kind and reloads from page 1 with the spinner on. The old rows stay until the first
     * page arrives, and only a successful page clears them.
     */
    public void setMessage(int type) {
        this.type = type;
        currPage = 1;
        swipeNotice.setRefreshing(true);
        getMessageList();
    }

    /**
     * 消息列表
     */
    public void getMessageList() {

        // Load-more stays disabled during every request, so scrolling cannot start a second fetch.
        // It is re-enabled when more pages remain or a later page fails.
        adapter.setEnableLoadMore(false);

        RetrofitHelper.getApiService().getMessageList(currPage, URLConstants.PAGE_SIZE, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<NoticeEntity>() {
                    @Override
                    public void onFail(String message) {
                        // A failed first page changes nothing and keeps the rows already shown.
                        super.onFail(message);
                        // A failed later page is asked for again from the load-more footer.
                        if (currPage > 1) {
                            // Example: page 3 fails, currPage goes back to 2, and the next
                            // load-more asks for 3 again.
                            currPage--;
                            adapter.setEnableLoadMore(true);
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the refresh spinner when the request finishes.
                        swipeNotice.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<NoticeEntity> value) {
                        if (value.getCode() == 0 && ObjectUtils.isNotEmpty(value.getDatas()) && value.getDatas().size() > 0) {
                            // More pages remain when the current page is below the total: page 2
                            // of 5 re-enables load-more, and page 5 of 5 ends it.
                            if (value.getPage().getCurrPage() < value.getPage().getTotalPage()) {
                                adapter.setEnableLoadMore(true);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }

                            frameNoData.setVisibility(View.GONE);
                            fragmentNoticeRecycler.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list, both on refresh and on a type switch;
                            // later pages append.
                            if (currPage == 1) {
                                noticeList.clear();
                                swipeNotice.setRefreshing(false);
                            }
                            noticeList.addAll(value.getDatas());
                            adapter.notifyDataSetChanged();
                        } else if (currPage > 1) {
                            // An empty or unsuccessful later page ends load-more and keeps the
                            // rows already shown.
                            adapter.loadMoreEnd();
                        } else {

                            // An empty or unsuccessful first page shows the no-data view and hides
                            // the list.
                            frameNoData.setVisibility(View.VISIBLE);
                            fragmentNoticeRecycler.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Keeps the current type and reloads from the first page.
        currPage = 1;
        getMessageList();
    }
}
