/*
 * A WebView that puts a 3dp ProgressView across its top and drives it from page-load progress.
 * init runs from the constructor and turns on JavaScript and DOM storage, with wide-viewport and
 * overview-mode scaling. A plain WebViewClient keeps navigation inside this view. The
 * WebChromeClient shows the bar and updates it while progress is below 100, then hides it.
 */
package com.lanrania.lib_base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrania.lib_base.utils.DensityUtil;

/**
 * 顶部带加载进度条（ProgressView）的 WebView
 */
public class ProgressWebView extends WebView {

    private ProgressView progressView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        //进度条
        progressView = new ProgressView(context);
        // An opaque ARGB colour value.
        progressView.setColor(0xff4096ff);
        int height = DensityUtil.INSTANCE.dp2px(context, 3f);
        // WebView's own LayoutParams take x and y, so the bar is pinned at 0,0 with full width.
        addView(progressView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //在当前 WebView 中打开链接
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar; the next load's lower progress shows it again.
                if (newProgress >= 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
