/*
 * Finds the fragment's list, no-data frame and refresh layout by id within the given root view,
 * stores them in its fields and clears those fields on unbind. Each required lookup fails at once
 * if the view is absent or of another type.
 */
package com.dravevel.android.meshingpatrol.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.fragmentNoticeRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_notice_recycler, "field 'fragmentNoticeRecycler'", RecyclerView.class);
    target.frameNoData = Utils.findRequiredViewAsType(source, R.id.frame_no_data, "field 'frameNoData'", FrameLayout.class);
    target.swipeNotice = Utils.findRequiredViewAsType(source, R.id.swipe_notice, "field 'swipeNotice'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // A second unbind throws, because the first already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentNoticeRecycler = null;
    target.frameNoData = null;
    target.swipeNotice = null;
  }
}
