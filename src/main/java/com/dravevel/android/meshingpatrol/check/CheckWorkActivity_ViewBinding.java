/*
 * Wires CheckWorkActivity's view fields to the views in its layout and routes taps on eight of
 * them to the activity's one onViewClicked method. The constructor finds each view by id, writes
 * it into the activity, and for the clickable ones also keeps the view locally and attaches a
 * listener. unbind reverses this: it nulls the activity's fields, detaches those listeners and
 * forgets the views. Construction must follow the activity's layout being set, since every lookup
 * here is required, and unbind can be called only once.
 */
package com.dravevel.android.meshingpatrol.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;

public class CheckWorkActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here means the bindings are already
   * gone.
   */
  private CheckWorkActivity target;

  /**
   * The eight clickable views are kept here, apart from the activity's fields, so unbind can still
   * reach them to remove listeners after it has nulled those fields.
   */
  private View rbtnLineView;
  private View rbtnAreaView;
  private View checkWorkLineMonthView;
  private View checkWorkLineStatusView;
  private View checkAreaTimeView;
  private View checkAreaUploadView;
  private View tvPlaneMapView;
  private View tvMoonMapView;

  /**
   * Searches from the window's decor view, so any id anywhere in the activity's window can be
   * found.
   */
  @UiThread
  public CheckWorkActivity_ViewBinding(CheckWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckWorkActivity_ViewBinding(final CheckWorkActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a HeadView; the quoted text names the
    // field in that error.
    target.checkWorkHead = Utils.findRequiredViewAsType(source, R.id.check_work_head, "field 'checkWorkHead'", HeadView.class);
    // Fetched as a plain View first because the same object is cast into the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rbtn_line, "field 'rbtnLine' and method 'onViewClicked'");
    target.rbtnLine = Utils.castView(view, R.id.rbtn_line, "field 'rbtnLine'", RadioButton.class);
    rbtnLineView = view;
    // ButterKnife's debouncing listener ignores a tap that follows another too quickly, which
    // keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view sends itself to the same handler, so onViewClicked has to branch on
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_area, "field 'rbtnArea' and method 'onViewClicked'");
    target.rbtnArea = Utils.castView(view, R.id.rbtn_area, "field 'rbtnArea'", RadioButton.class);
    rbtnAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_work_line_month, "field 'checkWorkLineMonth' and method 'onViewClicked'");
    target.checkWorkLineMonth = Utils.castView(view, R.id.check_work_line_month, "field 'checkWorkLineMonth'", CenterDrawableTextView.class);
    checkWorkLineMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only get fields and no listener, but a missing id still throws.
    target.ibLoadError = Utils.findRequiredViewAsType(source, R.id.ib_load_error, "field 'ibLoadError'", ImageButton.class);
    target.includeNoDataName = Utils.findRequiredViewAsType(source, R.id.include_no_data_name, "field 'includeNoDataName'", TextView.class);
    target.llWebActivityAnim = Utils.findRequiredViewAsType(source, R.id.ll_web_activity_anim, "field 'llWebActivityAnim'", LinearLayout.class);
    target.frameNoData = Utils.findRequiredViewAsType(source, R.id.frame_no_data, "field 'frameNoData'", FrameLayout.class);
    target.checkWorkLineFl = Utils.findRequiredViewAsType(source, R.id.check_work_line_fl, "field 'checkWorkLineFl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_work_line_status, "field 'checkWorkLineStatus' and method 'onViewClicked'");
    target.checkWorkLineStatus = Utils.castView(view, R.id.check_work_line_status, "field 'checkWorkLineStatus'", CenterDrawableTextView.class);
    checkWorkLineStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkWorkRecycler = Utils.findRequiredViewAsType(source, R.id.check_work_recycler, "field 'checkWorkRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_area_time, "field 'checkAreaTime' and method 'onViewClicked'");
    target.checkAreaTime = Utils.castView(view, R.id.check_area_time, "field 'checkAreaTime'", TextView.class);
    checkAreaTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_area_upload, "field 'checkAreaUpload' and method 'onViewClicked'");
    target.checkAreaUpload = Utils.castView(view, R.id.check_area_upload, "field 'checkAreaUpload'", TextView.class);
    checkAreaUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkAreaFl = Utils.findRequiredViewAsType(source, R.id.check_area_fl, "field 'checkAreaFl'", FrameLayout.class);
    // The refresh layout is only bound here; its pull-to-refresh listener is not set by this
    // binding.
    target.refreshLineCheck = Utils.findRequiredViewAsType(source, R.id.refresh_line_check, "field 'refreshLineCheck'", SwipeRefreshLayout.class);
    target.checkWorkRg = Utils.findRequiredViewAsType(source, R.id.check_work_rg, "field 'checkWorkRg'", RadioGroup.class);
    target.checkAreaRl = Utils.findRequiredViewAsType(source, R.id.check_area_rl, "field 'checkAreaRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_plane_map, "field 'tvPlaneMap' and method 'onViewClicked'");
    target.tvPlaneMap = Utils.castView(view, R.id.tv_plane_map, "field 'tvPlaneMap'", TextView.class);
    tvPlaneMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moon_map, "field 'tvMoonMap' and method 'onViewClicked'");
    target.tvMoonMap = Utils.castView(view, R.id.tv_moon_map, "field 'tvMoonMap'", TextView.class);
    tvMoonMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from its id, ll_check_work_filter, so renaming the id in the layout
    // must be mirrored in this lookup.
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_check_work_filter, "field 'llFilter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckWorkActivity target = this.target;
    // A second unbind call fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    // Drops the activity's hold on the views so they can be freed with the layout, and any later
    // use of these fields hits null.
    target.checkWorkHead = null;
    target.rbtnLine = null;
    target.rbtnArea = null;
    target.checkWorkLineMonth = null;
    target.ibLoadError = null;
    target.includeNoDataName = null;
    target.llWebActivityAnim = null;
    target.frameNoData = null;
    target.checkWorkLineFl = null;
    target.checkWorkLineStatus = null;
    target.checkWorkRecycler = null;
    target.checkAreaTime = null;
    target.checkAreaUpload = null;
    target.checkAreaFl = null;
    target.refreshLineCheck = null;
    target.checkWorkRg = null;
    target.checkAreaRl = null;
    target.tvPlaneMap = null;
    target.tvMoonMap = null;
    target.llFilter = null;

    // Each anonymous listener holds the final target, so removing it stops the views from keeping
    // the activity reachable; the stored copies are then nulled too.
    rbtnLineView.setOnClickListener(null);
    rbtnLineView = null;
    rbtnAreaView.setOnClickListener(null);
    rbtnAreaView = null;
    checkWorkLineMonthView.setOnClickListener(null);
    checkWorkLineMonthView = null;
    checkWorkLineStatusView.setOnClickListener(null);
    checkWorkLineStatusView = null;
    checkAreaTimeView.setOnClickListener(null);
    checkAreaTimeView = null;
    checkAreaUploadView.setOnClickListener(null);
    checkAreaUploadView = null;
    tvPlaneMapView.setOnClickListener(null);
    tvPlaneMapView = null;
    tvMoonMapView.setOnClickListener(null);
    tvMoonMapView = null;
  }
}
