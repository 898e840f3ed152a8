/*
 * Shows the cloud space purchase page in a WebView and runs the payment for the package the page
 * picks. The page calls JSCall through the "JSHandler" bridge, and the presenter creates an order,
 * which comes back through generateOrderId. gotoCheckoutTable then opens the pay SDK checkout and
 * starts a one-second poll of the order status. setOrderDecInfo ends the poll and opens the
 * success or failure screen once the status is final. The order bean, the timer, mPayComplete and
 * isOpenPayActivity are shared across these steps, and onResume clears the guard so a later
 * purchase can open checkout again.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.iflytek.drippaysdk.DripPayConfig;
import com.iflytek.drippaysdk.DripPayImpl;
import com.iflytek.drippaysdk.DripPayOne;
import com.iflytek.drippaysdk.DripPayV2;
import com.iflytek.drippaysdk.exception.DripPayException;
import com.iflytek.drippaysdk.v2.AbsPayCallback2;
import com.iflytek.drippaysdk.v2.CheckTableOptions;
import com.iflytek.drippaysdk.v2.IPayCallback2;
import com.iflytek.drippaysdk.v2.orderpay.OrderInfo;
import com.iflytek.drippaysdk.v2.orderpay.OrderPayResult;
import com.iflytek.drippaysdk.v2.utils.LogUtils;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.config.ApiUrl;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityGetCloudSpaceBinding;
import com.iflytek.zhiying.model.GetCloudSpaceModel;
import com.iflytek.zhiying.model.impl.GetCloudSpaceModelImpl;
import com.iflytek.zhiying.presenter.GetCloudSpacePresent;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceGoodsListBean;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderDecBean;
import com.iflytek.zhiying.ui.mine.bean.GenerateOrderBean;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.GetCloudSpaceView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述: 获取云空间
 */
public class GetCloudSpaceActivity extends BaseFragmentActivity<GetCloudSpaceModel,GetCloudSpaceView, GetCloudSpacePresent> implements GetCloudSpaceView, View.OnClickListener{
    private final static String TAG = GetCloudSpaceActivity.class.getSimpleName();
    private ActivityGetCloudSpaceBinding binding;
    /**
     * JavascriptInterface methods are not called on the UI thread, so JSCall posts its work
     * through this main-looper handler before it touches views or the presenter.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by generateOrderId. Its trade number opens the checkout, and its business trade number
     * is used by every status poll.
     */
    private GenerateOrderBean mGenerateOrderBean;
    /**
     * Passed to the checkout through CheckTableOptions so onActivityResult can tell the checkout's
     * return from other results.
     */
    private static final int PAY_REQ_CODE = 6552;
    public static String Generate_Order_Bean = "generateOrderBean";
    /**
     * Bundle key under which setOrderDecInfo hands the order detail to the success or failure
     * screen.
     */
    public static String Order_Info_Bean = "orderInfoBean";
    /**
     * Order status values compared with getOrderstatus in setOrderDecInfo. Any other status keeps
     * the poll running.
     */
    public static int PAY_SUCCESS = 5;
    private static int PAY_FAILED = 6;
    /**
     * Non-null only while polling. startTime creates it only when it is null, so a second order
     * cannot start a second poll.
     */
    private Timer timer;
    /**
     * Set true by setOrderDecInfo on a final status. The timer task and the poll handler both
     * check it so they stop issuing queries.
     */
    private boolean mPayComplete = false;//订单是否完成标志位
    /**
     * Guards gotoCheckoutTable against opening the checkout twice while one is already on screen.
     */
    private boolean isOpenPayActivity = false;

    @Override
    protected void onResume() {
        super.onResume();
        // 清除标志位
        isOpenPayActivity = false;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityGetCloudSpaceBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.ivBack.setOnClickListener(this);
        binding.ivHelp.setOnClickListener(this);
        binding.ivCloudList.setOnClickListener(this);
         // 请求数据
        binding.smallRefreshLabel.autoRefresh();
        binding.smallRefreshLabel.setOnRefreshListener(onRefreshListener);
        // The pay SDK must be initialized before gotoCheckoutTable can open a checkout.
        initPaySdk();

        // The network check only switches between the WebView and the no-data view. initWebView
        // below loads the page in both cases.
        if (NetWorkUtils.checkNetState(this)) {
            binding.webView.setVisibility(View.VISIBLE);
            binding.llNetError.llytNoData.setVisibility(View.GONE);
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.llNetError.llytNoData.setVisibility(View.VISIBLE);
            ToastUtils.show(this,getResources().getString(R.string.code_0000));
            binding.llNetError.tvTip.setText(getResources().getString(R.string.no_network_no_data));
        }
        initWebView();

    }

    /**
     * Turns on SDK debug logging and initializes DripPayOne with the partner id and pay server
     * URL. A DripPayException is only printed and does not stop the activity.
     */
    private void initPaySdk() {
        LogUtils.setEnableLog(true); // true 输出日志，false 不输出日志到控制台
        LogUtils.setCustomTag("DripPayV2"); // 自定义tag前缀
        LogUtils.setLogLevel(Log.DEBUG); // 设置日志输出级别，关联log级别
        DripPayConfig config = new DripPayConfig.Builder()
                .setWxPartnerId(BaseConstans.WX_PARTNER_ID)
                .setWxAppId("YOUR_WX_APP_ID")
                .setDebugMode(false) //设置是否为调试模式
                .setOsspServerUrl(BaseConstans.PAY_URL) // 设置OSS服务器的域名
                .build();
        try {
            DripPayOne.initialize(config);
        } catch (DripPayException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh handler. When offline it ends the spinner at once and leaves the current
     * views. When online it shows the WebView and reloads it, and the WebViewClient's finish or
     * error callback ends the spinner.
     */
    OnRefreshListener onRefreshListener = refreshLayout -> {
        if (!NetWorkUtils.checkNetState(this)) {
            binding.smallRefreshLabel.finishRefresh();
            return;
        }

        binding.webView.setVisibility(View.VISIBLE);
        binding.llNetError.llytNoData.setVisibility(View.GONE);
        binding.webView.reload();
    };

    /**
     * Entry point for the page. Only "purChaseListIndex" is handled, and a fast double tap is
     * dropped. The param JSON is parsed into a CloudSpaceGoodsListBean, and its commodity id is
     * sent to the presenter with a fixed 1 to create an order.
     */
    @JavascriptInterface
    public void JSCall(String functionName, String param) {
        mHandler.post(() -> {
            if ("purChaseListIndex".equals(functionName)) {
                if (!DeviceUtils.isFastDoubleClick()) {
                    if (NetWorkUtils.checkNetState(this)) {
                        com.iflytek.zhiying.utils.LogUtils.e(TAG, "param==" + param);
                        CloudSpaceGoodsListBean cloudSpaceGoodsListBean =
                                JSONUtils.jsonString2Bean(param, CloudSpaceGoodsListBean.class);
                        presenter.getOrderId(this,cloudSpaceGoodsListBean.getCommodityid(),1);
                    } else {
                        ToastUtils.show(this,getResources().getString(R.string.code_0000));
                    }
                }
            }
        });
    }

    /**
     * Presenter callback once the order is created. It keeps the bean for polling and goes
     * straight to the checkout.
     */
    @Override
    public void generateOrderId(GenerateOrderBean generateOrderBean) {
        mGenerateOrderBean = generateOrderBean;
        gotoCheckoutTable();
    }

    /**
     * Does nothing while a checkout is already open, and stops with only a log line if the trade
     * number is empty. Polling starts before the checkout opens, so the status is checked while
     * the user pays. Both the success and failure actions are GoBack, so the checkout always
     * returns here with PAY_REQ_CODE.
     */
    private void gotoCheckoutTable() {
        if (!isOpenPayActivity) {
            // 调起支付流程
            String orderNo = mGenerateOrderBean.getTradeNo();
            if (TextUtils.isEmpty(orderNo)) {
                logAndTip("订单号不能为空");
                return;
            }
            isOpenPayActivity = true;
            startTime();
            DripPayV2 dripPay2 = new DripPayV2();
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderNo(orderNo);

            CheckTableOptions checkTableOptions = new CheckTableOptions();
            checkTableOptions.setRequestCode(PAY_REQ_CODE);//自定义请求码

            CheckTableOptions.ResultAction failedAction = new CheckTableOptions.ResultAction();
            failedAction.setActionType(CheckTableOptions.ActionType.GoBack);
            checkTableOptions.setFailedAction(failedAction);

            CheckTableOptions.ResultAction successAction = new CheckTableOptions.ResultAction();
            successAction.setActionType(CheckTableOptions.ActionType.GoBack);
            checkTableOptions.setSuccessAction(successAction);
            String checkoutTableUrl = "";
            if (!TextUtils.isEmpty(checkoutTableUrl)) checkTableOptions.setH5CheckoutTableUrl(checkoutTableUrl);
            dripPay2.gotoCheckoutTable(this, orderInfo, callback, checkTableOptions, BaseConstans.PROJECT_ID);
        }
    }

    /**
     * Schedules a task with no delay and a 1000 ms period on the timer thread. Each tick sends
     * message 0 to mQueryOrderDecHandler, so polls run on that handler's thread rather than the
     * timer's. A tick that finds mPayComplete true cancels the timer and drops queued polls. For
     * example, a payment confirmed by the third poll means about three status queries before
     * setOrderDecInfo stops the timer.
     */
    private void startTime() {
        if (timer == null) {
            mPayComplete = false;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!mPayComplete) {
                        Message message = new Message();
                        message.what = 0;
                        mQueryOrderDecHandler.sendMessage(message);
                    } else {
                        timer.cancel();
                        timer = null;
                        mQueryOrderDecHandler.removeCallbacksAndMessages(null);
                    }
                }
            }, 0, 1000);
        }
    }
    // 查询订单
    private Handler mQueryOrderDecHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (!mPayComplete) {
                if (msg.what == 0) {
                    // 请求轮询数据
                    presenter.getOrderInfo(GetCloudSpaceActivity.this,
                            mGenerateOrderBean.getBizTradeNo());
                }
            }
            return false;
        }
    });
    /**
     * 支付流程回调
     */
    private final IPayCallback2 callback = new AbsPayCallback2() {

        @Override
        public void onEnterCheckoutTable(String service) {
            logAndTip("即将跳转到收银台界面");

        }

        @Override
        public void onError(int code, String msg) {
            logAndTip("订单信息检查出错：" + code + "-" + msg);
        }
    };

    /**
     * Status 5 opens PaySuccessActivity and status 6 opens PayFailActivity. Any other status
     * returns early and leaves the poll running. On a final status it stops the timer, clears
     * pending polls and passes the order bean to the result screen. Only on success does it report
     * the trade number's pay session to the SDK and close this screen.
     */
    @Override
    public void setOrderDecInfo(CloudSpaceOrderDecBean cloudSpaceOrderDecBean) {
        int payState = cloudSpaceOrderDecBean.getOrderstatus();
        com.iflytek.zhiying.utils.LogUtils.e(TAG,"payState=="+payState);
        Intent intent = new Intent();
        if (payState == PAY_SUCCESS) {
            mPayComplete = true;
            intent.setClass(GetCloudSpaceActivity.this, PaySuccessActivity.class);
        } else if (payState == PAY_FAILED) {
            mPayComplete = true;
            intent.setClass(GetCloudSpaceActivity.this, PayFailActivity.class);
        } else {
            return;
        }
        timer.cancel();
        timer = null;
        mQueryOrderDecHandler.removeCallbacksAndMessages(null);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Order_Info_Bean, cloudSpaceOrderDecBean);
        intent.putExtras(bundle);
        startActivity(intent);

        if (payState == PAY_SUCCESS) {
            String mPaySession = DripPayImpl.getpaySession(cloudSpaceOrderDecBean.getTradeno());
            com.iflytek.zhiying.utils.LogUtils.e(TAG,"myPaySession:"+mPaySession);
            DripPayImpl.dispatchSuccess(mPaySession);
            finish();
        }
    }




    /**
     * Writes to the debug log only. Nothing here is shown to the user.
     */
    private void logAndTip(String message) {
        Log.d(TAG, message);
    }

    /**
     * Loads the purchase page URL and registers this activity as "JSHandler" so the page can call
     * JSCall. Both page finish and load error end the refresh spinner. shouldOverrideUrlLoading
     * returns false, so links stay in this WebView.
     */
    private void initWebView() {
        String url = ApiUrl.get_cloud_space_h5_url;
        binding.webView.loadUrl(url);
        binding.webView.addJavascriptInterface(this,"JSHandler");
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                binding.smallRefreshLabel.finishRefresh();
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                binding.smallRefreshLabel.finishRefresh();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_cloud_space;
    }

    @Override
    public GetCloudSpaceView onCreateView() {
        return this;
    }

    @Override
    public GetCloudSpaceModel onCreateModel() {
        return new GetCloudSpaceModelImpl();
    }

    @Override
    public GetCloudSpacePresent onCreatePresenter() {
        return new GetCloudSpacePresent();
    }

    @Override
    public void onError(String error) {
        com.iflytek.zhiying.utils.LogUtils.d(TAG, "onError", error);

    }

    @Override
    public void onClick(View v) {
        // Back first walks the WebView history and closes the activity only when there is none.
        // Help opens the shared web page activity with type 9, and the list icon opens the order
        // list.
        switch (v.getId()) {
            case R.id.iv_back:
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_help:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 9);
                MyApplication.toActivity(this, MyWebViewActivity.class,bundle);
                break;
            case R.id.iv_cloud_list:
               Intent intent = new Intent(this, CloudSpaceOrderListActivity.class);
                startActivity(intent);

                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops the timer and drops queued polls so no status query runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mQueryOrderDecHandler != null) {
            mQueryOrderDecHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only a return carrying PAY_REQ_CODE is handled here, and other codes go to the superclass.
     * Result codes -1 and 22 are logged as success and all others as not successful. This branch
     * only logs, because the result screen is chosen by polling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAY_REQ_CODE) {  // 根据请求码判断是否是支付请求
            // 收银台界面关闭之后的回调
            if (resultCode == RESULT_OK) {
                OrderPayResult payResult = DripPayV2.parsePayResultFromResult(data);
                if (payResult != null) {
                    Log.d(TAG, payResult.getCode() + "-" + payResult.getMsg());
                    if (payResult.getCode() == -1 || payResult.getCode() == 22) {
                        logAndTip("支付成功：" + payResult.getMsg());
                    } else {
                        logAndTip("支付未成功：" + payResult.getMsg());
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // 用户取消支付
                logAndTip("用户取消支付");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
