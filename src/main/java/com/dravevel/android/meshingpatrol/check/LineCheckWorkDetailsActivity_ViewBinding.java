/*
 * Binds LineCheckWorkDetailsActivity's view fields to its layout and sends taps on four of those
 * views to the activity's onViewClicked. The constructor resolves each view by id once and writes
 * it into the activity, keeping the clickable ones locally; unbind later nulls the activity's
 * fields, detaches the four listeners and forgets the views. It must run on the UI thread after
 * the layout is set, and unbind may run only once.
 */
package com.dravevel.android.meshingpatrol.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;

public class LineCheckWorkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on that to refuse a second call.
   */
  private LineCheckWorkDetailsActivity target;

  /**
   * Only the four views given a listener are kept, so unbind can detach those listeners after the
   * activity fields are cleared.
   */
  private View lineDetailsBackView;
  private View lineUploadView;
  private View lineCheckStatusView;
  private View lineSaveView;

  @UiThread
  public LineCheckWorkDetailsActivity_ViewBinding(LineCheckWorkDetailsActivity target) {
    // Roots the lookup at the decor view, covering the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineCheckWorkDetailsActivity_ViewBinding(final LineCheckWorkDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The back control is looked up as a View, cast to ImageView for the field, and kept so its
    // listener can be removed later; a missing id or other type throws.
    view = Utils.findRequiredView(source, R.id.line_details_back, "field 'lineDetailsBack' and method 'onViewClicked'");
    target.lineDetailsBack = Utils.castView(view, R.id.line_details_back, "field 'lineDetailsBack'", ImageView.class);
    lineDetailsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back, upload, status and save controls all call this one handler, which tells them
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    // Display-only views from here until lineUpload get fields but no listener.
    target.lineDetailsTitle = Utils.findRequiredViewAsType(source, R.id.line_details_title, "field 'lineDetailsTitle'", TextView.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", TextView.class);
    target.lineAreaName = Utils.findRequiredViewAsType(source, R.id.line_area_name, "field 'lineAreaName'", TextView.class);
    target.lineStationTime = Utils.findRequiredViewAsType(source, R.id.line_station_time, "field 'lineStationTime'", TextView.class);
    target.lineEntryRecycler = Utils.findRequiredViewAsType(source, R.id.line_entry_recycler, "field 'lineEntryRecycler'", RecyclerView.class);
    target.lineLeaveRecycler = Utils.findRequiredViewAsType(source, R.id.line_leave_recycler, "field 'lineLeaveRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.line_upload, "field 'lineUpload' and method 'onViewClicked'");
    target.lineUpload = Utils.castView(view, R.id.line_upload, "field 'lineUpload'", TextView.class);
    lineUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineCheckLl = Utils.findRequiredViewAsType(source, R.id.line_check_ll, "field 'lineCheckLl'", LinearLayout.class);
    // lineCheckLl and checkLineLl are separate ids and separate fields despite the similar names.
    target.checkLineLl = Utils.findRequiredViewAsType(source, R.id.check_line_ll, "field 'checkLineLl'", LinearLayout.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'areaName'", TextView.class);
    target.areaTime = Utils.findRequiredViewAsType(source, R.id.area_time, "field 'areaTime'", TextView.class);
    target.checkAreaLl = Utils.findRequiredViewAsType(source, R.id.check_area_ll, "field 'checkAreaLl'", LinearLayout.class);
    target.lineCheckUser = Utils.findRequiredViewAsType(source, R.id.line_check_user, "field 'lineCheckUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_check_status, "field 'lineCheckStatus' and method 'onViewClicked'");
    target.lineCheckStatus = Utils.castView(view, R.id.line_check_status, "field 'lineCheckStatus'", CenterDrawableTextView.class);
    lineCheckStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Three RecyclerViews are bound in all; their adapters are not set here.
    target.lineCheckRecycler = Utils.findRequiredViewAsType(source, R.id.line_check_recycler, "field 'lineCheckRecycler'", RecyclerView.class);
    target.llLineCheckUser = Utils.findRequiredViewAsType(source, R.id.ll_line_check_user, "field 'llLineCheckUser'", LinearLayout.class);
    target.checkWorkDetailsPictureLl = Utils.findRequiredViewAsType(source, R.id.check_work_details_picture_ll, "field 'checkWorkDetailsPictureLl'", LinearLayout.class);
    // Bound last, so a layout missing this id fails only after the earlier fields are already set.
    view = Utils.findRequiredView(source, R.id.line_save, "field 'lineSave' and method 'onViewClicked'");
    target.lineSave = Utils.castView(view, R.id.line_save, "field 'lineSave'", TextView.class);
    lineSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LineCheckWorkDetailsActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there must be cleared here
    // too, or the activity keeps a reference to that view after unbind.
    target.lineDetailsBack = null;
    target.lineDetailsTitle = null;
    target.lineName = null;
    target.lineAreaName = null;
    target.lineStationTime = null;
    target.lineEntryRecycler = null;
    target.lineLeaveRecycler = null;
    target.lineUpload = null;
    target.lineCheckLl = null;
    target.checkLineLl = null;
    target.areaName = null;
    target.areaTime = null;
    target.checkAreaLl = null;
    target.lineCheckUser = null;
    target.lineCheckStatus = null;
    target.lineCheckRecycler = null;
    target.llLineCheckUser = null;
    target.checkWorkDetailsPictureLl = null;
    target.lineSave = null;

    // Removing listeners drops each anonymous listener's hold on the captured activity before the
    // stored views are released.
    lineDetailsBackView.setOnClickListener(null);
    lineDetailsBackView = null;
    lineUploadView.setOnClickListener(null);
    lineUploadView = null;
    lineCheckStatusView.setOnClickListener(null);
    lineCheckStatusView = null;
    lineSaveView.setOnClickListener(null);
    lineSaveView = null;
  }
}
