/*
 * Native checkout container that shows the checkout fragment under its own toolbar and offers the
 * static entry point for opening a checkout. start chooses this activity or the H5 variant, packs
 * the order data and options into extras that the base class reads in onCreate, and launches it
 * for a result; a repeated launch with a different order asks the fragment to reload.
 */
package com.iflytek.drippaysdk.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.iflytek.drippaysdk.R;
import com.iflytek.drippaysdk.v2.CheckTableOptions;
import com.iflytek.drippaysdk.v2.orderpay.OrderInfo;
import com.iflytek.drippaysdk.v2.utils.LogUtils;

/**
 * 收银台容器Activity/H5
 */
public class CheckoutTableActivity extends BasicCheckoutTableActivity {
    private static final String TAG = "CheckoutTableActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_table);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onNewOrderIntent(Intent intent) {
        // Only a fragment implementing ICheckoutTableFragment is refreshed; any other fragment, or
        // none, leaves the new order unshown.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_checkout_table);
        if (fragment instanceof ICheckoutTableFragment) {
            ((ICheckoutTableFragment) fragment).refreshOrderCheckout();
        }
    }

    /**
     * @param activity      activity
     * @param orderNo       订单号
     * @param orderInfo     订单信息
     * @param options       收银台参数
     * @param projectId     项目ID
     */
    public static void start(final Activity activity, OrderInfo orderNo, String orderInfo,
                             CheckTableOptions options, String projectId) {
        Intent intent;
        // A non-empty H5 checkout URL in the options selects the web variant; otherwise, including
        // null options, the native page opens.
        if (options != null &&
                !TextUtils.isEmpty(options.getH5CheckoutTableUrl())) {
            intent = new Intent(activity, H5CheckoutTableActivity.class);
            LogUtils.i(TAG, "jump to H5CheckoutTableActivity");
        } else {
            intent = new Intent(activity, CheckoutTableActivity.class);
            LogUtils.i(TAG, "jump to CheckoutTableActivity");
        }
        if (orderInfo != null) {
            intent.putExtra(ORDER_INFO, orderInfo);
        }
        if ((orderNo != null) && (orderNo.getOrderNo() != null)) {
            intent.putExtra(ORDER_NO, orderNo.getOrderNo());
        }
        if (projectId != null) {
            intent.putExtra(PROJECT_ID, projectId);
        }
        if (options != null) {
            // The server URL and options are added only when options exist, so a launch without
            // options leaves the order URL and options null in the opened page.
            intent.putExtra(ORDER_URL, getServerUrl(options));
            //设置订单选项
            intent.putExtra(ORDER_OPTIONS, JSON.toJSONString(options));
        }

        int requestCode;
        // Without options a fixed request code is used; otherwise the code from the options, which
        // the caller's onActivityResult must match.
        if (options == null) {
            requestCode = 6552;
        } else {
            requestCode = options.getRequestCode();
        }

        activity.startActivityForResult(intent, requestCode);
    }
}
