/*
 * Binds a caller-owned list to a RecyclerView with one row layout per data item and at most one
 * footer row at the end. onBindViewHolder fills each data row through the subclass's convert and
 * wires the item click listeners. Binding the last data row calls autoLoadMore, which posts a
 * check that moves the status to loading and calls the listener. The status field changes only in
 * setLoadMoreStatus, and that method also notifies the view. The status decides both whether
 * getItemCount adds the footer and what bindLoadMoreView shows in it.
 */
package com.example.tomasyb.baselib.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tomasyb.baselib.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list the caller owns: the list is kept by reference, so callers may change it and
 * call notifyDataSetChanged. Subclasses fill one row in convert.
 * <p>
 * Load more: while enabled and a listener is set, binding the last row asks for the next page once,
 * until loadMoreComplete (ready for the next page), loadMoreEnd (no more pages) or loadMoreFail
 * (a footer offers a retry). A footer row is present only while a page loads or after a failure, so
 * at other times getItemCount is the number of data rows.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View type of the footer row; data rows use type 0, so this value only has to differ from 0.
     */
    private static final int LOAD_MORE_VIEW = 0x00000222;

    /**
     * Idle state: the only state from which autoLoadMore will ask for a page; LOADING and FAIL
     * show the footer, END blocks further requests.
     */
    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_FAIL = 3;
    private static final int LOAD_MORE_END = 4;

    private final int mLayoutResId;
    private List<T> mData;

    private RecyclerView mRecyclerView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = true;
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    /**
     * True from the post in autoLoadMore until its runnable runs, so binding the last row several
     * times in one layout pass posts only one request.
     */
    private boolean mLoadMorePending = false;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes a new empty list, so mData is never null; getItemCount and addData
        // rely on that.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        // Adds to the same list object the caller passed in, so the caller's list grows too.
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        mRequestLoadMoreListener = requestLoadMoreListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        // A RecyclerView given here is kept, because onAttachedToRecyclerView only fills
        // mRecyclerView when it is still null.
        mRecyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        if (mLoadMoreEnable != enable) {
            mLoadMoreEnable = enable;
            notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_DEFAULT);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No further page will be asked for. No footer is shown for this state, whatever gone is.
     */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LOAD_MORE_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 20 data rows while a page loads gives 21; after loadMoreComplete it gives 20
        // again.
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are data rows; the only other position is the footer at index
        // size.
        return position < mData.size() ? 0 : LOAD_MORE_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout must contain the ids baselib_load_more_loading and
        // baselib_load_more_fail that bindLoadMoreView looks up.
        int layoutId = viewType == LOAD_MORE_VIEW ? R.layout.baselib_load_more : mLayoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Only a plain BaseViewHolder is created, and the cast to K is unchecked.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        // Recycled holders keep their view type, so the type, not the position, picks footer or
        // data binding.
        if (holder.getItemViewType() == LOAD_MORE_VIEW) {
            bindLoadMoreView(holder);
            return;
        }
        convert(holder, mData.get(position));
        if (mOnItemClickListener != null) {
            // The listener reads getLayoutPosition when clicked, so the position it reports is the
            // current one, not the position at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        // Only the last data row triggers paging; an empty list binds no data row, so it never
        // asks for a page.
        if (position == mData.size() - 1) {
            autoLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    private int getLoadMoreViewCount() {
        // There is no footer without a listener, while paging is disabled, or with no data rows.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        // Example: status END or DEFAULT gives 0 footer rows, so the list ends at the last data
        // row.
        return mLoadMoreStatus == LOAD_MORE_LOADING || mLoadMoreStatus == LOAD_MORE_FAIL ? 1 : 0;
    }

    private void setLoadMoreStatus(int status) {
        // Notifies only on a real change, so repeated loadMoreComplete calls redraw nothing.
        if (mLoadMoreStatus != status) {
            mLoadMoreStatus = status;
            notifyDataSetChanged();
        }
    }

    /**
     * Called while the last row binds, that is inside a layout pass, so the request and the footer
     * change are posted to the RecyclerView.
     */
    private void autoLoadMore() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreStatus != LOAD_MORE_DEFAULT
                || mLoadMorePending || mRecyclerView == null) {
            return;
        }
        // Set before posting and cleared first thing in the runnable, so the flag spans exactly
        // one pending post.
        mLoadMorePending = true;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mLoadMorePending = false;
                // State may change between the post and the run, for example setNewData with an
                // empty list or paging being disabled, so the conditions are checked again here.
                if (mRequestLoadMoreListener != null && mLoadMoreEnable && mLoadMoreStatus == LOAD_MORE_DEFAULT
                        && !mData.isEmpty()) {
                    requestLoadMore();
                }
            }
        });
    }

    private void requestLoadMore() {
        // The status becomes LOADING before the listener runs, so a listener that calls
        // loadMoreComplete or loadMoreFail synchronously ends in that state rather than in
        // LOADING.
        setLoadMoreStatus(LOAD_MORE_LOADING);
        mRequestLoadMoreListener.onLoadMoreRequested();
    }

    private void bindLoadMoreView(BaseViewHolder holder) {
        boolean failed = mLoadMoreStatus == LOAD_MORE_FAIL;
        // One footer layout serves both states: the loading part shows unless the last page
        // failed, and then only the failure part shows.
        holder.getView(R.id.baselib_load_more_loading).setVisibility(failed ? View.GONE : View.VISIBLE);
        holder.getView(R.id.baselib_load_more_fail).setVisibility(failed ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while a page is loading are ignored; after a failure, a click asks for
                // the page again.
                if (mLoadMoreStatus == LOAD_MORE_FAIL) {
                    requestLoadMore();
                }
            }
        });
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
