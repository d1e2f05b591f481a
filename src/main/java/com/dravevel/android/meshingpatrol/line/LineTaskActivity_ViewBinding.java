/*
 * Binds LineTaskActivity's header, filter labels, map and the two map-type buttons into its
 * fields. Clicks on both buttons are routed to the single onViewClicked(View). Each button is kept
 * in its own field so unbind can detach its listener. unbind also nulls every bound field and
 * refuses a second call.
 */
package com.dravevel.android.meshingpatrol.line;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;
import com.tianditu.android.maps.MapView;

public class LineTaskActivity_ViewBinding implements Unbinder {
  private LineTaskActivity target;

  private View view2131296964;

  private View view2131296961;

  @UiThread
  public LineTaskActivity_ViewBinding(LineTaskActivity target) {
    // Searches the activity's whole window from its decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineTaskActivity_ViewBinding(final LineTaskActivity target, View source) {
    this.target = target;

    View view;
    target.lineTaskHead = Utils.findRequiredViewAsType(source, R.id.line_task_head, "field 'lineTaskHead'", HeadView.class);
    target.lineTaskToday = Utils.findRequiredViewAsType(source, R.id.line_task_today, "field 'lineTaskToday'", CenterDrawableTextView.class);
    target.lineTaskFuture = Utils.findRequiredViewAsType(source, R.id.line_task_future, "field 'lineTaskFuture'", CenterDrawableTextView.class);
    target.lineTaskMissing = Utils.findRequiredViewAsType(source, R.id.line_task_missing, "field 'lineTaskMissing'", CenterDrawableTextView.class);
    target.lineTaskFinish = Utils.findRequiredViewAsType(source, R.id.line_task_finish, "field 'lineTaskFinish'", CenterDrawableTextView.class);
    target.rgSceneryFilter = Utils.findRequiredViewAsType(source, R.id.rg_scenery_filter, "field 'rgSceneryFilter'", LinearLayout.class);
    // The map is bound as a MapView, so the layout must declare that type, or the cast check
    // throws.
    target.lineTaskMap = Utils.findRequiredViewAsType(source, R.id.line_task_map, "field 'lineTaskMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_plane_map, "field 'tvPlaneMap' and method 'onViewClicked'");
    target.tvPlaneMap = Utils.castView(view, R.id.tv_plane_map, "field 'tvPlaneMap'", TextView.class);
    view2131296964 = view;
    // The clicked view p0 is passed through so that onViewClicked can tell the two buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moon_map, "field 'tvMoonMap' and method 'onViewClicked'");
    target.tvMoonMap = Utils.castView(view, R.id.tv_moon_map, "field 'tvMoonMap'", TextView.class);
    view2131296961 = view;
    // Uses the same handler as the plane button, so both buttons end in one switch on the view id.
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
    LineTaskActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineTaskHead = null;
    target.lineTaskToday = null;
    target.lineTaskFuture = null;
    target.lineTaskMissing = null;
    target.lineTaskFinish = null;
    target.rgSceneryFilter = null;
    target.lineTaskMap = null;
    target.tvPlaneMap = null;
    target.tvMoonMap = null;

    // Both listeners capture the activity, so each one is detached before its view reference is
    // dropped.
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
  }
}
