/*
 * Connects DownloadActivity to its layout. It fills the title, the two date labels and the submit
 * button from the given root view, and sends clicks on the submit button and on both date rows to
 * onViewClicked. It keeps each clicked view so unbind can later detach the listeners and clear the
 * fields.
 */
package com.dravevel.android.meshingpatrol.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View viewDownloadSubmit;

  private View viewDownloadStartTimeLl;

  private View viewDownloadEndTimeLl;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    target.downloadTitle = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'downloadTitle'", HeadView.class);
    target.downloadStartTime = Utils.findRequiredViewAsType(source, R.id.download_start_time, "field 'downloadStartTime'", TextView.class);
    target.downloadEndTime = Utils.findRequiredViewAsType(source, R.id.download_end_time, "field 'downloadEndTime'", TextView.class);
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in the error. The same view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.download_submit, "field 'downloadSubmit' and method 'onViewClicked'");
    target.downloadSubmit = Utils.castView(view, R.id.download_submit, "field 'downloadSubmit'", Button.class);
    viewDownloadSubmit = view;
    // Butter Knife's debouncing listener drops a click that arrives too soon after an accepted
    // one, which limits repeated taps from reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date rows have no field; they are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.download_start_time_ll, "method 'onViewClicked'");
    viewDownloadStartTimeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_end_time_ll, "method 'onViewClicked'");
    viewDownloadEndTimeLl = view;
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
    DownloadActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadTitle = null;
    target.downloadStartTime = null;
    target.downloadEndTime = null;
    target.downloadSubmit = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    viewDownloadSubmit.setOnClickListener(null);
    viewDownloadSubmit = null;
    viewDownloadStartTimeLl.setOnClickListener(null);
    viewDownloadStartTimeLl = null;
    viewDownloadEndTimeLl.setOnClickListener(null);
    viewDownloadEndTimeLl = null;
  }
}
