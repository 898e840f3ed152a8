/*
 * Request body whose param holds a redirectUrl, a list of commodity entries and a session, sent
 * with the inherited base block. Each CommodityInfosBodyBean pairs a commodityId with an int
 * number.
 */
package com.iflytek.zhiying.bean.request;

import java.util.List;

public class GenerateOrderBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String redirectUrl;
        /**
         * The list reference is stored as passed, so entries added to it after setCommodityInfos
         * are still part of this param.
         */
        private List<CommodityInfosBodyBean> commodityInfos;
        private String session;

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setCommodityInfos(List<CommodityInfosBodyBean> commodityInfos) {
            this.commodityInfos = commodityInfos;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public static class CommodityInfosBodyBean {

            /**
             * A primitive int, so an entry whose setNumber is never called keeps 0.
             */
            private int number;
            private String commodityId;

            public void setNumber(int number) {
                this.number = number;
            }

            public void setCommodityId(String commodityId) {
                this.commodityId = commodityId;
            }
        }
    }
}
