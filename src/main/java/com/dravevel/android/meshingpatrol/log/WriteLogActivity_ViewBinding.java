/*
 * Connects WriteLogActivity's annotated fields to the views with matching ids and routes clicks on
 * the date row and the upload button to onViewClicked. The constructor must run after the
 * activity's layout is set, since every lookup requires its view to exist. unbind clears those
 * fields and detaches both click listeners; it may run only once per binding.
 */
package com.dravevel.android.meshingpatrol.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;

public class WriteLogActivity_ViewBinding implements Unbinder {
  private WriteLogActivity target;

  private View writeLogTimeLlView;

  private View writeLogUploadView;

  @UiThread
  public WriteLogActivity_ViewBinding(WriteLogActivity target) {
    // Looks views up from the window's decor view, so it finds views across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteLogActivity_ViewBinding(final WriteLogActivity target, View source) {
    this.target = target;

    View view;
    target.writeLogHead = Utils.findRequiredViewAsType(source, R.id.write_log_head, "field 'writeLogHead'", HeadView.class);
    target.writeLogTime = Utils.findRequiredViewAsType(source, R.id.write_log_time, "field 'writeLogTime'", TextView.class);
    // Required lookups throw when the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.write_log_time_ll, "field 'writeLogTimeLl' and method 'onViewClicked'");
    target.writeLogTimeLl = Utils.castView(view, R.id.write_log_time_ll, "field 'writeLogTimeLl'", LinearLayout.class);
    writeLogTimeLlView = view;
    // Debouncing collapses rapid repeated taps, so one tap opens a single picker or upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.writeLogRecycler = Utils.findRequiredViewAsType(source, R.id.write_log_recycler, "field 'writeLogRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.write_log_upload, "field 'writeLogUpload' and method 'onViewClicked'");
    target.writeLogUpload = Utils.castView(view, R.id.write_log_upload, "field 'writeLogUpload'", TextView.class);
    writeLogUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.writeLogLl = Utils.findRequiredViewAsType(source, R.id.write_log_ll, "field 'writeLogLl'", LinearLayout.class);
    target.eventContent = Utils.findRequiredViewAsType(source, R.id.event_content, "field 'eventContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteLogActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeLogHead = null;
    target.writeLogTime = null;
    target.writeLogTimeLl = null;
    target.writeLogRecycler = null;
    target.writeLogUpload = null;
    target.writeLogLl = null;
    target.eventContent = null;

    // Listeners are detached so the views no longer reach the activity after unbinding.
    writeLogTimeLlView.setOnClickListener(null);
    writeLogTimeLlView = null;
    writeLogUploadView.setOnClickListener(null);
    writeLogUploadView = null;
  }
}
