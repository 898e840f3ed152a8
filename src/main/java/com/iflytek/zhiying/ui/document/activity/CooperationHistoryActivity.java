/*
 * Shows a document's version history in a WebView that loads a bundled HTML page and talks to it
 * through a JSHandler bridge. When the page sends "historyDoming", the presenter fetches the first
 * page of entries. onHistorySuccess passes the JSON to the page's loadMore and keeps that page's
 * "hislist" entries. Scrolling near the bottom asks for the next page, using the last kept entry's
 * end time as the cursor. Other page events go through mHandler: image URL lookups, progress
 * updates, and a tap on an entry that can return its end version to the caller as "targetVersion".
 */
package com.iflytek.zhiying.ui.document.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityHistoryBinding;
import com.iflytek.zhiying.dialog.DocumentMoreDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.model.CooperationHistoryModel;
import com.iflytek.zhiying.model.impl.CooperationHistoryModelImpl;
import com.iflytek.zhiying.presenter.CooperationHistoryPresenter;
import com.iflytek.zhiying.ui.document.bean.CooperationHistoryBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.JSHandler;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.TimerUtil;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.CooperationHistoryView;
import com.iflytek.zhiying.widget.X5WebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：历史记录
 */
public class CooperationHistoryActivity extends BaseFragmentActivity<CooperationHistoryModel, CooperationHistoryView, CooperationHistoryPresenter> implements CooperationHistoryView, View.OnClickListener, JSHandler.OnJSCallListener, X5WebView.ScrollInterface {
    private static final String TAG = CooperationHistoryActivity.class.getSimpleName();
    private ActivityHistoryBinding binding;
    private String path = "file:///android_asset/history/index.html";
    //加载更多网页数据
    private List<CooperationHistoryBean> mCooperationHistoryBeans = null;
    //是否正在加载
    private boolean isShowLoading = false;

    private String getFileId() {
        return getIntent().getStringExtra("fileId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityHistoryBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.lltToast.setVisibility(View.VISIBLE);
        binding.tvMessage.setText(getString(R.string.loaded) + "0%");

        binding.titleLayout.titleLayout.setBackgroundResource(R.color.white);
        binding.titleLayout.tvTitleName.setText(getString(R.string.history));
        binding.titleLayout.ivBack.setOnClickListener(this);

        initWebViewSettings();

        binding.wvView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onSChanged(scrollX,scrollY,oldScrollX,oldScrollY);
            }
        });

    }

    /**
     * 初始化WebView
     */
    private void initWebViewSettings() {
        WebSettings webSettings = binding.wvView.getSettings();
        // JavaScript must be on for the bridge and for evaluateJavascript calls into the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setAppCacheEnabled(true);   //开启 Application Caches 功能
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage 功能
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //关闭webview中缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //设置不可以缩放
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        JSHandler handler = new JSHandler(this);
        // The page calls into the app by the name "JSHandler", and it is registered before loadUrl
        // so it exists when the page loads.
        binding.wvView.addJavascriptInterface(handler, "JSHandler");
        binding.wvView.loadUrl(path);
    }

    @Override
    public CooperationHistoryModel onCreateModel() {
        return new CooperationHistoryModelImpl();
    }

    @Override
    public CooperationHistoryPresenter onCreatePresenter() {
        return new CooperationHistoryPresenter();
    }

    @Override
    public CooperationHistoryView onCreateView() {
        return this;
    }

    @Override
    public void onError(String error) {
        // Clearing the flag lets the next scroll to the bottom try again.
        isShowLoading = false;
        binding.lltToast.setVisibility(View.GONE);
        ToastUtils.show(mContext, error);

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onHistorySuccess(String data) {
        // JSONObject.quote turns the data into a JavaScript string literal that the page parses:
        // {"a":1} becomes loadMore(JSON.parse("{\"a\":1}")).
        String json = "loadMore(JSON.parse(" + JSONObject.quote(data) + "))";
        binding.wvView.evaluateJavascript(json, null);

        String hisDataList = JSONUtils.getNoteJson(data, "hislist");
        if (mCooperationHistoryBeans != null) {
            mCooperationHistoryBeans.clear();
            mCooperationHistoryBeans = null;
        }
        mCooperationHistoryBeans = JSONUtils.jsonString2Beans(hisDataList, CooperationHistoryBean.class);
        // If the page has no entries, the overlay is hidden here, and onSChanged will not request
        // further pages because the list is empty.
        if (mCooperationHistoryBeans == null || mCooperationHistoryBeans.size() == 0) {
            binding.lltToast.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownloadFileUrl(String key, String tag, String data) {
        // Calls the page callback stored under key in window.getUpload, passing the tag and the
        // data, each quoted as a string literal.
        String json = "window.getUpload[" + JSONObject.quote(key) + "](" + JSONObject.quote(tag) + "," + JSONObject.quote(data) + ")";
        binding.wvView.evaluateJavascript(json, null);
    }

    @Override
    public void onJSCall(String typeName, String data) {

        LogUtils.printJson(TAG, data, "JSCall");
        // A null cursor asks for the first page. The other recognised events go to mHandler as
        // message codes 0–2, and unrecognised names are ignored.
        if ("historyDoming".equals(typeName)) {
            presenter.getCooperationHistoryList(mContext, getFileId(), null);
        } else if ("iflydocs-editor-transfer-image".equals(typeName)) {
            Message message = mHandler.obtainMessage();
            message.obj = data;
            message.what = 0;
            mHandler.sendMessage(message);
        } else if ("historyRecordsTapEmit".equals(typeName)) {
            Message message = mHandler.obtainMessage();
            message.obj = data;
            message.what = 1;
            mHandler.sendMessage(message);
        } else if ("historyProgress".equals(typeName)) {//接口返回数据加载进度
            Message message = mHandler.obtainMessage();
            message.obj = data;
            message.what = 2;
            mHandler.sendMessage(message);
        }

    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The data must be JSON with "objectId" and "key"; if either is missing, the
                    // exception is printed and no request is made. The result returns through
                    // onDownloadFileUrl with the same key and tag.
                    try {
                        String data = (String) msg.obj;
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            String tag = jsonObject.getString("objectId");
                            String key = jsonObject.getString("key");
                            presenter.getDownloadFileUrl(mContext, key, getFileId(), tag);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    String jsonString = (String) msg.obj;
                    if (StringUtils.isEmpty(jsonString)) return;
                    // Static flag shared with the dialog class; it is set before the dialog is
                    // built, so taps while it is true open nothing.
                    if (!DocumentMoreDialogFragment.isClickRestore) {
                        DocumentMoreDialogFragment.isClickRestore = true;
                        DocumentMoreDialogFragment dialog = new DocumentMoreDialogFragment.Builder().isCompile(true).setOnDialogListener(new DocumentMoreDialogFragment.OnDialogListener() {
                            @Override
                            public void OnDialogClick(int typeName, String fileName) {

                                // The network check comes before parsing, so offline taps only
                                // show a toast.
                                if (!NetWorkUtils.checkNetState(mContext)) {
                                    ToastUtils.show(mContext, getString(R.string.code_0000));
                                    return;
                                }
                                final CooperationHistoryBean historyBean = JSONUtils.jsonString2Bean(jsonString, CooperationHistoryBean.class);
                                // The entry's update time is formatted as "MM-dd HH:mm" and
                                // appended to the confirmation title.
                                String updateTime = DateUtils.dateToString(DateUtils.longToDate(historyBean.getUpdateTime(), "MM-dd HH:mm"), "MM-dd HH:mm");
                                MessageDialogUtils.showLayout(mContext,
                                        getString(R.string.restore_1) + updateTime,
                                        getString(R.string.restore_msg),
                                        getString(R.string.cancel),
                                        getString(R.string.affirm),
                                        1, new MessageDialogUtils.OnMessageDialogListener() {
                                            @Override
                                            public void onMessageDialogClick() {
                                                Intent intent = new Intent();
                                                // Confirming returns the entry's end version to the
                                                // caller and closes the history screen.
                                                intent.putExtra("targetVersion", historyBean.getEndV());
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        });
                            }
                        }).build();
                        dialog.show(getSupportFragmentManager(), TAG);
                    }
                    break;
                case 2://数据加载进度
                    String progress = (String) msg.obj;
                    // The progress string must be numeric; it is truncated, so "57.8" shows as
                    // 57%.
                    int value = Double.valueOf(Double.parseDouble(progress)).intValue();
                    // At 100 or more, the no-data view is hidden and message 3 is sent one second
                    // later to remove the overlay.
                    if (value >= 100) {
                        binding.llNetError.llytNoData.setVisibility(View.GONE);
                        binding.lltToast.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(3);
                            }
                        }, 1000);
                    } else {
                        binding.lltToast.setVisibility(View.VISIBLE);
                        binding.tvMessage.setText(getString(R.string.loaded) + value + "%");
                    }
                    break;
                case 3://隐藏数据加载进度条
                    isShowLoading = false;
                    binding.lltToast.setVisibility(View.GONE);
                    // Loading has finished, so the shared timer is cleared together with the flag.
                    TimerUtil.getInstance(mContext).clearTimer();
                    break;
            }
        }
    };

    @Override
    public void onSChanged(int l, int t, int oldl, int oldt) {
        // Content height is multiplied by the scale to get view pixels. With a view height of
        // 1000, content 500 × scale 4 = 2000 and t = 995, 1000 + 995 + 10 = 2005 > 2000, so the
        // bottom counts as reached.
        float scale = binding.wvView.getScale();
        float webViewContentHeight = binding.wvView.getContentHeight() * scale;
        if ((binding.wvView.getHeight() + t + 10) > webViewContentHeight) {
            if (!isShowLoading) {
                LogUtils.e(TAG, "WebView滑动到了底端");
                isShowLoading = true;
                if (mCooperationHistoryBeans != null && mCooperationHistoryBeans.size() > 0) {
                    binding.lltToast.setVisibility(View.VISIBLE);
                    binding.tvMessage.setText(getString(R.string.loaded) + "0%");
                    // The cursor is the end time of the last entry from the previous page.
                    presenter.getCooperationHistoryList(mContext, getFileId(), mCooperationHistoryBeans.get(mCooperationHistoryBeans.size() - 1).getEndTime());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowLoading = false;
        binding.wvView.destroy();
        // Pending messages are removed so that no handler case touches the destroyed WebView or
        // its views.
        mHandler.removeCallbacksAndMessages(null);
    }
}
