/*
 * Finds the activity's views by ID, assigns them to its fields, and routes both map-type toggles
 * to onViewClicked. unbind undoes this by nulling the fields and detaching the click listeners.
 */
package com.dravevel.android.meshingpatrol.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;
import com.tianditu.android.maps.MapView;

public class AddressChooseActivity_ViewBinding implements Unbinder {
  /**
   * This is cleared by unbind, and it doubles as the marker that binding has already been
   * released.
   */
  private AddressChooseActivity target;

  /**
   * The toggle views are kept here so that unbind can remove the listeners attached to them.
   */
  private View tvMoonMapView;
  private View tvPlaneMapView;

  @UiThread
  public AddressChooseActivity_ViewBinding(AddressChooseActivity target) {
    // The one-argument form binds against the activity's decor view, which contains the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressChooseActivity_ViewBinding(final AddressChooseActivity target, View source) {
    this.target = target;

    View view;
    target.addressChooseHead = Utils.findRequiredViewAsType(source, R.id.address_choose_head, "field 'addressChooseHead'", HeadView.class);
    target.addressChooseName = Utils.findRequiredViewAsType(source, R.id.address_choose_name, "field 'addressChooseName'", TextView.class);
    target.addressChooseMap = Utils.findRequiredViewAsType(source, R.id.address_choose_map, "field 'addressChooseMap'", MapView.class);
    // The description names both the field and the method, so a missing view fails with a message
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_moon_map, "field 'tvMoonMap' and method 'onViewClicked'");
    target.tvMoonMap = Utils.castView(view, R.id.tv_moon_map, "field 'tvMoonMap'", TextView.class);
    tvMoonMapView = view;
    // DebouncingOnClickListener suppresses rapid duplicate clicks before forwarding one to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plane_map, "field 'tvPlaneMap' and method 'onViewClicked'");
    target.tvPlaneMap = Utils.castView(view, R.id.tv_plane_map, "field 'tvPlaneMap'", TextView.class);
    tvPlaneMapView = view;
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
    AddressChooseActivity target = this.target;
    // A second unbind throws rather than silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressChooseHead = null;
    target.addressChooseName = null;
    target.addressChooseMap = null;
    target.tvMoonMap = null;
    target.tvPlaneMap = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    tvMoonMapView.setOnClickListener(null);
    tvMoonMapView = null;
    tvPlaneMapView.setOnClickListener(null);
    tvPlaneMapView = null;
  }
}
