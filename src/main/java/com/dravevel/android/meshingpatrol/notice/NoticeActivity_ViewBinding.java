/*
 * Looks up the activity's title bar, tab strip and pager by id, stores them in its fields and
 * nulls those fields on unbind. Each lookup fails at once if the view is absent or of another
 * type.
 */
package com.dravevel.android.meshingpatrol.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.widget.HeadView;
import com.flyco.tablayout.SlidingTabLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Without a given root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", HeadView.class);
    target.noticeSlidTab = Utils.findRequiredViewAsType(source, R.id.notice_slid_tab, "field 'noticeSlidTab'", SlidingTabLayout.class);
    target.noticePager = Utils.findRequiredViewAsType(source, R.id.notice_pager, "field 'noticePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // Unbinding twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitle = null;
    target.noticeSlidTab = null;
    target.noticePager = null;
  }
}
