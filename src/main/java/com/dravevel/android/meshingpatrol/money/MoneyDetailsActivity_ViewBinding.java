/*
 * Connects MoneyDetailsActivity's annotated view fields to the views in a layout and wires its
 * filter click handler. The constructor looks up each view by its ID under the given root, casts
 * it and stores it on the activity. unbind reverses this by clearing the activity's fields and the
 * filter's listener. A second call to unbind throws IllegalStateException, because the first call
 * clears target.
 */
package com.dravevel.android.meshingpatrol.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;

public class MoneyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null to mark the bindings as cleared.
   */
  private MoneyDetailsActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's own field has been
   * cleared.
   */
  private View moneyDetailsFilterView;

  @UiThread
  public MoneyDetailsActivity_ViewBinding(MoneyDetailsActivity target) {
    // Uses the window's decor view as the root, so each ID is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyDetailsActivity_ViewBinding(final MoneyDetailsActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw, and the quoted field text
    // appears in the error message.
    target.moneyDetailsTitle = Utils.findRequiredViewAsType(source, R.id.money_details_title, "field 'moneyDetailsTitle'", HeadView.class);
    target.moneyDetailsTime = Utils.findRequiredViewAsType(source, R.id.money_details_time, "field 'moneyDetailsTime'", TextView.class);
    target.moneyDetailsInfo = Utils.findRequiredViewAsType(source, R.id.money_details_info, "field 'moneyDetailsInfo'", TextView.class);
    // The filter view is looked up once, then cast, stored and given the click listener.
    View view = Utils.findRequiredView(source, R.id.money_details_filter, "field 'moneyDetailsFilter' and method 'onViewClicked'");
    target.moneyDetailsFilter = Utils.castView(view, R.id.money_details_filter, "field 'moneyDetailsFilter'", TextView.class);
    moneyDetailsFilterView = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.moneyDetailsCurrLl = Utils.findRequiredViewAsType(source, R.id.money_details_curr_ll, "field 'moneyDetailsCurrLl'", LinearLayout.class);
    target.moneyDetailsPreTime = Utils.findRequiredViewAsType(source, R.id.money_details_pre_time, "field 'moneyDetailsPreTime'", TextView.class);
    target.moneyDetailsPreInfo = Utils.findRequiredViewAsType(source, R.id.money_details_pre_info, "field 'moneyDetailsPreInfo'", TextView.class);
    target.moneyDetailsPreLl = Utils.findRequiredViewAsType(source, R.id.money_details_pre_ll, "field 'moneyDetailsPreLl'", LinearLayout.class);
    target.moneyDetailsRecycler = Utils.findRequiredViewAsType(source, R.id.money_details_recycler, "field 'moneyDetailsRecycler'", RecyclerView.class);
    target.ibLoadError = Utils.findRequiredViewAsType(source, R.id.ib_load_error, "field 'ibLoadError'", ImageButton.class);
    target.includeNoDataName = Utils.findRequiredViewAsType(source, R.id.include_no_data_name, "field 'includeNoDataName'", TextView.class);
    target.llWebActivityAnim = Utils.findRequiredViewAsType(source, R.id.ll_web_activity_anim, "field 'llWebActivityAnim'", LinearLayout.class);
    target.frameNoData = Utils.findRequiredViewAsType(source, R.id.frame_no_data, "field 'frameNoData'", FrameLayout.class);
    target.swipeMoneyDetails = Utils.findRequiredViewAsType(source, R.id.swipe_money_details, "field 'swipeMoneyDetails'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyDetailsActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise act on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views bound above.
    target.moneyDetailsTitle = null;
    target.moneyDetailsTime = null;
    target.moneyDetailsInfo = null;
    target.moneyDetailsFilter = null;
    target.moneyDetailsCurrLl = null;
    target.moneyDetailsPreTime = null;
    target.moneyDetailsPreInfo = null;
    target.moneyDetailsPreLl = null;
    target.moneyDetailsRecycler = null;
    target.ibLoadError = null;
    target.includeNoDataName = null;
    target.llWebActivityAnim = null;
    target.frameNoData = null;
    target.swipeMoneyDetails = null;

    // Detaching the listener drops the view's reference to the listener, which holds the activity.
    moneyDetailsFilterView.setOnClickListener(null);
    moneyDetailsFilterView = null;
  }
}
