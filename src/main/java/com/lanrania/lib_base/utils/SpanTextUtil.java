/*
 * Turns a plain string into styled text where chosen substrings are coloured and tappable.
 * getSpanText wraps the text in one SpannableStringBuilder and passes it to setClickableSpan once
 * for each search string. Each call finds that string's first literal occurrence and adds a colour
 * span and a click span over it. A tap reports the matched string back through ICallback.
 */
package com.lanrania.lib_base.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Span文本:
 * 比如文本《ECPM计算方式和用户隐私协议》，要求点击指定文字项，要做出对应的处理响应<br>
 */
public class SpanTextUtil {

    /**
     * 获取 span点击
     * @param originText 原文本
     * @param findStrs 需要查找的字符串数组
     * @param spanTextColorString 将显示的文本颜色值 上面的字符串将按照这个颜色显示 例如 "#5383CC"
     * @param callback 点击事件回调 回调将返回点击事件对应的 findStrs 数组中的某个字符串内容
     */
    public static CharSequence getSpanText(String originText, String[] findStrs, String spanTextColorString, ICallback callback) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(originText);
        // A null or empty array returns the text with no spans at all.
        if (findStrs != null && findStrs.length != 0) {
            for (String str : findStrs) {
                setClickableSpan(str, spanTextColorString, spannableString, callback);
            }
        }
        // Click spans only react to taps when the TextView routes touches to spans, for example
        // through LinkMovementMethod.
        return spannableString;
    }


    private static void setClickableSpan(final String findStr, String spanTextColorString, SpannableStringBuilder textStyle, ICallback callback) {
        if (findStr == null || textStyle == null) return;
        // LITERAL makes characters like "." or "(" in findStr match as plain text rather than as
        // regex syntax.
        Pattern pattern = Pattern.compile(findStr, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(textStyle);
        // Only the first occurrence gets spans; if the string is absent, nothing is added for it.
        if (!matcher.find()) return;
        int start = matcher.start();
        int end = matcher.end();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With a null callback the text is still coloured, but taps do nothing.
                if (callback != null) {
                    callback.onClick(findStr);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 是否显示下划线
                ds.setUnderlineText(false);
            }
        };

        int spanTextColor;
        // An unparsable or null colour string makes parseColor throw, and the code falls back to
        // white.
        try {
            spanTextColor = Color.parseColor(spanTextColorString);
        } catch (Exception e) {
            e.printStackTrace();
            spanTextColor = Color.WHITE;
        }

        // 颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(spanTextColor);

        // 添加span
        textStyle.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Exclusive-inclusive means text inserted directly after the match would extend the click
        // span but not the colour span.
        textStyle.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    public interface ICallback {
        /**
         * @param findStr 被点击的字符串 即 findStrs 数组中对应的某个字符串内容
         */
        void onClick(String findStr);
    }
}
