/*
 * Binds the views of LineDetailsActivity by id into its fields and wires the back arrow's click to
 * onViewClicked, using ButterKnife's helpers. The one-argument constructor searches the activity's
 * whole window, so it must run after the layout is set, or the lookups fail. The back view is the
 * only one with a listener, so it is kept in a field for unbind. unbind clears every bound field
 * and that listener, and it can succeed only once per binding.
 */
package com.dravevel.android.meshingpatrol.line;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;

public class LineDetailsActivity_ViewBinding implements Unbinder {
  private LineDetailsActivity target;

  private View view2131296584;

  @UiThread
  public LineDetailsActivity_ViewBinding(LineDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the window with a matching
    // id is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineDetailsActivity_ViewBinding(final LineDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is both a field and a click target. It is looked up once as a plain View and
    // then cast, and the description names both uses so the error message is clear if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.line_details_back, "field 'lineDetailsBack' and method 'onViewClicked'");
    target.lineDetailsBack = Utils.castView(view, R.id.line_details_back, "field 'lineDetailsBack'", ImageView.class);
    view2131296584 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on the back arrow
    // does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup throws if the id is absent or the view has a different type. A layout
    // change therefore surfaces when binding runs rather than as a null field later.
    target.lineDetailsTitle = Utils.findRequiredViewAsType(source, R.id.line_details_title, "field 'lineDetailsTitle'", TextView.class);
    target.lineDetailsImg = Utils.findRequiredViewAsType(source, R.id.line_details_img, "field 'lineDetailsImg'", ImageView.class);
    target.lineDetailsName = Utils.findRequiredViewAsType(source, R.id.line_details_name, "field 'lineDetailsName'", TextView.class);
    target.lineDetailsAreaName = Utils.findRequiredViewAsType(source, R.id.line_details_area_name, "field 'lineDetailsAreaName'", TextView.class);
    target.lineDetailsStationName = Utils.findRequiredViewAsType(source, R.id.line_details_station_name, "field 'lineDetailsStationName'", TextView.class);
    target.lineDetailsPerson = Utils.findRequiredViewAsType(source, R.id.line_details_person, "field 'lineDetailsPerson'", TextView.class);
    target.lineDetailsJoin = Utils.findRequiredViewAsType(source, R.id.line_details_join, "field 'lineDetailsJoin'", TextView.class);
    target.lineDetailsTimeZone = Utils.findRequiredViewAsType(source, R.id.line_details_time_zone, "field 'lineDetailsTimeZone'", TextView.class);
    target.lineDetailsTime = Utils.findRequiredViewAsType(source, R.id.line_details_time, "field 'lineDetailsTime'", TextView.class);
    target.lineDetailsCheckStatus = Utils.findRequiredViewAsType(source, R.id.line_details_check_status, "field 'lineDetailsCheckStatus'", TextView.class);
    target.lineDetailsEventNum = Utils.findRequiredViewAsType(source, R.id.line_details_event_num, "field 'lineDetailsEventNum'", TextView.class);
    target.lineDetailsBg = Utils.findRequiredViewAsType(source, R.id.line_details_bg, "field 'lineDetailsBg'", LinearLayout.class);
    target.lineDetailsCheckLl = Utils.findRequiredViewAsType(source, R.id.line_details_check_ll, "field 'lineDetailsCheckLl'", LinearLayout.class);
    target.lineDetailsFuture = Utils.findRequiredViewAsType(source, R.id.line_details_future, "field 'lineDetailsFuture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineDetailsActivity target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared first, so this binding no
    // longer points at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineDetailsBack = null;
    target.lineDetailsTitle = null;
    target.lineDetailsImg = null;
    target.lineDetailsName = null;
    target.lineDetailsAreaName = null;
    target.lineDetailsStationName = null;
    target.lineDetailsPerson = null;
    target.lineDetailsJoin = null;
    target.lineDetailsTimeZone = null;
    target.lineDetailsTime = null;
    target.lineDetailsCheckStatus = null;
    target.lineDetailsEventNum = null;
    target.lineDetailsBg = null;
    target.lineDetailsCheckLl = null;
    target.lineDetailsFuture = null;

    // The listener captures the activity, so removing it stops the stored view from keeping the
    // activity reachable.
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
