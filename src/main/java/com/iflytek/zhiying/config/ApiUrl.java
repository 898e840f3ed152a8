/*
 * Holds the app's URL strings: full web and account addresses, plus relative API paths used by
 * ApiService annotations. Paths used in annotations must stay static final with literal values,
 * because Retrofit annotation arguments must be compile-time constants, which are copied into
 * ApiService when it compiles. userFeedback and logout_account end in an open query parameter, so
 * callers append the value. userFeedback is not a constant: it is computed once when this class
 * initializes, calling into the application instance, so the version it carries is fixed from then
 * on.
 */
package com.iflytek.zhiying.config;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.utils.AppUtils;

/**
 * Has only static fields and declares no constructor, so the implicit public one still allows
 * instances, though they carry no state.
 */
public class ApiUrl {

    /**
     * Not final, unlike the other URLs, so any code can reassign it at runtime and readers see
     * whatever was last written; for the same reason it cannot appear in an annotation.
     */
    public static String VERSION_URL = "https://upgrade.cloudportal.example";
    /**
     * Full host URL with no path; if handed to Retrofit as a base, OkHttp's URL parsing gives it
     * the root path, so it is accepted as ending in a slash.
     */
    public static final String IFLYTEK_BASE_URL = "https://account.cloudportal.example";

    /**
     * 云空间h5地址（封装参数）
     */
    public static final String get_cloud_space_h5_url = "https://www.docsuite.example/share/#/purchase?appid=" + BaseConstans.APP_ID;

    /**
     * 云空间版本升级
     */

    public static final String upgrade_url = "/firmware/checkAppVersion";
    /**
     * Used by both checkVersion and updateVersion in ApiService; it differs from upgrade_url only
     * by the /hardware prefix, and with its leading slash Retrofit resolves it against the base
     * host root, dropping any path the base URL has.
     */
    public static final String upgrade_url_1 = "/hardware/firmware/checkAppVersion";

    /**
     * 分享地址
     */
    public static final String share_url = "/v1/cloudstorage/share/open";
    /**
     * 关闭分享地址
     */
    public static final String close_share_url = "/v1/cloudstorage/share/close";

    /**
     * 取消收藏文档
     */
    public static final String uncollect_doucment = "/v1/cloudstorage/fs/uncollect";

    /**
     * 收藏文档
     */
    public static final String collect_doucment = "/v1/cloudstorage/fs/collect";

    /**
     * 收藏文档列表
     */
    public static final String collect_doucment_list = "/v1/cloudstorage/collection/list";

    /**
     * 查询文档列表
     */
    public static final String doucment_list = "/v1/cloudstorage/fs/list";

    /**
     * pdf转文档状态
     */
    public static final String pdfTransformStatus = "/v1/cloudstorage/fs/pdfTransformStatus";

    /**
     * 查询桌面文档列表
     */
    public static final String desktop_list = "/v1/cloudstorage/fs/desktop";

    /**
     * 移除回收站地址
     */
    public static final String remove_doucment = "/v1/cloudstorage/fs/remove";

    /**
     * 请求文档信息地址
     */
    public static final String get_document_info = "/v1/cloudstorage/fs/info";

    /**
     * 上传文档状态
     */
    public static final String upload_status = "/v1/cloudstorage/oss/uploadstatus";


    /**
     * 下载文档调用地址
     */
    public static final String download_url = "/v1/cloudstorage/oss/download";

    /**
     * 上传接口
     */
    public static final String upload_url = "/v1/cloudstorage/oss/upload";

    /**
     * 上传成功调用接口
     */
    public static final String upload_invoke = "/v1/cloudstorage/oss/uploadinvoke";
    /**
     * 文档信息报告
     */
    public static final String uploadreport = "/v1/cloudstorage/oss/uploadreport";
    /**
     * 更新名字
     */
    public static final String updatename = "/v1/cloudstorage/fs/updatename";


    /**
     * 文档-token
     */
    public static final String token = "/v1/cloudstorage/editor/token";

    /**
     * 业务系统登录
     */
    public static final String business_login = "/v1/user/session/login";

    /**
     * 会员中心-权益验证session
     */
    public static final String check_session = "/v1/user/session/check";

    /**
     * 退出登录
     */
    public static final String logout = "/v1/user/session/logout";

    /**
     * 接口查询用户信息
     */
    public static final String query_userinfo = "/v1/user/userinfo/query";

    /**
     * 个人信息编辑
     */
    public static final String update_personal_info = "/v1/user/userinfo/update";


    /**
     * 个人头像保存
     */
    public static final String save_haeder = "/v1/user/avatar/save";

    /**
     * 透传手机号
     */
    public static final String phone_sync = "/v1/user/phone/sync";

    /**
     * 查询权益有效期
     */
    public static final String query_cloud_space_validity_time = "/v1/cloudstorage/validityperiod/query";

    /**
     * 接口查询用户云空间信息
     */
    public static final String cloud_info = "/v1/cloudstorage/space/info";

    /**
     * 会员中心-订单列表接口
     */
    public static final String get_order_list = "/v1/order/list/get";

    /**
     * 发票列表获取
     */
    public static final String get_invoice_list_data = "/v1/order/invoice/getlist";

    /**
     * 订单详情
     */
    public static final String get_order_dec = "/v1/order/info/query";

    /**
     * 申请开票
     */
    public static final String open_invoice = "/v1/order/invoice/apply";

    /**
     * 修改发票邮箱
     */
    public static final String modify_email_address = "/v1/order/invoice/changeemail";

    /**
     * 订单下单
     */
    public static final String place_an_order = "/v1/payment/order/place";

    /**
     * 注销地址
     */
    public static final String logout_account = "https://account.passhub.example/pass/mobile/del?aid=";

    /**
     * 单文件搜索
     */
    public static final String search_doucment = "/v1/cloudstorage/fs/search";

    /**
     * 离线分享解密
     */
    public static final String share_extract = "/v1/cloudstorage/share/extract";

    /**
     * 离线秘钥解密
     */
    public static final String extractcode = "/v1/cloudstorage/extractcode/extract";

    /**
     * 分享信息
     */
    public static final String share_info_url = "/v1/cloudstorage/share/info";

    /**
     * 文件名字搜索
     */
    public static final String file_name_search = "/v1/cloudstorage/fs/fsByName";

    /**
     * 离线上传
     */
    public static final String offline_upload = "/v1/cloudstorage/doc/offlineupload";

    /**
     * 文档授权token
     */
    public static final String document_token = "user/v1/api/auth/token";


    /**
     * 弹出h5页面拼接参数
     */
    public static final String userFeedback = "https://www.docsuite.example/userFeedback?version=" + AppUtils.getVerName(MyApplication.getInstance()) + "&tpj=Android&userId=";
    /**
     * 隐私说明
     */
    public static final String privacyAgreementDigest = "https://www.docsuite.example/share/#/PrivacyAgetAPP";
    /**
     * 隐私协议
     */
    public static final String privacyAgreement = "https://www.docsuite.example/share/#/PrivacyAgreementAPP";
    /**
     * 联网清单
     */
    public static final String threeAgreement = "https://www.docsuite.example/share/#/listing";

    /**
     * 服务协议
     */
    public static final String userAgreement = "https://www.docsuite.example/share/#/userAgreement";
    /**
     * 应用市场消息跳转
     */
    public static final String informAtion = "https://www.docsuite.example/share/#/informAtion";

    /**
     * 儿童协议
     */
    public static final String childrenAgreement = "https://www.docsuite.example/share/#/ChildrenPrivacy";
    /**
     * 儿童模式帮助
     */
    public static final String helpChildrenM = "https://www.docsuite.example/help/helpChildrenM?tpj=Android";
    /**
     * h5网站
     */
    public static final String official_website = "https://www.docsuite.example/";
    /**
     * 云盘文件使用官网帮助地址
     */
    public static final String help_file = "https://www.docsuite.example/share/#/cloud_berLoed";
    /**
     * 问答调查入口
     */
    public static final String questionnaire_survey = "https://www.docsuite.example/share/#/questionnaire";


    /**
     * Base host written without a trailing slash; every v1 path here begins with a slash, so under
     * Retrofit it lands at the host root.
     */
    public static final String BASE_URL = "https://api.docsuite.example";
    /**
     * Ends in a slash; in Retrofit a relative path without a leading slash, such as
     * document_token, is appended after a base's path, while a leading-slash path replaces that
     * path.
     */
    public static final String DOCUMENT_BASE_URL = "https://pdopenapi.editorhub.example/";

    /**
     * Full address ending in a slash, kept apart from the relative API paths.
     */
    public static final String cooperation_url = "https://co.docsuite.example/";

    //获取md5文件列表查询同步状态
    public static final String queryFsSyncStatus = "/v1/cloudstorage/folder/queryFsSyncStatus";

    /**
     * exportDoc, queryExportDocResult and offline_upload share the /v1/cloudstorage/doc/ prefix.
     */
    public static final String exportDoc = "/v1/cloudstorage/doc/exportDoc";

    public static final String queryExportDocResult = "/v1/cloudstorage/doc/queryExportDocResult";

    /**
     * Distinct from share_info_url: this one inserts a get/ segment before share/info, and each
     * backs a different ApiService method.
     */
    public static final String get_share_info_url = "/v1/cloudstorage/get/share/info";

    /**
     * The message paths differ only in their final segment: list, count, read and delete.
     */
    public static final String get_message_list = "/v1/cloudstorage/message/list";
    public static final String get_message_unread_count = "/v1/cloudstorage/message/count";
    /**
     * Comment paths live under annotation/, with two delete variants keyed by id and by gid.
     */
    public static final String comment_list = "/v1/cloudstorage/annotation/list";
    public static final String comment_message_read = "/v1/cloudstorage/message/read";
    public static final String delete_messages = "/v1/cloudstorage/message/delete";
    /**
     * Mention lookup sits under mention/, outside the annotation group it is listed with.
     */
    public static final String search_mention = "/v1/cloudstorage/mention/get";
    public static final String create_comment = "/v1/cloudstorage/annotation/create";
    public static final String delete_comment = "/v1/cloudstorage/annotation/deletebyid";
    public static final String delete_comment_list = "/v1/cloudstorage/annotation/deletebygid";

    /**
     * Uses collaboration/, whereas every path from the next line through cooperation_recently_list
     * uses collaborate/; changing one prefix does not cover the other.
     */
    public static final String join_collaboration = "/v1/cloudstorage/collaboration/permit";
    public static final String cooperation_invitation = "/v1/cloudstorage/collaborate/invitation/url";
    public static final String cooperation_edit = "/v1/cloudstorage/collaborate/user/edit";
    public static final String exit_cooperation = "/v1/cloudstorage/collaborate/user/exit";
    public static final String cooperation_list = "/v1/cloudstorage/collaborate/user/list";
    public static final String cooperation_history_list = "/v1/cloudstorage/collaborate/history/list";
    /**
     * cooperation_verify and reset_link sit beside cooperation_invitation under
     * collaborate/invitation/.
     */
    public static final String cooperation_verify = "/v1/cloudstorage/collaborate/invitation/verify";
    public static final String reset_link = "/v1/cloudstorage/collaborate/invitation/reset";
    public static final String cooperation_recently_list = "/v1/cloudstorage/collaborate/recently/list";

    /**
     * Recycle bin paths share /v1/cloudstorage/recycle/; remove_doucment, under fs/, is not part
     * of this group.
     */
    public static final String recycle_bin_delete = "/v1/cloudstorage/recycle/delete";

    public static final String recycle_bin_list = "/v1/cloudstorage/recycle/list";
    public static final String recycle_bin_revert = "/v1/cloudstorage/recycle/revert";
    /**
     * Metadata update has its own metadata/ segment and backs ApiService.updateMetadata.
     */
    public static final String updateMetadata = "/v1/cloudstorage/metadata/update";


    /**
     * Has no /v1 version segment, unlike the other relative API paths, and starts with logout/
     * rather than user/session/.
     */
    public static final String login_delete = "/logout/delete";

    //投诉举报信息
    public static final String document_complaint = "/v1/audit/cloud/complaint";
    //投诉举报检查
    public static final String document_complaint_check = "/v1/audit/cloud/complaint/check";
}
