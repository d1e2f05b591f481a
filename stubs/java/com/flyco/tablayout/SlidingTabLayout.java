// Stand-in for FlycoTabLayout's SlidingTabLayout: equal-width tabs over a ViewPager, titled by its adapter, underlined at the current page, with number badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub extends LinearLayout, so its tabs never scroll, unlike FlycoTabLayout's
 * SlidingTabLayout, which extends HorizontalScrollView.
 */
public class SlidingTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF24AD9D;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TabView> mTabs = new ArrayList<>();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrent;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // This stub reads none of the tl_ XML attributes, such as colours and indicator sizes,
        // that the library's constructor reads; colours come from the fixed constants above.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * One tab per page of the pager's adapter (set beforehand); the tabs then follow the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        mTabs.clear();
        // This stub dereferences the pager and its adapter without a check, so a missing adapter
        // ends in a NullPointerException; the library throws IllegalStateException for a null
        // pager or adapter.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TabView tab = new TabView(getContext(), viewPager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Shows a badge on the tab: the number, or a plain dot when num is 0 or less.
     */
    public void showMsg(int position, int num) {
        TabView tab = mTabs.get(position);
        tab.mBadge.setText(num > 0 ? String.valueOf(num) : "");
        tab.mDot = num <= 0;
        tab.mBadge.setVisibility(VISIBLE);
        tab.requestLayout();
    }

    /**
     * Places the badge leftPadding dp right of the title's right edge (at most up to the tab's
     * right edge) and bottomPadding dp above the title's top edge.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TabView tab = mTabs.get(position);
        tab.mMsgLeft = dp(leftPadding);
        tab.mMsgBottom = dp(bottomPadding);
        tab.requestLayout();
    }

    private void select(int position) {
        mCurrent = position;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mTitle.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrent < mTabs.size()) {
            View tab = mTabs.get(mCurrent);
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2), tab.getRight() - inset, getHeight(), mIndicatorPaint);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class TabView extends FrameLayout {
        final TextView mTitle;
        final TextView mBadge;
        boolean mDot;
        int mMsgLeft;
        int mMsgBottom;

        TabView(Context context, CharSequence title) {
            super(context);
            setClipChildren(false);
            mTitle = new TextView(context);
            mTitle.setText(title);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTitle.setGravity(Gravity.CENTER);
            addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mBadge = new TextView(context);
            mBadge.setTextColor(Color.WHITE);
            mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mBadge.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFF3B30);
            background.setCornerRadius(dp(9));
            mBadge.setBackground(background);
            mBadge.setVisibility(GONE);
            addView(mBadge, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mDot) {
                mBadge.setMinWidth(0);
                mBadge.setMinHeight(0);
                mBadge.setPadding(0, 0, 0, 0);
                mBadge.getLayoutParams().width = dp(8);
                mBadge.getLayoutParams().height = dp(8);
            } else {
                mBadge.setMinWidth(dp(18));
                mBadge.setMinHeight(dp(18));
                mBadge.setPadding(dp(5), 0, dp(5), 0);
                mBadge.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mBadge.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Kept inside the tab, which is narrower than the library's tabs.
            int x = Math.min(mTitle.getRight() + mMsgLeft, getWidth() - mBadge.getMeasuredWidth());
            int y = mTitle.getTop() - mMsgBottom;
            mBadge.layout(x, y, x + mBadge.getMeasuredWidth(), y + mBadge.getMeasuredHeight());
        }
    }
}
