/*
 * Connects MineCheckActivity's annotated fields to views found in a source view, and forwards
 * clicks on the back image and the month label to its onViewClicked. The constructor does every
 * lookup at once. unbind reverses this by clearing those fields and detaching the two listeners,
 * and it can succeed only once.
 */
package com.dravevel.android.meshingpatrol.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;

public class MineCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private MineCheckActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View mineCheckImgView;
  private View mineCheckTimeView;

  @UiThread
  public MineCheckActivity_ViewBinding(MineCheckActivity target) {
    // Binds against the activity's whole window, so every id is looked up under its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCheckActivity_ViewBinding(final MineCheckActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup raises an error carrying this description string if the id is not found.
    // The same view is then cast for the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.mine_check_img, "field 'mineCheckImg' and method 'onViewClicked'");
    target.mineCheckImg = Utils.castView(view, R.id.mine_check_img, "field 'mineCheckImg'", ImageView.class);
    mineCheckImgView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mineCheckTitle = Utils.findRequiredViewAsType(source, R.id.mine_check_title, "field 'mineCheckTitle'", TextView.class);
    target.mineCheckInfo = Utils.findRequiredViewAsType(source, R.id.mine_check_info, "field 'mineCheckInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_check_time, "field 'mineCheckTime' and method 'onViewClicked'");
    target.mineCheckTime = Utils.castView(view, R.id.mine_check_time, "field 'mineCheckTime'", TextView.class);
    mineCheckTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mineCheckFinish = Utils.findRequiredViewAsType(source, R.id.mine_check_finish, "field 'mineCheckFinish'", TextView.class);
    target.mineCheckLeave = Utils.findRequiredViewAsType(source, R.id.mine_check_leave, "field 'mineCheckLeave'", TextView.class);
    target.mineCheckStay = Utils.findRequiredViewAsType(source, R.id.mine_check_stay, "field 'mineCheckStay'", TextView.class);
    target.mineCheckRecycler = Utils.findRequiredViewAsType(source, R.id.mine_check_recycler, "field 'mineCheckRecycler'", RecyclerView.class);
    target.frameNoData = Utils.findRequiredViewAsType(source, R.id.frame_no_data, "field 'frameNoData'", FrameLayout.class);
    target.tvNoFinish = Utils.findRequiredViewAsType(source, R.id.tv_no_finish, "field 'tvNoFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCheckActivity target = this.target;
    // The target is nulled before any field is cleared, so a second unbind fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineCheckImg = null;
    target.mineCheckTitle = null;
    target.mineCheckInfo = null;
    target.mineCheckTime = null;
    target.mineCheckFinish = null;
    target.mineCheckLeave = null;
    target.mineCheckStay = null;
    target.mineCheckRecycler = null;
    target.frameNoData = null;
    target.tvNoFinish = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    mineCheckImgView.setOnClickListener(null);
    mineCheckImgView = null;
    mineCheckTimeView.setOnClickListener(null);
    mineCheckTimeView = null;
  }
}
