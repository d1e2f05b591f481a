/*
 * Connects LogListActivity's annotated view fields to views found by id under a root view, and
 * sends clicks on mine_check_time and ib_load_error to onViewClicked through debouncing listeners.
 * The one-argument constructor uses the activity window's decor view as that root. unbind clears
 * the fields and both listeners and may run once.
 */
package com.dravevel.android.meshingpatrol.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;

public class LogListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LogListActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View mineCheckTimeView;

  private View ibLoadErrorView;

  @UiThread
  public LogListActivity_ViewBinding(LogListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogListActivity_ViewBinding(final LogListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails, naming the quoted field or method, when the id is missing or
    // the view has another type.
    target.mainHead = Utils.findRequiredViewAsType(source, R.id.main_head, "field 'mainHead'", HeadView.class);
    view = Utils.findRequiredView(source, R.id.mine_check_time, "field 'mineCheckTime' and method 'onViewClicked'");
    target.mineCheckTime = Utils.castView(view, R.id.mine_check_time, "field 'mineCheckTime'", TextView.class);
    mineCheckTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.logListNum = Utils.findRequiredViewAsType(source, R.id.log_list_num, "field 'logListNum'", TextView.class);
    target.logListRecycler = Utils.findRequiredViewAsType(source, R.id.log_list_recycler, "field 'logListRecycler'", RecyclerView.class);
    target.mVa = Utils.findRequiredViewAsType(source, R.id.loglist_va, "field 'mVa'", ViewAnimator.class);
    target.refreshPatrolList = Utils.findRequiredViewAsType(source, R.id.refresh_patrol_list, "field 'refreshPatrolList'", SwipeRefreshLayout.class);
    // No field receives this view; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ib_load_error, "method 'onViewClicked'");
    ibLoadErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogListActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainHead = null;
    target.mineCheckTime = null;
    target.logListNum = null;
    target.logListRecycler = null;
    target.mVa = null;
    target.refreshPatrolList = null;

    // Listeners are removed so the views no longer refer to the activity after unbinding.
    mineCheckTimeView.setOnClickListener(null);
    mineCheckTimeView = null;
    ibLoadErrorView.setOnClickListener(null);
    ibLoadErrorView = null;
  }
}
