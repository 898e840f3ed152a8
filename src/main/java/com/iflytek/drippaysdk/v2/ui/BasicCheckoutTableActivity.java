/*
 * Holds the order parameters of a checkout page and turns payment results into the page's next
 * step and its activity result. onCreate fills the order fields from the launch intent and then
 * lets a saved state overwrite them; onSaveInstanceState writes them back, with the options and
 * any payment result stored as JSON strings. Subclasses and their fragments read the fields
 * through the container getters and report results through updatePayOrderResult and
 * handlePayResultNextAction. onBackPressed turns the last stored result into the caller's activity
 * result, and a repeated launch with new order data is passed to the subclass through
 * onNewOrderIntent.
 */
package com.iflytek.drippaysdk.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.iflytek.drippaysdk.DripPayImpl;
import com.iflytek.drippaysdk.v2.CheckTableOptions;
import com.iflytek.drippaysdk.v2.orderpay.OrderPayResult;
import com.iflytek.drippaysdk.v2.utils.LogUtils;

import java.net.URISyntaxException;

/**
 * 收银台容器的基类，负责保存订单参数并回传支付结果
 */
public abstract class BasicCheckoutTableActivity extends BaseWebActivity implements ICheckoutTableContainer {

    protected static final String TAG = "CheckoutTableActivity";
    protected static final String CHECKOUT_TABLE_URL = "CHECKOUT_TABLE_URL";
    /**
     * The string values of these keys differ from the constant names (ORDER_NO holds "ORDER_DATA",
     * ORDER_INFO holds "ORDER_NO"), so extras and saved state must always be read and written
     * through the constants, never through literal strings.
     */
    protected static final String ORDER_NO = "ORDER_DATA";
    protected static final String PROJECT_ID = "PROJECT_ID";
    protected static final String ORDER_URL = "ORDER_URL";
    /**
     * Used only for saved instance state; the result never arrives through the launch intent.
     */
    private static final String ORDER_PAY_RESULT = "ORDER_PAY_RESULT";

    protected static final String ORDER_INFO = "ORDER_NO";
    protected static final String ORDER_OPTIONS = "ORDER_OPTIONS";

    /**
     * 订单号
     */
    protected String orderNo;

    /**
     * 订单信息
     */
    protected String orderInfo = null;

    /**
     * 项目ID
     */
    protected String projectId;

    /**
     * 订单URL
     */
    protected String orderUrl;
    /**
     * 订单CheckTableOptions
     */
    private CheckTableOptions checkTableOptions;
    /**
     * 支付或订单结果
     */
    private OrderPayResult payResult;

    /**
     * 用来获取服务器地址
     *
     * @param options 配置内容
     * @return 云侧地址
     */
    protected static String getServerUrl(CheckTableOptions options) {
        // A non-empty pay server URL in the options wins; otherwise the global SDK config supplies
        // its OSS server URL, and null comes back when neither exists. For example, options with
        // an empty pay server URL fall through to the config.
        if (options != null &&
                !TextUtils.isEmpty(options.getPayServerUrl())) {
            return options.getPayServerUrl();
        }

        if (DripPayImpl.getConfig() != null) {
            return DripPayImpl.getConfig().getOsspServerUrl();
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first; a missing extra leaves its field null.
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra(ORDER_NO);
            orderInfo = getIntent().getStringExtra(ORDER_INFO);
            orderUrl = getIntent().getStringExtra(ORDER_URL);
            projectId = getIntent().getStringExtra(PROJECT_ID);
            checkTableOptions = parseCheckTableOptions(getIntent().getStringExtra(ORDER_OPTIONS));
        }

        // On restore, the saved bundle overwrites the intent values, so order data replaced by
        // onNewIntent survives recreation.
        if (savedInstanceState != null) {
            orderNo = savedInstanceState.getString(ORDER_NO);
            orderInfo = savedInstanceState.getString(ORDER_INFO);
            orderUrl = savedInstanceState.getString(ORDER_URL);
            projectId = getIntent().getStringExtra(PROJECT_ID);
            checkTableOptions = parseCheckTableOptions(savedInstanceState.getString(ORDER_OPTIONS));
            // The pay result is saved only when one existed, so its absence leaves payResult null
            // and back navigation then reports a cancel.
            if (savedInstanceState.containsKey(ORDER_PAY_RESULT)) {
                String orderResultString = savedInstanceState.getString(ORDER_PAY_RESULT);
                payResult = JSON.parseObject(orderResultString, OrderPayResult.class);
            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private CheckTableOptions parseCheckTableOptions(String optionStr) {
        // Empty or null input gives null, which the rest of the class treats as no options
        // specified.
        if (TextUtils.isEmpty(optionStr)) {
            return null;
        }
        return JSON.parseObject(optionStr, CheckTableOptions.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ORDER_INFO, orderInfo);
        outState.putString(ORDER_NO, orderNo);
        outState.putString(ORDER_URL, orderUrl);
        outState.putString(PROJECT_ID, projectId);
        // Options and result are stored as JSON strings and parsed back in onCreate; null ones are
        // skipped and restore as null.
        if (checkTableOptions != null) {
            outState.putString(ORDER_OPTIONS, JSON.toJSONString(checkTableOptions));
        }
        if (payResult != null) {
            outState.putString(ORDER_PAY_RESULT, JSON.toJSONString(payResult));
        }
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public String getOrderInfo() {
        return orderInfo;
    }

    @Override
    public String getOrderUrl() {
        return orderUrl;
    }

    @Override
    public CheckTableOptions getCheckTableOptions() {
        return checkTableOptions;
    }

    @Override
    public void updatePayOrderResult(OrderPayResult result) {
        // Only stores the latest result so onBackPressed and the saved state can report it; acting
        // on it is left to handlePayResultNextAction.
        payResult = result;
    }

    @Override
    public OrderPayResult getOrderPayResult() {
        return payResult;
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it. With a stored result the caller gets RESULT_OK plus its code and
        // message even when the payment failed; without one it gets RESULT_CANCELED.
        if (payResult != null) {
            Intent intent = new Intent();
            intent.putExtra("drippay_result_code", payResult.getCode());
            intent.putExtra("drippay_result_msg", payResult.getMsg());
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The order fields are read from getIntent(), and a request whose order number, info and
        // URL produce the same hash as the current ones is ignored as a duplicate. Null parts
        // concatenate as "null", so two requests both missing every field also match, and the
        // project ID takes no part in the comparison.
        if (getIntent() != null) {
            String orderNo = getIntent().getStringExtra(ORDER_NO);
            String orderInfo = getIntent().getStringExtra(ORDER_INFO);
            String orderUrl = getIntent().getStringExtra(ORDER_URL);
            String projectId = getIntent().getStringExtra(PROJECT_ID);


            if ((orderNo+orderInfo+orderUrl).hashCode() == (this.orderNo+this.orderInfo+this.orderUrl).hashCode()) {
                LogUtils.i(TAG, "重复的启动请求");
                return;
            }

            //订单号
            this.orderNo = orderNo;
            // Fields are replaced only after the duplicate check, so the subclass refresh in
            // onNewOrderIntent sees the new order.
            this.orderInfo = orderInfo;
            this.orderUrl = orderUrl;
            this.projectId = projectId;
            onNewOrderIntent(intent);
        }
    }

    /**
     * 是否允许用户继续支付
     *
     * @param check 结果
     * @return 订单检查成功，但是支付结果失败
     */
    private boolean ifAllowUserPay(OrderPayResult check) {
        // True means the order was verified but not yet paid, so the user stays on the page to pay
        // again; for example isCheckSuccess true with isPaySuccess false returns true.
        return check.isCheckSuccess() && !check.isPaySuccess();
    }

    /**
     * Checks run in order: a null result leaves the page at once, a still payable order stays,
     * missing options or a missing action do nothing, and only then the chosen action runs. A paid
     * result selects the success action; any other result, including a failed check, selects the
     * failed action.
     */
    @Override
    public void handlePayResultNextAction(OrderPayResult result) {
        //1、没有结果时直接返回
        if (result == null) {
            // runOnUiThread lets this be triggered from any thread; with no stored result the
            // caller receives RESULT_CANCELED.
            runOnUiThread(this::onBackPressed);
            return;
        }
        if (ifAllowUserPay(result)) {
            return;
        }

        //2、判断用户是否传递了相关参数
        if (getCheckTableOptions() == null) {
            LogUtils.i(TAG, "User did not specify check table options, do nothing!");
            return;
        }

        //3、根据支付结果执行下一步操作
        CheckTableOptions.ResultAction nextAction;
        if (result.isPaySuccess()) {
            nextAction = getCheckTableOptions().getSuccessAction();
        } else {
            nextAction = getCheckTableOptions().getFailedAction();
        }

        if (nextAction == null) {
            LogUtils.i(TAG, "User did not specify next action options, do nothing!");
            return;
        }

        //4. 执行
        if (nextAction.getActionType() == CheckTableOptions.ActionType.DoNothing) {
            LogUtils.d(TAG, "User specify next action is do nothing!");
            return;
        }
        if (CheckTableOptions.ActionType.GoBack == nextAction.getActionType()) {
            // isDestroyed keeps a page that is already torn down from navigating.
            if (!isDestroyed()) {
                runOnUiThread(this::onBackPressed);
            } else {
                LogUtils.e(TAG, "GoToAction is Failed, activity is null!");
            }
            return;
        }
        if (CheckTableOptions.ActionType.ShowToast == nextAction.getActionType()) {
            // Custom params, when present, replace the result message as the toast text.
            Toast.makeText(this, nextAction.getCustomParams() == null ? result.getMsg() : nextAction.getCustomParams(), Toast.LENGTH_SHORT).show();
            return;
        }

        //如果行为是为了，跳转到用户定义的页面
        if (CheckTableOptions.ActionType.GoToCustomPage == nextAction.getActionType()) {
            String customParams = nextAction.getCustomParams();
            if (TextUtils.isEmpty(customParams)) {
                LogUtils.e(TAG, "Action Type is GoToCustomPage, but page not specified with customParams！");
                return;
            }

            Intent intent;
            try {
                // customParams must be an intent-scheme URI; a parse failure is logged and nothing
                // happens.
                intent = Intent.parseUri(customParams, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                LogUtils.e(TAG, "Action Type is GoToCustomPage, but page specified is not a valid intent uri!");
                return;
            }

            if (!isDestroyed()) {
                // The custom page gets the same result extras that onBackPressed sets, and this
                // page finishes so it does not stay in the back stack.
                intent.putExtra("drippay_result_code", result.getCode());
                intent.putExtra("drippay_result_msg", result.getMsg());
                startActivity(intent);
                finish();
            } else {
                LogUtils.e(TAG, "GoToAction is Failed, activity is null!");
            }
        }
    }

    /**
     * 收到新的意图
     */
    protected abstract void onNewOrderIntent(Intent intent);
}
