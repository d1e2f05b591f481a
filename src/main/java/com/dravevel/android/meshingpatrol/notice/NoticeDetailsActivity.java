/*
 * Shows one message or notice from the fields its launcher put in the intent: title, time and HTML
 * content in a web view, with the header chosen by type. Unless the status extra is "1", it then
 * tells the server that this item, by id and type, has been read, with a progress bar shown
 * meanwhile.
 */
package com.dravevel.android.meshingpatrol.notice;

import android.widget.TextView;

import butterknife.BindView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.web.ProgressWebView;
import com.example.tomasyb.baselib.web.WebUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticeDetailsActivity extends BaseActivity {

  @BindView(R.id.notice_details_title) HeadView noticeDetailsTitle;
  @BindView(R.id.notice_details_name) TextView noticeDetailsName;
  @BindView(R.id.notice_details_time) TextView noticeDetailsTime;
  @BindView(R.id.webView) ProgressWebView noticeDetailsContent;

  /**
   * 1 means a message; any other value gets the notice header.
   */
  int type = 1;
  String title = "";
  String time = "";
  String content = "";
  String status = "";
  String messageId = "";

  @Override
  public int getLayoutId() {
    return R.layout.activity_notice_details;
  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initView() {
    // An absent type falls back to 1, the message header.
    type = getIntent().getIntExtra("type", 1);

    title = getIntent().getStringExtra("title");
    time = getIntent().getStringExtra("time");
    content = getIntent().getStringExtra("content");
    status = getIntent().getStringExtra("status");
    messageId = getIntent().getStringExtra("id");

    noticeDetailsTitle.setTitle(type == 1 ? "消息详情" : "通知详情");
    noticeDetailsName.setText(title);
    noticeDetailsTime.setText(time);
    // The content goes through WebUtils.getNewContent before loading, with UTF-8 given in the MIME
    // type.
    noticeDetailsContent.loadData(WebUtils.getNewContent(content), "text/html; charset=UTF-8", null);

    // only unread messages are marked as read
    if (!ObjectUtils.isNotEmpty(status) || !"1".equals(status)) {
      saveMessageStatus();
    }
  }

  /**
   * 把消息改成已读
   */
  public void saveMessageStatus() {

    // The type goes to the server as a string, e.g. 2 becomes "2".
    RetrofitHelper.getApiService().saveMessageReadStatus(messageId, "" + type)
        .compose(ProgressUtils.applyProgressBar(this, true))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver() {
                     @Override
                     public void onSuccess(BaseResponse value) {
                       value.getCode();
                     }
                   }
        );
  }
}
