// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk;

/**
 * 支付SDK配置
 */
public class DripPayConfig {

    /**
     * Only the server URL is ever read back from this config; the WeChat ids and the debug flag
     * are stored but go unused.
     */
    private String wxPartnerId;
    private String wxAppId;
    private boolean debugMode;
    private String osspServerUrl;

    private DripPayConfig() {
    }

    public String getOsspServerUrl() {
        return osspServerUrl;
    }

    public static class Builder {

        private final DripPayConfig config = new DripPayConfig();

        public Builder setWxPartnerId(String wxPartnerId) {
            config.wxPartnerId = wxPartnerId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            config.debugMode = debugMode;
            return this;
        }

        public Builder setOsspServerUrl(String osspServerUrl) {
            config.osspServerUrl = osspServerUrl;
            return this;
        }

        public DripPayConfig build() {
            return config;
        }
    }
}
