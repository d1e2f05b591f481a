/*
 * Connects EventUploadActivity's annotated fields to views found under a root view and sends
 * clicks on the address, type, upload and station views to onViewClicked. The one-argument
 * constructor uses the activity's decor view as the root. Each clickable view is kept in a field
 * so unbind can detach its listener. unbind nulls every bound field and listener, and calling it a
 * second time throws IllegalStateException.
 */
package com.dravevel.android.meshingpatrol.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;

public class EventUploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already cleared.
   */
  private EventUploadActivity target;

  /**
   * The four view fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131296453;

  private View view2131296463;

  private View view2131296464;

  private View view2131296335;

  @UiThread
  public EventUploadActivity_ViewBinding(EventUploadActivity target) {
    // Looks up views under the decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventUploadActivity_ViewBinding(final EventUploadActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has the wrong type, and the
    // exception message names the field.
    target.mineHead = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mineHead'", HeadView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.event_address, "field 'eventAddress' and method 'onViewClicked'");
    target.eventAddress = Utils.castView(view, R.id.event_address, "field 'eventAddress'", TextView.class);
    view2131296453 = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after another, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_type, "field 'eventType' and method 'onViewClicked'");
    target.eventType = Utils.castView(view, R.id.event_type, "field 'eventType'", TextView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContentYan = Utils.findRequiredViewAsType(source, R.id.tv_content_yan, "field 'tvContentYan'", TextView.class);
    target.eventRecycler = Utils.findRequiredViewAsType(source, R.id.event_recycler, "field 'eventRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.event_upload, "field 'eventUpload' and method 'onViewClicked'");
    target.eventUpload = Utils.castView(view, R.id.event_upload, "field 'eventUpload'", TextView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.belayStationId, "field 'belayStationId' and method 'onViewClicked'");
    target.belayStationId = Utils.castView(view, R.id.belayStationId, "field 'belayStationId'", TextView.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.eventContent = Utils.findRequiredViewAsType(source, R.id.event_content, "field 'eventContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventUploadActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineHead = null;
    target.eventTitle = null;
    target.eventAddress = null;
    target.eventType = null;
    target.tvContentYan = null;
    target.eventRecycler = null;
    target.eventUpload = null;
    target.belayStationId = null;
    target.eventContent = null;

    // Detaching the listeners stops these views from calling back into the activity after unbind.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
