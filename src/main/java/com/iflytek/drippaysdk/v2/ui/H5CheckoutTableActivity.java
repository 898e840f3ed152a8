/*
 * Opens the web checkout page on creation and again for each new order intent. It takes the page
 * address from the checkout options, appends orderNo and projectId as query parameters when they
 * are set, and loads the result through loadWebPage.
 */
package com.iflytek.drippaysdk.v2.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.drippaysdk.v2.CheckTableOptions;
import com.iflytek.drippaysdk.v2.utils.LogUtils;

/**
 * H5 收银台：在 WebView 中打开 CheckTableOptions 指定的收银台页面
 */
public class H5CheckoutTableActivity extends BasicCheckoutTableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCheckoutPage();
    }

    @Override
    protected void onNewOrderIntent(Intent intent) {
        loadCheckoutPage();
    }

    private void loadCheckoutPage() {
        CheckTableOptions options = getCheckTableOptions();
        // With no options or an empty address, the activity logs and closes instead of loading
        // anything.
        if (options == null || TextUtils.isEmpty(options.getH5CheckoutTableUrl())) {
            LogUtils.e(TAG, "H5 checkout table url not specified!");
            finish();
            return;
        }
        // Query parameters already in the address are kept and new values are encoded; e.g. a base
        // ending in /pay with orderNo 123 and no projectId yields /pay?orderNo=123.
        Uri.Builder builder = Uri.parse(options.getH5CheckoutTableUrl()).buildUpon();
        if (orderNo != null) {
            builder.appendQueryParameter("orderNo", orderNo);
        }
        if (projectId != null) {
            builder.appendQueryParameter("projectId", projectId);
        }
        loadWebPage(builder.build().toString());
    }
}
