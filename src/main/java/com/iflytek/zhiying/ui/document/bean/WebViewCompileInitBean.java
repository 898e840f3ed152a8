/*
 * Groups two nested value objects into one: a ConfigBean of toggles that can carry a ShorthandBean
 * of further settings, and a TokenBean of document and access values. Every nested class is static
 * and has only plain accessors, so the parts are built separately and attached through the
 * setters. Neither the outer class nor any nested class implements Serializable.
 */
package com.iflytek.zhiying.ui.document.bean;

public class WebViewCompileInitBean {


    /**
     * Both references are null until set; nothing here creates a default ConfigBean or TokenBean,
     * so readers must handle null.
     */
    private ConfigBean configBean;
    private TokenBean tokenBean;

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public TokenBean getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(TokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    /**
     * The boolean switches default to false, while shorthand stays null unless a ShorthandBean is
     * set, so those settings can be absent as a whole.
     */
    public static class ConfigBean {

        private boolean counter;
        private boolean slicer;
        private ShorthandBean shorthand;
        private boolean toolbar;
        private boolean placeholder;

        public boolean isCounter() {
            return counter;
        }

        public void setCounter(boolean counter) {
            this.counter = counter;
        }

        public boolean isSlicer() {
            return slicer;
        }

        public void setSlicer(boolean slicer) {
            this.slicer = slicer;
        }

        public ShorthandBean getShorthand() {
            return shorthand;
        }

        public void setShorthand(ShorthandBean shorthand) {
            this.shorthand = shorthand;
        }

        public boolean isToolbar() {
            return toolbar;
        }

        public void setToolbar(boolean toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(boolean placeholder) {
            this.placeholder = placeholder;
        }

        /**
         * Nested inside ConfigBean, yet static, so it needs no enclosing ConfigBean instance to be
         * built.
         */
        public static class ShorthandBean {

            /**
             * Because this field carries the is prefix, its accessors are named isNotHeader and
             * setNotHeader, the same names a field called notHeader would produce.
             */
            private boolean isNotHeader;
            private boolean autoRepair;
            private boolean notSupportClipboard;
            /**
             * An int with no range check; zero when unset.
             */
            private int repeat;
            private String motherLanguage;
            private boolean openRoleEdit;
            /**
             * The color is kept as a plain string with no format check.
             */
            private String roleNameColor;
            private boolean showShorthandTime;

            public boolean isShowShorthandTime() {
                return showShorthandTime;
            }

            public void setShowShorthandTime(boolean showShorthandTime) {
                this.showShorthandTime = showShorthandTime;
            }

            public boolean isNotHeader() {
                return isNotHeader;
            }

            public void setNotHeader(boolean notHeader) {
                isNotHeader = notHeader;
            }

            public String getRoleNameColor() {
                return roleNameColor;
            }

            public void setRoleNameColor(String roleNameColor) {
                this.roleNameColor = roleNameColor;
            }

            public String getMotherLanguage() {
                return motherLanguage;
            }

            public void setMotherLanguage(String motherLanguage) {
                this.motherLanguage = motherLanguage;
            }

            public int getRepeat() {
                return repeat;
            }

            public void setRepeat(int repeat) {
                this.repeat = repeat;
            }

            public boolean isOpenRoleEdit() {
                return openRoleEdit;
            }

            public void setOpenRoleEdit(boolean openRoleEdit) {
                this.openRoleEdit = openRoleEdit;
            }

            public boolean isAutoRepair() {
                return autoRepair;
            }

            public void setAutoRepair(boolean autoRepair) {
                this.autoRepair = autoRepair;
            }

            public boolean isNotSupportClipboard() {
                return notSupportClipboard;
            }

            public void setNotSupportClipboard(boolean notSupportClipboard) {
                this.notSupportClipboard = notSupportClipboard;
            }

        }
    }


    /**
     * Holds an id string, a token string, a storage setting kept as a string, an int version and a
     * local flag, all stored exactly as given.
     */
    public static class TokenBean {

        private String fid;
        private String token;
        /**
         * Although it is read through isUseDefaultStorage, this value is a String, not a boolean,
         * so it can be null and its text is not interpreted here.
         */
        private String useDefaultStorage;
        private int version;
        /**
         * Like isNotHeader, this field keeps the is prefix, so its accessors are isLocalDoc and
         * setLocalDoc; it defaults to false.
         */
        private boolean isLocalDoc;

        public boolean isLocalDoc() {
            return isLocalDoc;
        }

        public void setLocalDoc(boolean localDoc) {
            isLocalDoc = localDoc;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String isUseDefaultStorage() {
            return useDefaultStorage;
        }

        public void setUseDefaultStorage(String useDefaultStorage) {
            this.useDefaultStorage = useDefaultStorage;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
