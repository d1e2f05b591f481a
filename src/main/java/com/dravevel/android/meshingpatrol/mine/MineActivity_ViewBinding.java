/*
 * Connects MineActivity's annotated fields to views looked up in a source view, routes clicks from
 * five views to onViewClicked, and undoes all of this in unbind. The constructor resolves each id
 * and casts the view to the field's declared type. For every clickable view it keeps the View in
 * one of the view2131296... fields so its listener can be detached later. unbind can run only
 * once; afterwards the activity's bound fields are null.
 */
package com.dravevel.android.meshingpatrol.mine;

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
import com.example.tomasyb.baselib.widget.HeadView;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View view2131296709;

  private View view2131296719;

  private View view2131296720;

  private View view2131296718;

  private View view2131296710;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // The window's decor view is the search root, so any id in the activity's content can be
    // resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.mineHead = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mineHead'", HeadView.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
    target.mineJob = Utils.findRequiredViewAsType(source, R.id.mine_job, "field 'mineJob'", TextView.class);
    target.mineImage = Utils.findRequiredViewAsType(source, R.id.mine_image, "field 'mineImage'", ImageView.class);
    target.mineVersion = Utils.findRequiredViewAsType(source, R.id.mine_version, "field 'mineVersion'", TextView.class);
    // For clickable views the lookup and the cast are split so the same View instance can be both
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.mine_check_version, "field 'mineCheckVersion' and method 'onViewClicked'");
    target.mineCheckVersion = Utils.castView(view, R.id.mine_check_version, "field 'mineCheckVersion'", LinearLayout.class);
    view2131296709 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // processed the current one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineCache = Utils.findRequiredViewAsType(source, R.id.mine_cache, "field 'mineCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_clear_cache, "field 'mineClearCache' and method 'onViewClicked'");
    target.mineClearCache = Utils.castView(view, R.id.mine_clear_cache, "field 'mineClearCache'", LinearLayout.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_logout, "field 'mineLogout' and method 'onViewClicked'");
    target.mineLogout = Utils.castView(view, R.id.mine_logout, "field 'mineLogout'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get only a listener. MineActivity has no field for them, so nothing is
    // assigned to target.
    view = Utils.findRequiredView(source, R.id.mine_modify_pwd, "method 'onViewClicked'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_line_money, "method 'onViewClicked'");
    view2131296718 = view;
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
    MineActivity target = this.target;
    // target is cleared first, so a second call throws here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the released views.
    target.mineHead = null;
    target.mineName = null;
    target.mineJob = null;
    target.mineImage = null;
    target.mineVersion = null;
    target.mineCheckVersion = null;
    target.mineCache = null;
    target.mineClearCache = null;
    target.mineLogout = null;

    // Each anonymous listener captures target, so the listeners are removed from the stored views
    // and those views no longer keep the activity reachable.
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
  }
}
