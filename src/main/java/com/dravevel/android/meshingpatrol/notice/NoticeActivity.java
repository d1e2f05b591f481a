/*
 * Shows a two-page pager of message and notice lists under a sliding tab strip. Each page is a
 * NoticeFragment kept in noticeFragments and handed out by the inner adapter. Selecting a tab
 * reloads that page's fragment with type position + 1, and so does returning to the screen once a
 * tab has been selected. Every onResume also asks the server for counts. On a successful reply the
 * tab badges show the counts passed in the launching intent, so the reply only decides whether
 * badges appear. A static helper strips script and style blocks, tags and all whitespace from HTML
 * text.
 */
package com.dravevel.android.meshingpatrol.notice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.notice.entity.NoticeCountEntity;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.widget.HeadView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.notice_title)
    HeadView noticeTitle;
    @BindView(R.id.notice_slid_tab)
    SlidingTabLayout noticeSlidTab;
    @BindView(R.id.notice_pager)
    ViewPager noticePager;

    //fragment list
    public final List<NoticeFragment> noticeFragments = new ArrayList<>();
    //tab title
    public String[] noticeTitles = null;

    //pager adapter
    MyPagerAdapter mAdapter = null;
    /**
     * Badge counts read from the launching intent; zero leaves that tab without a badge.
     */
    int messageNum = 0;
    int noticeNum = 0;
    /**
     * Last selected tab index, reused by onResume to reload the same page.
     */
    int position = 0;
    /**
     * True until the first tab selection; while it holds, onResume reloads nothing and the
     * fragments rely on their own initial load.
     */
    boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        noticeTitle.setTitle("消息");

        messageNum = getIntent().getIntExtra("message", 0);
        noticeNum = getIntent().getIntExtra("notice", 0);
        // The adapter indexes this array by page, so it needs at least two entries, one per
        // fragment.
        noticeTitles = getResources().getStringArray(R.array.notice_titles);
        noticeFragments.add(new NoticeFragment());
        noticeFragments.add(new NoticeFragment());
        // The second tab's first page is of notices (type 2), also when it is reached by a swipe.
        noticeFragments.get(1).type = 2;
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        noticePager.setAdapter(mAdapter);
        // The tab strip builds its tabs from the pager's adapter titles, so the adapter is set
        // first.
        noticeSlidTab.setViewPager(noticePager);
        noticeSlidTab.setOnTabSelectListener(this);
    }


    public void getMessageCount() {
        RetrofitHelper.getApiService().getMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<NoticeCountEntity>() {
                               @Override
                               public void onSuccess(BaseResponse<NoticeCountEntity> value) {
                                   if (value.getCode() == 0 && ObjectUtils.isNotEmpty(value.getData())) {
                                       // Example: an intent with message=3 and notice=0 shows a
                                       // badge of 3 on the first tab only.
                                       if (messageNum != 0) {
                                           noticeSlidTab.showMsg(0, messageNum);
                                           noticeSlidTab.setMsgMargin(0, 70, 6);
                                       }

                                       if (noticeNum != 0) {
                                           noticeSlidTab.showMsg(1, noticeNum);
                                           noticeSlidTab.setMsgMargin(1, 80, 6);
                                       }
                                   }
                               }
                           }
                );
    }

    @Override
    public void onTabSelect(int position) {
        LogUtils.e(position + "-------------");
        isFirst = false;
        this.position = position;
        // Page 0 loads type 1 and page 1 loads type 2, matching the type set on the second
        // fragment in initView.
        noticeFragments.get(position).setMessage(position + 1);
    }

    @Override
    public void onTabReselect(int position) {

    }

    //pager adapter
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //fragment count
        @Override
        public int getCount() {
            // Two here, from the two fragments added in initView.
            return noticeFragments.size();
        }

        //title
        @Override
        public CharSequence getPageTitle(int position) {
            return noticeTitles[position];
        }

        //fragment entity
        @Override
        public Fragment getItem(int position) {
            return noticeFragments.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            noticeFragments.get(position).setMessage(position + 1);
        }
        // Runs on every resume, so the badges are checked again each time the screen returns.
        getMessageCount();

    }

    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String REGEX_HTML = "<[^>]+>";
    /**
     * Its first branch also matches the empty string, and replaceAll removes every whitespace
     * character, including spaces between words: "<p>a b</p>" ends as "ab".
     */
    private static final String REGEX_SPACE = "\\s*|\t|\r|\n";

    /**
     * 删除Html标签
     */
    public static String delHTMLTag(String htmlStr) {
        // Patterns are compiled on every call; htmlStr must not be null, as matcher would throw.
        Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
        return htmlStr.trim(); // 返回文本字符串
    }
}
