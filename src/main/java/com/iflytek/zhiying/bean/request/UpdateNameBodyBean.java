/*
 * Request body whose param carries a file id, a name, an isNew flag and a session, next to the
 * inherited base block.
 */
package com.iflytek.zhiying.bean.request;

import com.google.gson.annotations.SerializedName;

public class UpdateNameBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fileID;
        private String name;
        /**
         * new is a Java keyword and cannot be a field name, so Gson's SerializedName maps the
         * field isNew to the JSON key "new".
         */
        @SerializedName("new")
        private boolean isNew;
        private String session;

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
