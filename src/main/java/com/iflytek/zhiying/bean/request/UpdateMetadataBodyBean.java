/*
 * Request body whose param names a metaKey and a file id and carries a structured metaVal plus a
 * session, next to the inherited base block. The value type is fixed to RoleNameBean, which is a
 * showRole flag together with a map of role names.
 */
package com.iflytek.zhiying.bean.request;

import java.util.HashMap;

public class UpdateMetadataBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String metaKey;
        private String fileID;
        private RoleNameBean metaVal;
        private String session;

        public void setMetaKey(String metaKey) {
            this.metaKey = metaKey;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setMetaVal(RoleNameBean metaVal) {
            this.metaVal = metaVal;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public static class RoleNameBean {

            private boolean showRole;
            /**
             * Declared as HashMap rather than Map, so callers must pass a HashMap; the reference
             * is stored, not copied, so later puts show up in this object.
             */
            private HashMap<String, String> roleNames;

            public void setShowRole(boolean showRole) {
                this.showRole = showRole;
            }

            public void setRoleNames(HashMap<String, String> roleNames) {
                this.roleNames = roleNames;
            }
        }
    }
}
