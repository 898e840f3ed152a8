/*
 * Shared constants for the app: product and device identifiers, key ids and secrets for the two
 * request-signing schemes and the account SDK, payment settings, message and cache key strings,
 * the characters kept in file names, and the runtime permission groups. Every String here is a
 * compile-time constant, so Java copies its value into each class that uses it, and changing one
 * means recompiling those classes. The two upload flags and the three permission arrays are public
 * and not final, so any class can reassign them, and their state is shared app-wide.
 */
package com.iflytek.zhiying.config;

import android.Manifest;

/**
 * 公共常量（密钥、应用id均为占位值，不是真实密钥）
 */
public class BaseConstans {

    /**
     * 应用与设备信息
     */
    public static final String APP_ID = "zy000001";
    public static final String APP_ID_IFLYTEK = "ac000001";
    public static final String PRODUCT_ID = "zhiying";
    public static final String MODE_ID = "android";
    public static final String ROMVERSION = "1.0.0";

    /**
     * 硬件接口（版本检测、注销）签名：hardware ACCESS_KEY_ID:HmacSHA1(ACCESS_KEY_SERVICE, ...)
     */
    public static final String API_PRE_FX = "/hardware";
    /**
     * The id and the service key are used as a pair in the signature format above, so change them
     * together or the signature will not match the id it accompanies.
     */
    public static final String ACCESS_KEY_ID = "0000000000000000";
    public static final String ACCESS_KEY_SERVICE = "00000000000000000000000000000000";

    /**
     * 业务接口签名：MAGICNAME_BUSINESS ACCESS_KEY_ID_BUSINESS:HmacSHA1(ACCESS_KEY_SERVICE_BUSINESS, ...)
     */
    public static final String MAGICNAME_BUSINESS = "zhiying";
    /**
     * Same pairing rule as the hardware keys: this id and this secret must be changed together.
     */
    public static final String ACCESS_KEY_ID_BUSINESS = "0000000000000000";
    public static final String ACCESS_KEY_SERVICE_BUSINESS = "00000000000000000000000000000000";

    /**
     * 账号SDK：keyId 16位，secret 32位
     */
    public static final String ACCOUNT_ACCESS_KEY_ID = "0000000000000000";
    public static final String ACCOUNT_ACCESS_KEY_SECRET = "00000000000000000000000000000000";

    /**
     * 支付
     */
    public static final String WX_PARTNER_ID = "0000000000";
    public static final String PAY_URL = "https://pay.docsuite.example";
    public static final String PROJECT_ID = "zhiying";

    /**
     * 文档操作消息的key（MessageManager）
     */
    public static final String DOCUMENT_OPERATION = "document_operation";

    /**
     * 数据缓存的key（DataPreferenceProvider）
     */
    public static final String DOCUMENT = "document_";
    /**
     * Each cache key must stay unique, since two constants with the same string would read and
     * write the same stored entry.
     */
    public static final String DOCUMENT_INFO = "document_info_";
    public static final String RECYCLE_BIN = "recycle_bin_";
    public static final String COLLECT = "collect_";
    public static final String USER_PERSONAL = "user_personal";
    public static final String MY_DOCUMENT_LIST = "my_document_list";
    public static final String COOPERATION_LIST = "cooperation_list";
    public static final String CLOUD_FILE_LIST = "cloud_file_list";
    public static final String CLOUD_SPACE_ORDER_LIST = "cloud_space_order_list";
    public static final String OPEN_INVOICE_ORDER_LIST = "open_invoice_order_list";
    public static final String INVOICE_LIST_COMPANY = "invoice_list_company";
    public static final String INVOICE_LIST_PERSONAL = "invoice_list_personal";

    /**
     * 文件名中可保留的特殊字符（空格分隔），其余特殊字符替换为#
     */
    public static final String FILTRATION = "_ - ( ) （ ） [ ] 【 】 { } . , ， 。 、 ! ！ @ + = ~ ; ； & % $ ^ 《 》 ·";

    /**
     * 是否有文件正在上传
     */
    public static boolean UPLOAD_SUCCESS = false;
    /**
     * 正在上传的文件是否需要转换为pdf
     */
    public static boolean IS_UPLOAD_PDF = false;

    /**
     * 权限
     */
    public static String[] mStorePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] mCameraPermissions = {Manifest.permission.CAMERA};
    /**
     * This is the union of the two arrays above, so update it whenever either of them changes.
     */
    public static String[] mCameraOrStorePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
