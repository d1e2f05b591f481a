/*
 * Shows a month-filtered, paged list of reported events, merging the signed-in user's locally
 * saved drafts with pages fetched from the server. initView fills the filter lists, builds the
 * adapter and then starts a first refresh. getData requests a page with the current month, status
 * and type filters, and setData turns each response or failure into adapter updates, the page
 * counter and the visible count. The three filter buttons open pickers that change those shared
 * filter fields and restart from page one, while swipe-to-refresh and the adapter's load-more
 * callback drive refreshes and further pages.
 */
package com.dravevel.android.meshingpatrol.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.common.URLConstants;
import com.dravevel.android.meshingpatrol.db.EventEntityDao;
import com.dravevel.android.meshingpatrol.event.entity.DictType;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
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
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EventListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.event_list_head)
    HeadView eventListHead;
    @BindView(R.id.event_filter_time)
    CenterDrawableTextView eventFilterTime;
    @BindView(R.id.event_filter_none)
    CenterDrawableTextView eventFilterNone;
    @BindView(R.id.event_filter_both)
    CenterDrawableTextView eventFilterBoth;
    @BindView(R.id.rg_scenery_filter)
    LinearLayout rgSceneryFilter;
    @BindView(R.id.event_list_num)
    TextView eventListNum;
    @BindView(R.id.event_list_recycler)
    RecyclerView eventListRecycler;
    @BindView(R.id.refresh_event_list)
    SwipeRefreshLayout refreshEventList;
    @BindView(R.id.list_va)
    ViewAnimator mVa;

    BaseQuickAdapter adapter;
    public BaseResponse<EventEntity> baseResponse;
    /**
     * Month filter in yyyy-MM form, sent with each request and matched against the draft's
     * DateFilter column; initView sets it to the current month.
     */
    String time = "";
    /**
     * Index last chosen in the status picker; 0 is the first entry and clears the status filter,
     * and 0 or 4 also bring back local drafts on refresh.
     */
    int statusType = 0;
    /**
     * Index last chosen in the type picker, where 0 is the leading 全部 entry and index n maps to
     * dictTypeList entry n-1.
     */
    int labelType = 0;
    TimePickerView pvLineTime;
    OptionsPickerView pickerView;
    List<String> statusList = new ArrayList<>();
    List<String> labelList = new ArrayList<>();
    int num = 0;
    /**
     * Next page to request, starting at 1; every refresh resets it and setData advances it.
     */
    int page = 1;
    /**
     * Request filter values; an empty string means no filter on that field.
     */
    String dictType = "";
    String state = "";
    public List<String> eventTypeList = new ArrayList<>();
    public List<DictType> dictTypeList = new ArrayList<>();
    /**
     * Drafts read from the local database for the current filters, refilled on each refresh that
     * includes drafts.
     */
    private List<EventEntity> mLocaList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_event_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        eventListHead.setTitle("事件列表");
        // The default filter is the current month, in the same yyyy-MM form the time picker later
        // writes, so server requests and draft queries use one format.
        time = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM");
        refreshEventList.setOnRefreshListener(this);
        eventListNum.setText("0");
        //事件列表不显示日，只显示月份
        eventFilterTime.setText(time);

        statusList.addAll(Arrays.asList(getResources().getStringArray(R.array.event_status)));
        refreshEventList.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                if (eventListRecycler == null) {
                    return false;
                }

                // The cast relies on initAdapter installing a LinearLayoutManager before the first
                // gesture. Any first fully visible position other than 0 counts as scrolled, so a
                // pull refreshes only at the top; with no fully visible item the position is -1
                // and the pull is also treated as a scroll.
                int position = ((LinearLayoutManager) eventListRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                return position != 0;
            }
        });
        // Order matters: initData fills labelList before a type picker can open, and initAdapter
        // must create adapter before getData calls methods on it.
        initData();
        initAdapter();
        getData(true);

    }

    private void initAdapter() {
        eventListRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; setData supplies them after each response.
        adapter = new BaseQuickAdapter<EventEntity, BaseViewHolder>(R.layout.item_event_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, EventEntity item) {
                helper.setVisible(R.id.item_event_list_ll, true);
                helper.setText(R.id.ele_tv_content, item.getEventName());
                helper.setText(R.id.ele_coname, item.getName());
                helper.setText(R.id.ele_eventLocation, item.getEventHappenPlace());
                helper.setText(R.id.ele_time, item.getAddTime());
                // Badge by event state: 2 and 3 get their own labels, -1 marks a local draft (the
                // state getOfflineData queries), and every other value shows as pending.
                switch (item.getState()) {
                    case 2:
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.shape_green_5);
                        helper.setText(R.id.btn_weiwei, "已处理");
                        break;
                    case 3:
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.shape_orange_5);
                        helper.setText(R.id.btn_weiwei, "不处理");
                        break;
                    case -1:
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.shape_red_5);
                        helper.setText(R.id.btn_weiwei, "待提交");
                        break;
                    default:
                        helper.setBackgroundRes(R.id.btn_weiwei, R.drawable.shape_red_5);
                        helper.setText(R.id.btn_weiwei, "待处理");
                        break;
                }

                RecyclerView recycler = helper.getView(R.id.recycle_yyy);
                // Each event row holds its own five-column grid of picture thumbnails, rebuilt
                // with a new adapter every time the row is bound.
                recycler.setLayoutManager(new GridLayoutManager(EventListActivity.this, 5));
                BaseQuickAdapter<String, BaseViewHolder> holderBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.rounded_imageview_layout, item.getEventPictureUrl()) {
                    @Override
                    protected void convert(BaseViewHolder h, String i) {
                        // Placeholder and error image are the same icon, so a missing or failed
                        // URL still fills the cell.
                        Glide.with(EventListActivity.this).load(i).placeholder(R.mipmap.icon)
                                .error(R.mipmap.icon).into((ImageView) h.getView(R.id.rounded_item_image));
                        // Hides the delete badge of the shared thumbnail layout; this list offers
                        // no removal.
                        h.setVisible(R.id.item_imgage_delete, false);
                        h.setOnClickListener(R.id.rounded_item_image, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle b = new Bundle();
                                // Opens the pager at the tapped thumbnail with the row's full URL
                                // list; the cast requires getEventPictureUrl to return an
                                // ArrayList, otherwise a ClassCastException is thrown.
                                b.putInt("position", h.getPosition());
                                b.putStringArrayList("imgList", (ArrayList<String>) item.getEventPictureUrl());
                                ActivityUtils.startActivity(PicturePageActivity.class, b);
                            }
                        });
                    }
                };
                recycler.setAdapter(holderBaseQuickAdapter);
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Scrolling to the end asks for the page held in page, which setData has already
                // advanced past the last page received.
                getData(false);
            }
        });
        eventListRecycler.setAdapter(adapter);
    }

    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            // Load-more is off while a refresh runs so a page request cannot overlap it; both
            // callbacks turn it back on.
            adapter.setEnableLoadMore(false);
            refreshEventList.setRefreshing(true);
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where setData updates views.
        RetrofitHelper.getApiService()
                .getReportList(URLConstants.PAGE_SIZE, page, dictType, state, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<EventEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<EventEntity> response) {
                        setData(isRefresh, response.getDatas());
                        if (isRefresh) {
                            adapter.setEnableLoadMore(true);
                            refreshEventList.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure is handled as an empty page, so a refresh still shows any
                        // local drafts or the empty view. A failed load-more also marks the footer
                        // as failed, and page stays unchanged so the same page is asked for next.
                        setData(isRefresh, null);
                        if (isRefresh) {
                            adapter.setEnableLoadMore(true);
                            refreshEventList.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }

                    }
                });
    }


    @OnClick({R.id.event_filter_time, R.id.event_filter_none, R.id.event_filter_both, R.id.ib_load_error})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.event_filter_time:
                chooseTime();
                break;
            case R.id.event_filter_none:
                // Passes the current index so the picker opens on the last choice; filterType 1
                // means status, 2 means type.
                chooseType(statusList, 1, statusType);
                break;
            case R.id.event_filter_both:
                chooseType(labelList, 2, labelType);
                break;
            case R.id.ib_load_error:
                // The load-error button retries with a full refresh from page one.
                getData(true);
                break;
        }
    }

    public void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        String[] dates = null;
        // Presets the wheel to the current filter month; a month part of 05 becomes Calendar month
        // 4 because Calendar months count from zero.
        if (ObjectUtils.isNotEmpty(time)) {
            dates = time.split("-");
        }
        if (dates != null && dates.length == 2) {
            calendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
        }
        // The picker is built once and reused; later calls only reset its starting date.
        if (pvLineTime == null) {
            pvLineTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    LogUtils.e("选中日期-----" + date);
                    LogUtils.e(TimeUtils.getDateTime("yyyy年MM月", date));
                    // Date.compareTo returns -1 only for an earlier instant, so a pick is accepted
                    // only if strictly before now; otherwise a toast asks for an earlier time and
                    // the filter is kept.
                    if (date.compareTo(new Date()) != -1) {
                        ToastUtils.showShortCenter("请选择不大于当前时间");
                    } else {
                        // Stores and shows the month in the same yyyy-MM form initView uses, then
                        // reloads from page one.
                        time = TimeUtils.getDateTime("yyyy-MM", date);
                        eventFilterTime.setText(TimeUtils.getDateTime("yyyy-MM", date));
                        getData(true);
                    }

                }
            })
                    .setDate(calendar)
                    .setRangDate(null, Calendar.getInstance())
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSure = v.findViewById(R.id.choose_date_sure);
                            TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                            tvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData hands the wheel values to onTimeSelect before
                                    // closing; taps outside the picker do not close it.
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
                    .setDividerColor(0xff24ad9d)
                    .build();
        } else {
            pvLineTime.setDate(calendar);
        }
        pvLineTime.show();
    }

    public void chooseType(List<String> list, final int filterType, int type) {
        // A new options picker is built on every call, showing list and preselected at index type.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtils.e(options1 + "--" + option2 + "--" + options3);
                if (filterType == 1) {
                    eventFilterNone.setText("状态-" + statusList.get(options1));
                    statusType = options1;
                    // Status index 0 clears the filter; any other index is sent as its own number,
                    // so choosing entry 3 sends state "3".
                    if (statusType == 0) {
                        state = "";
                    } else {
                        state = "" + options1;
                    }
                    getData(true);
                } else {
                    eventFilterBoth.setText("类型-" + labelList.get(options1));
                    labelType = options1;
                    adapter.notifyDataSetChanged();
                    if (options1 == 0) {
                        dictType = "";
                    } else {
                        // labelList has 全部 in front of the dictionary names, so picker index 2
                        // reads dictTypeList.get(1) and sends its value.
                        dictType = dictTypeList.get(options1 - 1).getValue();
                    }
                    getData(true);
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSure = v.findViewById(R.id.choose_date_sure);
                TextView tvCancel = v.findViewById(R.id.choose_date_cancel);

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the chosen indices before the
                        // picker closes.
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
                .setSelectOptions(type).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    /**
     * Builds the type picker entries: 全部 first, then the names parsed from the JSON stored under
     * the dictType preference. With no stored JSON only 全部 is offered and dictTypeList stays
     * empty. Entries are appended, so each call adds them again.
     */
    public void initData() {
        labelList.add("全部");
        if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("dictType"))) {
            dictTypeList = new Gson().fromJson(SPUtils.getInstance().getString("dictType"), new TypeToken<List<DictType>>() {
            }.getType());
            eventTypeList.clear();
            for (DictType d : dictTypeList) {
                eventTypeList.add(d.getName());
            }
            labelList.addAll(eventTypeList);
        }
    }

    /**
     * 获取离线数据
     *
     * @param state
     */
    public void getOfflineData(int state) {
        // Cleared first so repeated refreshes do not pile up the same drafts.
        mLocaList.clear();
        EventEntityDao eventEntityDao = ((MyApplication) getApplication()).getDaoSession().getEventEntityDao();
        QueryBuilder<EventEntity> qb = eventEntityDao.queryBuilder();
        // Selects only drafts (state -1) of the user whose id is stored under the id preference;
        // that string must parse as a long or a NumberFormatException is thrown.
        qb.where(EventEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).where(EventEntityDao.Properties.State.eq(-1));
        // Month and type filters apply only when set; the status filter is not part of this query.
        if (ObjectUtils.isNotEmpty(time)) {
            qb.where(EventEntityDao.Properties.DateFilter.eq(time));
        }
        if (ObjectUtils.isNotEmpty(dictType)) {
            qb.where(EventEntityDao.Properties.Type.eq(dictType));
        }
        List<EventEntity> list = qb.build().list();
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            mLocaList.addAll(list);
        }
    }

    /**
     * page is advanced only on a response with data, so a failed page is asked for again.
     */
    private void setData(boolean isRefresh, List data) {
        // A null list from a failed request counts as size 0.
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            page++;
        }
        if (isRefresh) {
            // Local drafts are reloaded only for status index 0 or 4. Any other status shows none.
            if (statusType == 0 || statusType == 4) {
                getOfflineData(statusType);
            } else {
                mLocaList.clear();
            }
            // Drafts go first and server rows after them; the adapter gets a new ArrayList so a
            // later clear of mLocaList cannot change the list it shows.
            if (mLocaList.size() > 0) {
                mVa.setDisplayedChild(0);
                adapter.setNewData(new ArrayList<>(mLocaList));
                if (size > 0) {
                    adapter.addData(data);
                }
            } else {
                if (size > 0) {
                    mVa.setDisplayedChild(0);
                    adapter.setNewData(data);
                } else {
                    // Child 1 of the animator is shown when there are neither drafts nor server
                    // rows; child 0 holds the list.
                    mVa.setDisplayedChild(1);
                    adapter.setNewData(null);
                }
            }
        } else {
            if (size > 0) {
                adapter.addData(data);
            }

        }
        // A page shorter than PAGE_SIZE, including an empty or failed one, tells the adapter there
        // is nothing more to load; a full page keeps load-more armed for the next scroll.
        if (size < URLConstants.PAGE_SIZE) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }

        // The counter shows the adapter's item count after this update, drafts included.
        eventListNum.setText("" + adapter.getItemCount());
    }
}
