/*
 * Connects LineTaskListActivity's annotated fields to views found by id under a root view, and
 * sends clicks on the load-error button to onViewClicked. The constructor looks up each view and
 * fails if one is missing or has the wrong type. It keeps the button so unbind can detach its
 * listener. unbind clears every field and may run only once.
 */
package com.dravevel.android.meshingpatrol.line;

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
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;

public class LineTaskListActivity_ViewBinding implements Unbinder {
  private LineTaskListActivity target;

  /**
   * The load-error button, kept so unbind can remove its click listener.
   */
  private View view2131296492;

  @UiThread
  public LineTaskListActivity_ViewBinding(LineTaskListActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineTaskListActivity_ViewBinding(final LineTaskListActivity target, View source) {
    this.target = target;

    View view;
    target.checkWorkHead = Utils.findRequiredViewAsType(source, R.id.check_work_head, "field 'checkWorkHead'", HeadView.class);
    target.lineTaskDate = Utils.findRequiredViewAsType(source, R.id.line_task_date, "field 'lineTaskDate'", CenterDrawableTextView.class);
    target.lineTaskRecycler = Utils.findRequiredViewAsType(source, R.id.line_task_recycler, "field 'lineTaskRecycler'", RecyclerView.class);
    // One lookup serves both the field and the click binding, so the error message names both.
    view = Utils.findRequiredView(source, R.id.ib_load_error, "field 'ibLoadError' and method 'onViewClicked'");
    target.ibLoadError = Utils.castView(view, R.id.ib_load_error, "field 'ibLoadError'", ImageButton.class);
    view2131296492 = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.includeNoDataName = Utils.findRequiredViewAsType(source, R.id.include_no_data_name, "field 'includeNoDataName'", TextView.class);
    target.llWebActivityAnim = Utils.findRequiredViewAsType(source, R.id.ll_web_activity_anim, "field 'llWebActivityAnim'", LinearLayout.class);
    target.frameNoData = Utils.findRequiredViewAsType(source, R.id.frame_no_data, "field 'frameNoData'", FrameLayout.class);
    target.refreshLineList = Utils.findRequiredViewAsType(source, R.id.refresh_line_list, "field 'refreshLineList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineTaskListActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkWorkHead = null;
    target.lineTaskDate = null;
    target.lineTaskRecycler = null;
    target.ibLoadError = null;
    target.includeNoDataName = null;
    target.llWebActivityAnim = null;
    target.frameNoData = null;
    target.refreshLineList = null;

    // Removing the listener drops its reference to the activity.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
