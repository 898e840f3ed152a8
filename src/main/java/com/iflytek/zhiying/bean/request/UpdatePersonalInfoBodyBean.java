/*
 * Request body whose param carries fileID, objectID, a nested UpdateInfo and a session, next to
 * the inherited base block. UpdateInfo groups four profile strings (address, gender, sign and
 * nickName); the caller builds it, fills it and passes it to setUpdateInfo.
 */
package com.iflytek.zhiying.bean.request;

public class UpdatePersonalInfoBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fileID;
        private String objectID;
        /**
         * Stays null until setUpdateInfo is called; the reference is kept as given, so UpdateInfo
         * setters called afterwards still change this param.
         */
        private UpdateInfo updateInfo;
        private String session;

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setObjectID(String objectID) {
            this.objectID = objectID;
        }

        public void setUpdateInfo(UpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public static class UpdateInfo {

            private String address;
            /**
             * gender is a free String, and this class accepts any value for it.
             */
            private String gender;
            private String sign;
            private String nickName;

            public void setAddress(String address) {
                this.address = address;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
