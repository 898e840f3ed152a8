/*
 * Generic web page screen. It takes the address from the url extra or, when that is empty, from
 * the type extra mapped by getUrl, and loads it in the binding's WebView with JavaScript and DOM
 * storage enabled. Page titles replace the title bar text, Back first walks the page history, and
 * the view is destroyed with the activity. When the network check at start fails, a no-network
 * notice is shown, but the page load is still attempted.
 */
package com.iflytek.zhiying;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.config.ApiUrl;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityMyWebviewBinding;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用 H5 页面：extras "type"（页面类型）与 "url"（指定地址）
 */
public class MyWebViewActivity extends BaseActivity {

    /**
     * Codes arrive in the type extra; any code not listed here maps to no address and loads
     * nothing.
     */
    private static final int TYPE_GUIDE = 1;          //产品使用指引
    private static final int TYPE_FEEDBACK = 2;       //意见反馈
    private static final int TYPE_EXTRACT_HELP = 6;   //提取文件帮助
    private static final int TYPE_URL = 7;            //指定地址
    private static final int TYPE_LOGOUT_ACCOUNT = 8; //账号注销
    private static final int TYPE_HELP = 9;           //云空间帮助

    private ActivityMyWebviewBinding binding;

    @Override
    protected int getLayoutId() {
        // 0, because the layout comes from the view binding set in initOnCreate.
        return 0;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityMyWebviewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleLayout.ivBack.setOnClickListener(v -> onBackPressed());
        binding.wvView.getSettings().setJavaScriptEnabled(true);
        binding.wvView.getSettings().setDomStorageEnabled(true);
        binding.wvView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        binding.wvView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // An empty title keeps the previous text.
                if (!StringUtils.isEmpty(title)) {
                    binding.titleLayout.tvTitleName.setText(title);
                }
            }
        });

        if (NetWorkUtils.checkNetState(this)) {
            binding.llNetError.llytNoData.setVisibility(View.GONE);
        } else {
            binding.llNetError.llytNoData.setVisibility(View.VISIBLE);
            binding.llNetError.tvTip.setText(getString(R.string.no_network_no_data));
        }
        Bundle extras = getIntent().getExtras();
        // Missing extras give type 0 and no url, which resolves to nothing and leaves the page
        // blank.
        int type = extras == null ? 0 : extras.getInt("type");
        String url = extras == null ? null : extras.getString("url");
        // An explicit url takes precedence over the type; type 7 with no url still ends with no
        // address, because getUrl has no case for TYPE_URL.
        if (StringUtils.isEmpty(url)) {
            url = getUrl(type);
        }
        if (!StringUtils.isEmpty(url)) {
            binding.wvView.loadUrl(url);
        }
    }

    /**
     * 各类型页面的地址
     */
    private String getUrl(int type) {
        switch (type) {
            case TYPE_GUIDE:
                return ApiUrl.official_website;
            case TYPE_FEEDBACK:
                // The stored user id is appended directly to the feedback address.
                return ApiUrl.userFeedback + MyApplication.mPreferenceProvider.getUesrId();
            case TYPE_EXTRACT_HELP:
            // Both help types share one address.
            case TYPE_HELP:
                return ApiUrl.help_file;
            case TYPE_LOGOUT_ACCOUNT:
                // The app id is appended to the logout address, followed by the current session as
                // sid and showbk=0.
                return ApiUrl.logout_account + BaseConstans.APP_ID_IFLYTEK
                        + "&sid=" + MyApplication.mPreferenceProvider.getSession() + "&showbk=0";
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and closes the screen only when none is left.
        if (binding.wvView.canGoBack()) {
            binding.wvView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, while the binding is still held.
        binding.wvView.destroy();
        super.onDestroy();
    }
}
