/*
 * Connects MineDownLoadActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view by id, casts it and assigns it to the activity. Four
 * of those views also get debouncing listeners that forward to onViewClicked. unbind clears those
 * fields and listeners, and a second call throws because the target has already been cleared.
 */
package com.dravevel.android.meshingpatrol.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.tianditu.android.maps.MapView;

public class MineDownLoadActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Its null value marks the bindings as cleared.
   */
  private MineDownLoadActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener after the activity's fields
   * are nulled.
   */
  private View bindingPhoneBackView;
  private View txtMenuView;
  private View tvMoonMapView;
  private View tvPlaneMapView;

  @UiThread
  public MineDownLoadActivity_ViewBinding(MineDownLoadActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDownLoadActivity_ViewBinding(final MineDownLoadActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error ButterKnife raises when this id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.binding_phone_back, "field 'bindingPhoneBack' and method 'onViewClicked'");
    target.bindingPhoneBack = Utils.castView(view, R.id.binding_phone_back, "field 'bindingPhoneBack'", ImageView.class);
    bindingPhoneBackView = view;
    // The listener captures the activity, and the debouncing base drops repeat clicks that arrive
    // before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    txtMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step, and no reference is kept for
    // unbind.
    target.rbtnLine = Utils.findRequiredViewAsType(source, R.id.rbtn_line, "field 'rbtnLine'", RadioButton.class);
    target.rbtnArea = Utils.findRequiredViewAsType(source, R.id.rbtn_area, "field 'rbtnArea'", RadioButton.class);
    target.mineDownLoadRg = Utils.findRequiredViewAsType(source, R.id.mine_down_load_rg, "field 'mineDownLoadRg'", RadioGroup.class);
    target.mineDownLoadTime = Utils.findRequiredViewAsType(source, R.id.mine_down_load_time, "field 'mineDownLoadTime'", TextView.class);
    target.mineDownLoadCount = Utils.findRequiredViewAsType(source, R.id.mine_down_load_count, "field 'mineDownLoadCount'", TextView.class);
    target.checkWorkRecycler = Utils.findRequiredViewAsType(source, R.id.check_work_recycler, "field 'checkWorkRecycler'", RecyclerView.class);
    target.ibLoadError = Utils.findRequiredViewAsType(source, R.id.ib_load_error, "field 'ibLoadError'", ImageButton.class);
    target.includeNoDataName = Utils.findRequiredViewAsType(source, R.id.include_no_data_name, "field 'includeNoDataName'", TextView.class);
    target.llWebActivityAnim = Utils.findRequiredViewAsType(source, R.id.ll_web_activity_anim, "field 'llWebActivityAnim'", LinearLayout.class);
    target.frameNoData = Utils.findRequiredViewAsType(source, R.id.frame_no_data, "field 'frameNoData'", FrameLayout.class);
    target.checkWorkLineFl = Utils.findRequiredViewAsType(source, R.id.check_work_line_fl, "field 'checkWorkLineFl'", LinearLayout.class);
    target.refreshLineCheck = Utils.findRequiredViewAsType(source, R.id.refresh_line_check, "field 'refreshLineCheck'", SwipeRefreshLayout.class);
    // initView later reassigns this field with findViewById for the same id.
    target.checkWorkAreaMap = Utils.findRequiredViewAsType(source, R.id.check_work_area_map, "field 'checkWorkAreaMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_moon_map, "field 'tvMoonMap' and method 'onViewClicked'");
    target.tvMoonMap = Utils.castView(view, R.id.tv_moon_map, "field 'tvMoonMap'", TextView.class);
    tvMoonMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plane_map, "field 'tvPlaneMap' and method 'onViewClicked'");
    target.tvPlaneMap = Utils.castView(view, R.id.tv_plane_map, "field 'tvPlaneMap'", TextView.class);
    tvPlaneMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkAreaFl = Utils.findRequiredViewAsType(source, R.id.check_area_fl, "field 'checkAreaFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and clearing the field first makes any later unbind call hit
    // the null check and throw.
    MineDownLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.bindingPhoneBack = null;
    target.txtMenu = null;
    target.rbtnLine = null;
    target.rbtnArea = null;
    target.mineDownLoadRg = null;
    target.mineDownLoadTime = null;
    target.mineDownLoadCount = null;
    target.checkWorkRecycler = null;
    target.ibLoadError = null;
    target.includeNoDataName = null;
    target.llWebActivityAnim = null;
    target.frameNoData = null;
    target.checkWorkLineFl = null;
    target.refreshLineCheck = null;
    target.checkWorkAreaMap = null;
    target.tvMoonMap = null;
    target.tvPlaneMap = null;
    target.checkAreaFl = null;

    // Detaching the listeners drops the anonymous listeners, which each capture the activity.
    bindingPhoneBackView.setOnClickListener(null);
    bindingPhoneBackView = null;
    txtMenuView.setOnClickListener(null);
    txtMenuView = null;
    tvMoonMapView.setOnClickListener(null);
    tvMoonMapView = null;
    tvPlaneMapView.setOnClickListener(null);
    tvPlaneMapView = null;
  }
}
