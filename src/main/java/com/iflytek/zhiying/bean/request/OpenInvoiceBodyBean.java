/*
 * Request body whose param holds biztradenos, titletype, invoicetitle, dutyparagraph, an int
 * content, address, phone, bank, bankaccount, email, a float amount and a session, next to the
 * inherited base block. Each field is filled through its own setter, and nothing here validates a
 * value or reads it back.
 */
package com.iflytek.zhiying.bean.request;

public class OpenInvoiceBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        /**
         * biztradenos is one String; any grouping of values inside it is left to the caller.
         */
        private String biztradenos;
        private int titletype;
        private String invoicetitle;
        private String dutyparagraph;
        /**
         * content is an int, not text, and it stays 0 when setContent is not called.
         */
        private int content;
        private String address;
        private String phone;
        private String bank;
        private String bankaccount;
        private String email;
        /**
         * A float keeps about seven significant digits; for example, 1234567.89f is held as
         * 1234567.875.
         */
        private float amount;
        private String session;

        public void setBiztradenos(String biztradenos) {
            this.biztradenos = biztradenos;
        }

        public void setTitletype(int titletype) {
            this.titletype = titletype;
        }

        public void setInvoicetitle(String invoicetitle) {
            this.invoicetitle = invoicetitle;
        }

        public void setDutyparagraph(String dutyparagraph) {
            this.dutyparagraph = dutyparagraph;
        }

        public void setContent(int content) {
            this.content = content;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBankaccount(String bankaccount) {
            this.bankaccount = bankaccount;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
