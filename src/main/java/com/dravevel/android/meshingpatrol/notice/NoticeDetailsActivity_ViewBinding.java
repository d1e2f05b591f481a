/*
 * Finds the detail screen's header, name and time texts and web view by id, stores them in the
 * activity's fields and clears those fields on unbind. Each required lookup fails at once if the
 * view is absent or of another type.
 */
package com.dravevel.android.meshingpatrol.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.web.ProgressWebView;
import com.example.tomasyb.baselib.widget.HeadView;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;

  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    // With no root given, lookups run in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target, View source) {
    this.target = target;

    target.noticeDetailsTitle = Utils.findRequiredViewAsType(source, R.id.notice_details_title, "field 'noticeDetailsTitle'", HeadView.class);
    target.noticeDetailsName = Utils.findRequiredViewAsType(source, R.id.notice_details_name, "field 'noticeDetailsName'", TextView.class);
    target.noticeDetailsTime = Utils.findRequiredViewAsType(source, R.id.notice_details_time, "field 'noticeDetailsTime'", TextView.class);
    // The view with id webView is stored as noticeDetailsContent.
    target.noticeDetailsContent = Utils.findRequiredViewAsType(source, R.id.webView, "field 'noticeDetailsContent'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeDetailsTitle = null;
    target.noticeDetailsName = null;
    target.noticeDetailsTime = null;
    target.noticeDetailsContent = null;
  }
}
