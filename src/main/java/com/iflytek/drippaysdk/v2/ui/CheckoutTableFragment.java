/*
 * Shows a checkout screen for one order and starts its payment. The host activity must implement
 * ICheckoutTableContainer, which supplies the order number, project id, URL and possibly cached
 * order JSON. refreshOrderCheckout uses that JSON or fetches it through DripPayV2. updateOrderInfo
 * then parses it on the UI thread and fills the keyword rows, the amount and the pay-channel
 * selector. Fetch failures, payment callbacks, failed order checks and an empty order number all
 * go through onOrderStateUpdate. That method enables or disables the pay button, shows the status
 * text and reports the result to the container. The chosen channel is kept across recreation
 * through the saved-instance bundle.
 */
package com.iflytek.drippaysdk.v2.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.iflytek.drippaysdk.DripPayImpl;
import com.iflytek.drippaysdk.DripPayV2;
import com.iflytek.drippaysdk.R;
import com.iflytek.drippaysdk.constant.PayWay;
import com.iflytek.drippaysdk.entities.Charge;
import com.iflytek.drippaysdk.network.OsspRequest;
import com.iflytek.drippaysdk.network.ResponseListener;
import com.iflytek.drippaysdk.v2.AbsPayCallback2;
import com.iflytek.drippaysdk.v2.IPayCallback2;
import com.iflytek.drippaysdk.v2.orderpay.OrderInfo;
import com.iflytek.drippaysdk.v2.orderpay.OrderInfoResp;
import com.iflytek.drippaysdk.v2.orderpay.OrderPayResult;
import com.iflytek.drippaysdk.v2.utils.LogUtils;
import com.iflytek.drippaysdk.v2.utils.TimeFormat;

import java.util.ArrayList;
import java.util.List;

public class CheckoutTableFragment extends Fragment implements ICheckoutTableFragment {

    private static final String TAG = "CheckoutTableFragment";
    /**
     * Bundle key for the PayWay name of the selected channel widget; onViewCreated reads it back
     * with PayWay.parser.
     */
    private static final String KEY_DRIPPAY_CURRENT_SELECT_PAYWAY = "drippay_current_select_payway";

    private View btnStartPay;
    private ViewGroup containerForOrderInfoView;
    private TextView tvAmountValue;
    private TextView tvOrderPayStatus;

    private DripPayV2 mPayV2;

    private String mCurrentOrderInfo = null;

    /**
     * Always the inverse of the last value given to markOrderPayableState, so true means the pay
     * button is currently disabled.
     */
    private volatile boolean mOrderInvalidFlag = false;

    private final PayChannelUiHelper mPayChannelUiHelper = new PayChannelUiHelper();
    /**
     * Channel restored from saved state. fillPayChannelsUi applies it after updateEnabledWidgets,
     * so it replaces the default first-channel selection even when the order data arrives later
     * from the network.
     */
    private PayWay mRestoredSelectedPayWay;

    /**
     * Fails fast at attach time if the host does not implement the container interface, so later
     * code can rely on checkoutTable. The context is kept for the network check in startPay.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof ICheckoutTableContainer) {
            checkoutTable = ((ICheckoutTableContainer) context);
        } else {
            throw new RuntimeException("Activity which contains " + CheckoutTableFragment.this.getClass().getSimpleName() + " must implements " + ICheckoutTableContainer.class.getSimpleName());
        }

    }

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_checkout_table, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored before initView and refreshOrderCheckout, so the channel is ready whether the
        // order data is applied at once or after a request.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DRIPPAY_CURRENT_SELECT_PAYWAY)) {
            mRestoredSelectedPayWay = PayWay.parser(savedInstanceState.getString(KEY_DRIPPAY_CURRENT_SELECT_PAYWAY, null));
        }
        initView(view);
        refreshOrderCheckout();
        // Replays a result the container already holds, so the button and status text match the
        // outcome reached before recreation.
        if (checkoutTable != null && checkoutTable.getOrderPayResult() != null) {
            onOrderStateUpdate(checkoutTable.getOrderPayResult());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when some widget is selected; otherwise the bundle has no key and nothing is
        // restored.
        if (mPayChannelUiHelper.getCurrentSelectWidget() != null) {
            outState.putString(KEY_DRIPPAY_CURRENT_SELECT_PAYWAY, mPayChannelUiHelper.getCurrentSelectWidget().payWay.name());
        }
    }

    private ICheckoutTableContainer checkoutTable;

    @Override
    public void refreshOrderCheckout() {
        // A new DripPayV2 is built on each refresh from the current URL. requestOrderInfo and
        // startPay both use this instance.
        mPayV2 = new DripPayV2(getOrderUrl());
        String orderInfo = checkoutTable.getOrderInfo();
        mCurrentOrderInfo = orderInfo;
        // Cached JSON from the container skips the network request entirely.
        if (orderInfo != null) {
            updateOrderInfo(orderInfo);
        } else {
            requestOrderInfo();
        }
    }

    private String getOrderNo() {
        // Used only for log lines in mPayCallback, so the fallback text never reaches a request.
        return checkoutTable != null ? checkoutTable.getOrderNo() : "unknown";
    }

    private String getOrderUrl() {
        // URL precedence: the container's URL first, then the global config's OSSP server URL, and
        // an empty string when no config exists.
        String orderUrl = checkoutTable != null ? checkoutTable.getOrderUrl() : null;
        if (orderUrl == null) {
            orderUrl = DripPayImpl.getConfig() == null ? "" : DripPayImpl.getConfig().getOsspServerUrl();
        }
        return orderUrl;
    }

    private void requestOrderInfo() {

        // The request carries only the order number; the project id is passed separately to
        // DripPayV2.
        final String orderNo = checkoutTable.getOrderNo();
        final OrderInfo info = new OrderInfo();
        info.setOrderNo(orderNo);
        String projectId = checkoutTable.getProjectId();
        mPayV2.requestOrderInfo(projectId, info, new ResponseListener() {
            @Override
            public void onResponse(OsspRequest request, String data) {
                // updateOrderInfo posts its work to the UI thread, so the thread this callback
                // runs on does not matter.
                updateOrderInfo(data);
            }

            @Override
            public void onErrorResponse(OsspRequest request, String errsMsg) {
                // Shows the server message, then reports a result built from code 6 so the
                // container learns the order could not be loaded.
                postUi(() -> Toast.makeText(getActivity(), errsMsg, Toast.LENGTH_SHORT).show());
                onOrderStateUpdate(OrderPayResult.newResult(6));
            }
        });
    }


    private OrderInfoResp mOrderInfoResp;

    private void updateOrderInfo(String data) {
        postUi(() -> {
            mCurrentOrderInfo = data;
            // On a parse failure the error is only logged and mOrderInfoResp keeps its previous
            // value. On a first load that value is null, and fillUiWithData returns without
            // touching the UI.
            try {
                mOrderInfoResp = JSON.parseObject(data, OrderInfoResp.class);
            } catch (JSONException e) {
                LogUtils.e(TAG, "解析订单信息失败:" + e.getMessage());
            }
            fillUiWithData(mOrderInfoResp);
        });
    }

    private void initView(View view) {
        btnStartPay = view.findViewById(R.id.btnStartPay);
        containerForOrderInfoView = (ViewGroup) view.findViewById(R.id.containerForOrderInfo);
        tvAmountValue = ((TextView) view.findViewById(R.id.tvAmountValue));
        tvOrderPayStatus = view.findViewById(R.id.tvOrderPayStatus);
        // hideDefault is true, so both channel layouts stay hidden until updateEnabledWidgets
        // shows the ones the order allows.
        mPayChannelUiHelper.init(view, true);
        // Without an order number nothing can be paid, so a result with code 1 is reported before
        // any loading happens.
        if (TextUtils.isEmpty(checkoutTable.getOrderNo())) {
            onOrderStateUpdate(new OrderPayResult(1));
        }
    }

    /**
     * Runs on the UI thread and is dropped while detached. The container always gets
     * updatePayOrderResult. A payable result enables the button and shows its message as a toast.
     * Any other result disables the button, writes the message to the status line and lets the
     * container pick the next step through handlePayResultNextAction.
     */
    protected void onOrderStateUpdate(final OrderPayResult check) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                LogUtils.e(TAG, check.getMsg() + check.getCode());
                boolean ifAllowUserPay = ifAllowUserPay(check);
                markOrderPayableState(ifAllowUserPay);
                if (!ifAllowUserPay) {
                    updateOrderPayStatusTv(check.getMsg());
                }
                if (checkoutTable != null) {
                    checkoutTable.updatePayOrderResult(check);
                }

                if (ifAllowUserPay) {
                    Toast.makeText(getActivity(), check.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    if (checkoutTable != null) {
                        checkoutTable.handlePayResultNextAction(check);
                    }
                }
            });
        }
    }

    /**
     * Payable only when the check passed and payment has not succeeded. For example, a successful
     * check on an already-paid order gives false, so the button stays disabled.
     */
    private boolean ifAllowUserPay(OrderPayResult check) {
        return check.isCheckSuccess() && !check.isPaySuccess();
    }

    private void updateOrderPayStatusTv(String msg) {
        if (tvOrderPayStatus != null) {
            tvOrderPayStatus.setText(msg);
        }
    }

    /**
     * The order details are filled in even when the check fails, so the user still sees what the
     * order was.
     */
    private void fillUiWithData(OrderInfoResp orderInfo) {
        if (orderInfo == null) {
            return;
        }
        fillKeyWords2Ui(orderInfo.getKeywords());
        fileAmountUi(orderInfo.getAmount());
        fillPayChannelsUi(orderInfo.getPayChannels(), mRestoredSelectedPayWay);

        // A failed check goes through onOrderStateUpdate so the container is told. A passing check
        // only enables the button locally, without notifying the container.
        OrderPayResult check = OrderPayResult.checkOrder(orderInfo);
        if (!check.isCheckSuccess()) {

            onOrderStateUpdate(check);
            return;
        }
        markOrderPayableState(true);

    }

    /**
     * Removes the click listener as well as disabling the button. The countdown timer is cancelled
     * whether the order becomes payable or not.
     */
    private void markOrderPayableState(boolean payable) {
        mOrderInvalidFlag = !payable;
        btnStartPay.setEnabled(payable);
        if (payable) {
            btnStartPay.setOnClickListener(v -> startPay());
        } else {
            btnStartPay.setOnClickListener(null);
        }
        cancelCountDownTimer();
    }

    private CountDownTimer mCountDownTimer;

    private void updateTimeCounterDownUi(final OrderInfoResp orderInfoResp) {
        if (orderInfoResp == null) {
            return;
        }
        if (mOrderInvalidFlag) {
            return;
        }

        if (!OrderPayResult.checkOrderTimeExpire(orderInfoResp)) {
            onOrderStateUpdate(new OrderPayResult(5));
            return;
        }
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(orderInfoResp.getDuration(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    String timeCounterStr = TimeFormat.getTimeCounterStr(millisUntilFinished);
                    updateOrderPayStatusTv(getResources().getString(R.string.please_pay_within_xx, timeCounterStr));
                    LogUtils.v(TAG, "------" + timeCounterStr);
                }

                @Override
                public void onFinish() {
                    LogUtils.e(TAG, "----finished--");
                    updateOrderPayStatusTv(getResources().getString(R.string.order_pay_timeout));
                    markOrderPayableState(false);
                }
            };
            mCountDownTimer.start();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelCountDownTimer();
    }

    /**
     * Nulling the field after cancelling lets a later call create a fresh timer instead of reusing
     * a stopped one.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Work posted while the fragment is detached is silently dropped.
     */
    private void postUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    private void fileAmountUi(double amount) {
        if (tvAmountValue != null) {
            tvAmountValue.setText(OrderPayResult.formatMoney(amount));
        }
    }

    /**
     * Maps server channel strings to PayWay values and skips unknown ones. For example,
     * ["weixin_app", "other"] becomes [wxpay]: the WeChat layout is shown and selected and the
     * Alipay layout is hidden. A restored channel then replaces that default selection.
     */
    private void fillPayChannelsUi(List<String> payChannels, PayWay selectedPayWay) {
        List<PayWay> list = new ArrayList<>();
        for (String payChannel : payChannels) {
            PayWay way;
            if ("alipay_app".equals(payChannel)) {
                way = PayWay.alipay;
            } else if ("weixin_app".equals(payChannel)) {
                way = PayWay.wxpay;
            } else {
                LogUtils.w(TAG, "unsupport pay channel:" + payChannel);
                continue; //不支持的渠道
            }
            list.add(way);
        }
        mPayChannelUiHelper.updateEnabledWidgets(list);
        if (selectedPayWay != null) {
            mPayChannelUiHelper.selectWithPayChannel(selectedPayWay);
        }
    }

    /**
     * Each keyword with a non-empty key adds one label/value row to the container. A null text is
     * shown as an empty string.
     */
    private void fillKeyWords2Ui(List<OrderInfoResp.Keyword> keyWords) {
        if (keyWords == null || keyWords.isEmpty()) {
            return;
        }

        for (OrderInfoResp.Keyword keyword : keyWords) {
            if (TextUtils.isEmpty(keyword.getKey())) {
                continue;
            }
            View v = getLayoutInflater().inflate(R.layout.item_order_info_filed, containerForOrderInfoView, false);
            TextView label = ((TextView) v.findViewById(R.id.label));
            TextView value = ((TextView) v.findViewById(R.id.value));
            label.setText(keyword.getKey());
            value.setText(keyword.getText() == null ? "" : keyword.getText());
            containerForOrderInfoView.addView(v);
        }
    }


    /**
     * Before paying, checks in order for network, container and a selected channel. Only the
     * network failure is shown to the user; the other two return quietly. The payment outcome
     * comes back through mPayCallback.
     */
    private void startPay() {
        if (!isNetworkAvailable(context)) {
            postUi(() -> Toast.makeText(getActivity(), "网络异常，请检查网络...", Toast.LENGTH_SHORT).show());
            return;
        }

        if (checkoutTable == null) {
            return;
        }
        PayChannelWidget currentSelectWidget = mPayChannelUiHelper.getCurrentSelectWidget();
        if (currentSelectWidget == null) {
            LogUtils.e(TAG, "Current No Pay Channel");
            return;
        }
        String orderNo = checkoutTable.getOrderNo();
        final OrderInfo info = new OrderInfo();
        info.setOrderNo(orderNo);
        PayWay way = currentSelectWidget.payWay;
        String projectId = checkoutTable.getProjectId();
        mPayV2.startPay(projectId, getActivity(), info, way, mPayCallback);

    }

    public static boolean isNetworkAvailable(Context context) {
        // The application context is used for the system service. A missing ConnectivityManager or
        // no active network counts as unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // 获取代表联网状态的NetWorkInfo对象
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // 判断网络连接是否可用
        return info != null && info.isAvailable();
    }


    /**
     * Owns the WeChat widget and then the Alipay widget, and handles clicks for both layouts. The
     * selection is not kept in a field; it is read back from each layout's View selected state.
     */
    private static class PayChannelUiHelper implements View.OnClickListener {
        private final List<PayChannelWidget> payChannelWidgets = new ArrayList<>();

        void init(View rootView, final boolean hideDefault) {
            View wxPayLayout = rootView.findViewById(R.id.payWayWxPayLayout);
            View aliPayLayout = rootView.findViewById(R.id.payWayAliPayLayout);
            payChannelWidgets.add(new PayChannelWidget(wxPayLayout, PayWay.wxpay));
            payChannelWidgets.add(new PayChannelWidget(aliPayLayout, PayWay.alipay));
            if (hideDefault) {
                wxPayLayout.setVisibility(View.GONE);
                aliPayLayout.setVisibility(View.GONE);
            }
            wxPayLayout.setOnClickListener(this);
            aliPayLayout.setOnClickListener(this);
        }

        /**
         * Hides the widgets whose channel is not listed and selects the first listed channel, so
         * the server's order decides the default. A null list changes nothing.
         */
        void updateEnabledWidgets(List<PayWay> payChannels) {
            if (payChannels == null) {
                return;
            }

            for (PayChannelWidget payChannelWidget : this.payChannelWidgets) {
                payChannelWidget.setEnabled(payChannels.contains(payChannelWidget.payWay));
            }
            //默认选择第一个
            if (payChannels.size() > 0) {
                selectWithPayChannel(payChannels.get(0));
            }
        }

        void selectWithPayChannel(PayWay payWay) {
            for (PayChannelWidget payChannelWidget : payChannelWidgets) {
                payChannelWidget.select(payChannelWidget.payWay.equals(payWay));
            }
        }

        /**
         * Selects the widget whose layout id matches the click and deselects the others, so only
         * one channel stays selected.
         */
        void handleWidgetClicked(int clickedItemId) {
            for (PayChannelWidget widget : payChannelWidgets) {
                widget.select(widget.payLayout.getId() == clickedItemId);
            }
        }


        /**
         * Returns the first selected widget in list order, or null when none is selected.
         */
        public PayChannelWidget getCurrentSelectWidget() {
            for (PayChannelWidget widget : payChannelWidgets) {
                if (widget.payLayout.isSelected()) {
                    return widget;
                }
            }
            return null;
        }


        @Override
        public void onClick(View v) {
            handleWidgetClicked(v.getId());
        }
    }

    /**
     * Pairs one channel layout with its PayWay. The constructor renames the checkbox inside the
     * layout from R.id.cb to R.id.cb plus the PayWay ordinal, so the two checkboxes get different
     * ids. select looks the checkbox up by that same derived id.
     */
    private static class PayChannelWidget {
        private final View payLayout;
        private final PayWay payWay;

        public PayChannelWidget(View payLayout, PayWay payWay) {
            this.payLayout = payLayout;
            this.payWay = payWay;
            payLayout.findViewById(R.id.cb).setId(R.id.cb + payWay.ordinal());
        }

        private void select(boolean select) {
            payLayout.setSelected(select);
            CheckBox cb = ((CheckBox) payLayout.findViewById(R.id.cb + payWay.ordinal()));
            if (cb != null) {
                cb.setChecked(select);
            }
        }

        private boolean enable;

        void setEnabled(boolean enable) {
            this.enable = enable;
            payLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        }

        private boolean isEnabled() {
            return enable;
        }
    }

    /**
     * Turns each payment outcome into an OrderPayResult: success uses code -1, cancel -2, a charge
     * error -22, and a coded error goes through newResult with its own code. onOrderEvent only
     * logs.
     */
    private final IPayCallback2 mPayCallback = new AbsPayCallback2() {

        @Override
        public void onError(int code, String msg) {
            LogUtils.e(TAG, "onError :" + getOrderNo() + code + msg);
            onOrderStateUpdate(OrderPayResult.newResult(code));
        }

        @Override
        public void onOrderEvent(final boolean isSuccess, Charge charge, final String msg) {
            LogUtils.d(TAG, "onOrderEvent:" + getOrderNo());
        }


        @Override
        public void onSuccess(Charge charge) {
            LogUtils.d(TAG, "onSuccess:" + getOrderNo());
            onOrderStateUpdate(new OrderPayResult(-1));
        }

        @Override
        public void onCancel(Charge charge) {
            LogUtils.v(TAG, "onCancel:" + getOrderNo());
            onOrderStateUpdate(new OrderPayResult(-2));
        }

        @Override
        public void onError(Charge charge, String msg) {
            LogUtils.e(TAG, "onError:" + getOrderNo() + msg);
            onOrderStateUpdate(OrderPayResult.newResult(-22));
        }
    };
}
