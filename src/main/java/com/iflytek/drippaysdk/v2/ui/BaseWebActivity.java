/*
 * Lazily builds one full-screen WebView for subclasses. The first loadWebPage call creates it with
 * JavaScript and DOM storage on and makes it the content view. Later calls reuse it, and onDestroy
 * releases it.
 */
package com.iflytek.drippaysdk.v2.ui;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 收银台基类，H5 收银台用它承载 WebView
 */
public abstract class BaseWebActivity extends AppCompatActivity {

    protected WebView mWebView;

    /**
     * 以全屏 WebView 打开地址
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void loadWebPage(String url) {
        if (mWebView == null) {
            mWebView = new WebView(this);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // A plain WebViewClient keeps followed links inside this view.
            mWebView.setWebViewClient(new WebViewClient());
            setContentView(mWebView);
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Clearing the field lets a later loadWebPage build a fresh view instead of touching
            // the destroyed one.
            mWebView = null;
        }
        super.onDestroy();
    }
}
