/*
 * Request body whose param holds only a shareCode and, unlike the sibling bodies, no session
 * field; base still comes from RequestBodyBean.
 */
package com.iflytek.zhiying.bean.request;

public class ShareFileInfoBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String shareCode;

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }
    }
}
