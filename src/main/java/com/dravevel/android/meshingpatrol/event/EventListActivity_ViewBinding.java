/*
 * Looks up the activity's views by id in a given root, stores them in its fields and routes clicks
 * on the time, status and type filters and the load-error button to onViewClicked. Each lookup is
 * required, so a layout lacking one of these ids fails while binding instead of leaving a null
 * field. unbind reverses the work by nulling the fields and removing the click listeners, and it
 * may run only once.
 */
package com.dravevel.android.meshingpatrol.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;

public class EventListActivity_ViewBinding implements Unbinder {
  private EventListActivity target;

  /**
   * Each clickable view is kept in a field so unbind can detach its listener.
   */
  private View view2131296457;

  private View view2131296456;

  private View view2131296455;

  private View view2131296492;

  @UiThread
  public EventListActivity_ViewBinding(EventListActivity target) {
    // Without an explicit root, the window's decor view is searched, covering the whole view tree
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventListActivity_ViewBinding(final EventListActivity target, View source) {
    this.target = target;

    View view;
    target.eventListHead = Utils.findRequiredViewAsType(source, R.id.event_list_head, "field 'eventListHead'", HeadView.class);
    view = Utils.findRequiredView(source, R.id.event_filter_time, "field 'eventFilterTime' and method 'onViewClicked'");
    target.eventFilterTime = Utils.castView(view, R.id.event_filter_time, "field 'eventFilterTime'", CenterDrawableTextView.class);
    view2131296457 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked, so a
    // fast double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_filter_none, "field 'eventFilterNone' and method 'onViewClicked'");
    target.eventFilterNone = Utils.castView(view, R.id.event_filter_none, "field 'eventFilterNone'", CenterDrawableTextView.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_filter_both, "field 'eventFilterBoth' and method 'onViewClicked'");
    target.eventFilterBoth = Utils.castView(view, R.id.event_filter_both, "field 'eventFilterBoth'", CenterDrawableTextView.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgSceneryFilter = Utils.findRequiredViewAsType(source, R.id.rg_scenery_filter, "field 'rgSceneryFilter'", LinearLayout.class);
    target.eventListNum = Utils.findRequiredViewAsType(source, R.id.event_list_num, "field 'eventListNum'", TextView.class);
    target.eventListRecycler = Utils.findRequiredViewAsType(source, R.id.event_list_recycler, "field 'eventListRecycler'", RecyclerView.class);
    target.refreshEventList = Utils.findRequiredViewAsType(source, R.id.refresh_event_list, "field 'refreshEventList'", SwipeRefreshLayout.class);
    target.mVa = Utils.findRequiredViewAsType(source, R.id.list_va, "field 'mVa'", ViewAnimator.class);
    // The load-error button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ib_load_error, "method 'onViewClicked'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListActivity target = this.target;
    // A second unbind fails fast, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventListHead = null;
    target.eventFilterTime = null;
    target.eventFilterNone = null;
    target.eventFilterBoth = null;
    target.rgSceneryFilter = null;
    target.eventListNum = null;
    target.eventListRecycler = null;
    target.refreshEventList = null;
    target.mVa = null;

    // Removing the listeners drops their references to the activity, so these views no longer
    // reach it after unbinding.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
