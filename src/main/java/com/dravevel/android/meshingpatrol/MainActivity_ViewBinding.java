/*
 * Binds MainActivity's views by id into its fields and wires the clickable ones to onViewClicked,
 * in one constructor pass over the source view; unbind reverses it. Each required lookup throws
 * with the quoted description if the layout lacks that id, and each cast throws if the view has
 * another type, so the layout and the activity's field types must match. Views that are only
 * clicked, not stored in the activity, are kept solely in this binding's fields. unbind clears the
 * target first, nulls every activity field and detaches every listener, and may run only once.
 */
package com.dravevel.android.meshingpatrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and sends every click of its tiles to onViewClicked. The view fields
 * keep each clickable view so unbind can detach its listener.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null to detect a second call.
   */
  private MainActivity target;

  /**
   * One field per clickable view, twenty in all, so unbind can remove each listener; views without
   * a listener have no field here.
   */
  private View viewImagePostion;

  private View viewMainReportEvent;

  private View viewMainEventList;

  private View viewMainPay;

  private View viewMainWriteDairy;

  private View viewMainDairyList;

  private View viewMainCheckInfo;

  private View viewMainCheckLevel;

  private View viewMainCheckSign;

  private View viewMainMine;

  private View viewMainEmergencyReport;

  private View viewMainFutureLl;

  private View viewMainReportManager;

  private View viewMainFinishLl;

  private View viewMainTodayLl;

  private View viewMainMissingLl;

  private View viewMainFlMessage;

  private View viewLlMineDownLoad;

  private View viewMainUpload;

  private View viewMainDownload;

  /**
   * Must run on the main thread once the activity's content view is set, since it reads views from
   * the window.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a source view the window's decor view is searched, so the ids may sit anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Set before any lookup, so unbind's null check holds from here on.
    this.target = target;

    View view;
    // Looked up and cast in one step. It gets no listener, so no binding field keeps it.
    target.swipeMain = Utils.findRequiredViewAsType(source, R.id.swipe_main, "field 'swipeMain'", SwipeRefreshLayout.class);
    // The description string is used only in the exception message when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.image_postion, "field 'imagePostion' and method 'onViewClicked'");
    // castView checks the found view against ImageView before it is stored in the activity field.
    target.imagePostion = Utils.castView(view, R.id.image_postion, "field 'imagePostion'", ImageView.class);
    viewImagePostion = view;
    // ButterKnife's debouncing uses one static flag shared by all such listeners. After a click
    // the flag stays off until a posted runnable turns it back on, so a second click on any
    // debounced view before then is dropped: two tiles tapped together lead to a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view passes itself, so onViewClicked must tell the tiles apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, keep and listen steps repeat for each clickable field; only the id, the
    // type and the description change.
    view = Utils.findRequiredView(source, R.id.main_report_event, "field 'mainReportEvent' and method 'onViewClicked'");
    target.mainReportEvent = Utils.castView(view, R.id.main_report_event, "field 'mainReportEvent'", LinearLayout.class);
    viewMainReportEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_event_list, "field 'mainEventList' and method 'onViewClicked'");
    target.mainEventList = Utils.castView(view, R.id.main_event_list, "field 'mainEventList'", LinearLayout.class);
    viewMainEventList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_pay, "field 'mainPay' and method 'onViewClicked'");
    target.mainPay = Utils.castView(view, R.id.main_pay, "field 'mainPay'", LinearLayout.class);
    viewMainPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_write_dairy, "field 'mainWriteDairy' and method 'onViewClicked'");
    target.mainWriteDairy = Utils.castView(view, R.id.main_write_dairy, "field 'mainWriteDairy'", LinearLayout.class);
    viewMainWriteDairy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_dairy_list, "field 'mainDairyList' and method 'onViewClicked'");
    target.mainDairyList = Utils.castView(view, R.id.main_dairy_list, "field 'mainDairyList'", LinearLayout.class);
    viewMainDairyList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_check_info, "field 'mainCheckInfo' and method 'onViewClicked'");
    target.mainCheckInfo = Utils.castView(view, R.id.main_check_info, "field 'mainCheckInfo'", LinearLayout.class);
    viewMainCheckInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only TextViews: bound to activity fields, with no click handling.
    target.mainAreaFinish = Utils.findRequiredViewAsType(source, R.id.main_area_finish, "field 'mainAreaFinish'", TextView.class);
    target.mainAreaUnFinish = Utils.findRequiredViewAsType(source, R.id.main_area_un_finish, "field 'mainAreaUnFinish'", TextView.class);
    target.mainTodaySignStatus = Utils.findRequiredViewAsType(source, R.id.main_today_sign_status, "field 'mainTodaySignStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_check_level, "field 'mainCheckLevel' and method 'onViewClicked'");
    // Unlike the LinearLayout tiles around it, this one is cast to TextView, so its layout view
    // must be a TextView.
    target.mainCheckLevel = Utils.castView(view, R.id.main_check_level, "field 'mainCheckLevel'", TextView.class);
    viewMainCheckLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_check_sign, "field 'mainCheckSign' and method 'onViewClicked'");
    target.mainCheckSign = Utils.castView(view, R.id.main_check_sign, "field 'mainCheckSign'", LinearLayout.class);
    viewMainCheckSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Count and status labels the activity fills in. Each lookup here is independent of the
    // others, so their order does not matter.
    target.mainMissing = Utils.findRequiredViewAsType(source, R.id.main_missing, "field 'mainMissing'", TextView.class);
    target.mainFuture = Utils.findRequiredViewAsType(source, R.id.main_future, "field 'mainFuture'", TextView.class);
    target.mainToday = Utils.findRequiredViewAsType(source, R.id.main_today, "field 'mainToday'", TextView.class);
    target.mainEnd = Utils.findRequiredViewAsType(source, R.id.main_end, "field 'mainEnd'", TextView.class);
    target.mainMessage = Utils.findRequiredViewAsType(source, R.id.main_message, "field 'mainMessage'", TextView.class);
    target.mainDownloadCount = Utils.findRequiredViewAsType(source, R.id.main_download_count, "field 'mainDownloadCount'", TextView.class);
    target.mainUploadCount = Utils.findRequiredViewAsType(source, R.id.main_upload_count, "field 'mainUploadCount'", TextView.class);
    // Found but neither cast nor stored in the activity, since only a method is bound; the view
    // lives on only in viewMainMine until unbind.
    view = Utils.findRequiredView(source, R.id.main_mine, "method 'onViewClicked'");
    viewMainMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_emergency_report, "method 'onViewClicked'");
    viewMainEmergencyReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_future_ll, "method 'onViewClicked'");
    viewMainFutureLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_report_manager, "method 'onViewClicked'");
    viewMainReportManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_finish_ll, "method 'onViewClicked'");
    viewMainFinishLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_today_ll, "method 'onViewClicked'");
    viewMainTodayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_missing_ll, "method 'onViewClicked'");
    viewMainMissingLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_fl_message, "method 'onViewClicked'");
    viewMainFlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_down_load, "method 'onViewClicked'");
    viewLlMineDownLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_upload, "method 'onViewClicked'");
    viewMainUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The twentieth listener; unbind detaches the same twenty views.
    view = Utils.findRequiredView(source, R.id.main_download, "method 'onViewClicked'");
    viewMainDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before the rest, so a second unbind finds null and throws
    // IllegalStateException.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's twenty fields are nulled; the views themselves stay in the view tree.
    target.swipeMain = null;
    target.imagePostion = null;
    target.mainReportEvent = null;
    target.mainEventList = null;
    target.mainPay = null;
    target.mainWriteDairy = null;
    target.mainDairyList = null;
    target.mainCheckInfo = null;
    target.mainAreaFinish = null;
    target.mainAreaUnFinish = null;
    target.mainTodaySignStatus = null;
    target.mainCheckLevel = null;
    target.mainCheckSign = null;
    target.mainMissing = null;
    target.mainFuture = null;
    target.mainToday = null;
    target.mainEnd = null;
    target.mainMessage = null;
    target.mainDownloadCount = null;
    target.mainUploadCount = null;

    // Listeners are removed before the fields are dropped, so clicks after unbind no longer reach
    // the activity.
    viewImagePostion.setOnClickListener(null);
    viewImagePostion = null;
    viewMainReportEvent.setOnClickListener(null);
    viewMainReportEvent = null;
    viewMainEventList.setOnClickListener(null);
    viewMainEventList = null;
    viewMainPay.setOnClickListener(null);
    viewMainPay = null;
    viewMainWriteDairy.setOnClickListener(null);
    viewMainWriteDairy = null;
    viewMainDairyList.setOnClickListener(null);
    viewMainDairyList = null;
    viewMainCheckInfo.setOnClickListener(null);
    viewMainCheckInfo = null;
    viewMainCheckLevel.setOnClickListener(null);
    viewMainCheckLevel = null;
    viewMainCheckSign.setOnClickListener(null);
    viewMainCheckSign = null;
    viewMainMine.setOnClickListener(null);
    viewMainMine = null;
    viewMainEmergencyReport.setOnClickListener(null);
    viewMainEmergencyReport = null;
    viewMainFutureLl.setOnClickListener(null);
    viewMainFutureLl = null;
    viewMainReportManager.setOnClickListener(null);
    viewMainReportManager = null;
    viewMainFinishLl.setOnClickListener(null);
    viewMainFinishLl = null;
    viewMainTodayLl.setOnClickListener(null);
    viewMainTodayLl = null;
    viewMainMissingLl.setOnClickListener(null);
    viewMainMissingLl = null;
    viewMainFlMessage.setOnClickListener(null);
    viewMainFlMessage = null;
    viewLlMineDownLoad.setOnClickListener(null);
    viewLlMineDownLoad = null;
    viewMainUpload.setOnClickListener(null);
    viewMainUpload = null;
    viewMainDownload.setOnClickListener(null);
    viewMainDownload = null;
  }
}
