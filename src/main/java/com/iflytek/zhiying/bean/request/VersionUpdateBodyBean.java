/*
 * Request body that does not extend RequestBodyBean: it declares its own BaseBean with a different
 * set of identifiers, plus a ParamBean that lists apps. The caller builds both objects separately
 * and passes them to setBase and setParam, and each AppsBean in the list pairs a pkgName with an
 * appVersion.
 */
package com.iflytek.zhiying.bean.request;

import java.util.List;

public class VersionUpdateBodyBean {

    private BaseBean base;
    private ParamBean param;

    public BaseBean getBase() {
        return base;
    }

    public void setBase(BaseBean base) {
        this.base = base;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Separate from RequestBodyBean.BaseBean: it uses clientVer, pVer and romVer and camel-cased
     * productId, modelId and deviceId, and it has no userid or sn.
     */
    public static class BaseBean {

        private String productId;
        private String modelId;
        private String appid;
        private String clientVer;
        private String pVer;
        private String romVer;
        private String osid;
        private String deviceId;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setClientVer(String clientVer) {
            this.clientVer = clientVer;
        }

        /**
         * The setter keeps the lowercase p of pVer, giving setpVer rather than setPVer.
         */
        public void setpVer(String pVer) {
            this.pVer = pVer;
        }

        public void setRomVer(String romVer) {
            this.romVer = romVer;
        }

        public void setOsid(String osid) {
            this.osid = osid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public static class ParamBean {

        /**
         * The list reference is kept as passed, so apps added to it later are part of this param.
         */
        private List<AppsBean> apps;

        public void setApps(List<AppsBean> apps) {
            this.apps = apps;
        }

        public static class AppsBean {

            private String pkgName;
            private String appVersion;

            public void setPkgName(String pkgName) {
                this.pkgName = pkgName;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }
        }
    }
}
