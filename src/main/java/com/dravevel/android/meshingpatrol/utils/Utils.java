/*
 * Builds colored text spans for TextViews.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * 文字工具类
 */
public class Utils {

    /**
     * 设置文字部分颜色：[start, end) 的字符显示为 color
     */
    public static CharSequence setContentTextColor(String text, int color, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // The range is [start, end), so with "共3条", start 1 and end 2, only "3" is colored.
        // Indexes outside the text make setSpan throw. With EXCLUSIVE_INCLUSIVE, text inserted at
        // the end takes the color but text inserted at the start does not.
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
}
