// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.v2;

/**
 * 收银台参数（fastjson 序列化后随 Intent 传递）
 */
public class CheckTableOptions {

    private String payServerUrl;
    private String h5CheckoutTableUrl;
    private int requestCode = 6552;
    private ResultAction successAction;
    private ResultAction failedAction;

    public String getPayServerUrl() {
        return payServerUrl;
    }

    public void setPayServerUrl(String payServerUrl) {
        this.payServerUrl = payServerUrl;
    }

    public String getH5CheckoutTableUrl() {
        return h5CheckoutTableUrl;
    }

    public void setH5CheckoutTableUrl(String h5CheckoutTableUrl) {
        this.h5CheckoutTableUrl = h5CheckoutTableUrl;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public ResultAction getSuccessAction() {
        return successAction;
    }

    public void setSuccessAction(ResultAction successAction) {
        this.successAction = successAction;
    }

    public ResultAction getFailedAction() {
        return failedAction;
    }

    public void setFailedAction(ResultAction failedAction) {
        this.failedAction = failedAction;
    }

    /**
     * 支付结束后的动作
     */
    public static class ResultAction {

        private ActionType actionType = ActionType.DoNothing;
        /**
         * ShowToast 时为提示文字，GoToCustomPage 时为 intent uri
         */
        private String customParams;

        public ActionType getActionType() {
            return actionType;
        }

        public void setActionType(ActionType actionType) {
            this.actionType = actionType;
        }

        public String getCustomParams() {
            return customParams;
        }

        public void setCustomParams(String customParams) {
            this.customParams = customParams;
        }
    }

    public enum ActionType {
        DoNothing, GoBack, ShowToast, GoToCustomPage
    }
}
