/*
 * Extends ProgressWebView with only the XML-inflation constructor, adding no behaviour.
 */
package com.lanrania.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文章详情页的 ProgressWebView
 */
public class ArticleProgressWebView extends ProgressWebView {

    public ArticleProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
