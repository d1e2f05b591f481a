/*
 * Connects the subsidy screen's views to a MineMoneyActivity and sends taps on four views to its
 * onViewClicked. The constructor stores ten views into the activity's fields and keeps its own
 * reference to each of the four clickable views. Two of those, the summary rows, are bound only
 * for clicks and get no activity field. unbind reverses both steps and can run only once.
 */
package com.dravevel.android.meshingpatrol.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;

public class MineMoneyActivity_ViewBinding implements Unbinder {
  private MineMoneyActivity target;

  /**
   * These four fields keep the clickable views only so unbind can detach their listeners.
   */
  private View view2131296711;

  private View view2131296387;

  private View view2131296632;

  private View view2131296633;

  @UiThread
  public MineMoneyActivity_ViewBinding(MineMoneyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMoneyActivity_ViewBinding(final MineMoneyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException here, with the quoted
    // text naming the member that needed the view.
    view = Utils.findRequiredView(source, R.id.mine_date_img, "field 'mineDateImg' and method 'onViewClicked'");
    target.mineDateImg = Utils.castView(view, R.id.mine_date_img, "field 'mineDateImg'", ImageView.class);
    view2131296711 = view;
    // The debouncing listener ignores a tap that arrives right after another, so one quick double
    // tap triggers a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineCheckTitle = Utils.findRequiredViewAsType(source, R.id.mine_check_title, "field 'mineCheckTitle'", TextView.class);
    target.mineMoneyDate = Utils.findRequiredViewAsType(source, R.id.mine_money_date, "field 'mineMoneyDate'", TextView.class);
    target.mineMoneyName = Utils.findRequiredViewAsType(source, R.id.mine_money_name, "field 'mineMoneyName'", TextView.class);
    target.mineMoneyJob = Utils.findRequiredViewAsType(source, R.id.mine_money_job, "field 'mineMoneyJob'", TextView.class);
    target.mineMoneyImage = Utils.findRequiredViewAsType(source, R.id.mine_money_image, "field 'mineMoneyImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_work_line_month, "field 'checkWorkLineMonth' and method 'onViewClicked'");
    target.checkWorkLineMonth = Utils.castView(view, R.id.check_work_line_month, "field 'checkWorkLineMonth'", CenterDrawableTextView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
    target.moneyCurrMonth = Utils.findRequiredViewAsType(source, R.id.money_curr_month, "field 'moneyCurrMonth'", TextView.class);
    target.moneyPreMonth = Utils.findRequiredViewAsType(source, R.id.money_pre_month, "field 'moneyPreMonth'", TextView.class);
    // The summary rows are fetched only to attach the click handler, and onViewClicked tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.ll_mine_money_curr, "method 'onViewClicked'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_money_pre, "method 'onViewClicked'");
    view2131296633 = view;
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
    MineMoneyActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineDateImg = null;
    target.mineCheckTitle = null;
    target.mineMoneyDate = null;
    target.mineMoneyName = null;
    target.mineMoneyJob = null;
    target.mineMoneyImage = null;
    target.checkWorkLineMonth = null;
    target.moneyTotal = null;
    target.moneyCurrMonth = null;
    target.moneyPreMonth = null;

    // Detaching the listeners removes these views' hold on the anonymous listeners, which capture
    // the activity.
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
  }
}
