/*
 * Holder for a dialing prefix and Chinese name with getters only; the class never assigns either
 * field, so a plain new instance returns null from both.
 */
package com.iflytek.zhiying.utils;

/**
 * 国家/地区区号
 */
public class CountryCodelUtils {

    /**
     * 区号信息：prefix 区号(如+86)，cn 中文名称
     */
    public static class CounntryCodeBean {
        private String prefix;
        private String cn;

        public String getPrefix() {
            return prefix;
        }

        public String getCn() {
            return cn;
        }
    }
}
