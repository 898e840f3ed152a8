package com.iflytek.account.util;

/**
 * 请求后缀地址类
 */
public class RequestPath {
    /**
     * 注册-检查是否可用
     */
    public static final String REGISTER_QUERY_CHECK_LOGIN_ID = "/register/query/checkLoginID";
    /**
     * 注册-检查是否可用
     */
    public static final String REGISTER_SVR_CHECK_LOGIN_ID = "/register/svr/checkLoginID";


    /**
     * 注册-提交接口
     */
    public static final String REGISTER_SVR_SUBMIT = "/register/svr/submit";


    /**
     * 登录-聚合登录
     * 直接登录
     */
    public static final String LOGIN_SVR_AGGR_LOGIN = "/login/svr/aggrLogin";

    /**
     * 登录-聚合登录
     * 校验验证码登录
     */
    public static final String LOGIN_SVR_CHECK_CODE = "/login/svr/checkCode";


    /**
     * 登录-聚合登录
     * 发送短信验证码
     */
    public static final String LOGIN_SVR_SEND_MSG_CODE = "/login/svr/sendMsgCode";


    /**
     * 登录-手机号登录
     * 校验验证码
     */
    public static final String LOGIN_PHONE_CHECK_CODE = "/login/phone/checkCode";


    /**
     * 登录-手机号登录
     * 发送短信验证码
     */
    public static final String LOGIN_PHONE_SEND_MSG_CODE = "/login/phone/sendMsgCode";


    /**
     * 登录-使用第三方账号登录
     */
    public static final String LOGIN_THIRD_ACCOUNT = "/login/thirdAccount";


    /**
     * 获取调用方信息
     */
    public static final String GENERAL_QUERY_GET_CALLER = "/general/query/getCaller";


    /**
     * 个人中心
     * 更新用户基本信息
     */
    public static final String USER_INFO_UPDATE_BASE_INFO = "/userinfo/update/baseInfo";

    /**
     * 个人中心
     * 更新用户头像
     */
    public static final String USER_INFO_UPDATE_HEAD_PIC = "/userinfo/update/headPic";

    /**
     * 个人中心
     * 更换手机号--当前绑定手机发送验证码
     */
    public static final String USER_INFO_UPDATE_PHONE_SEND_MSG_CODE = "/userinfo/update/phone/sendMsgCode";


    /**
     * 个人中心
     * 手机号--发送验证码
     */
    public static final String USER_INFO_PHONE_SEND_MSG_CODE = "/userinfo/phone/sendMsgCode";


    /**
     * 个人中心
     * 手机号--校验验证码
     */
    public static final String USER_INFO_PHONE_CHECK_CODE = "/userinfo/phone/checkCode";


    /**
     * 个人中心
     * 更新密码
     */
    public static final String USER_INFO_UPDATE_PWD = "/userinfo/update/pwd";


    /**
     * 个人中心
     * 查询用户信息
     */
    public static final String USER_INFO_SVR_QUERY_INFO = "/userinfo/svr/queryInfo";


    /**
     * 个人中心
     * 查询用户基本信息
     */
    public static final String USER_INFO_QUERY_BASE_INFO = "/userinfo/query/baseInfo";


    /**
     * 个人中心
     * 修改用户信息
     */
    public static final String USER_INFO_SVR_MODIFY = "/userinfo/svr/modify";


    /**
     * 个人中心
     * 绑定第三方账号
     */
    public static final String USER_INFO_THIRD_ACCOUNT_BIND = "/userinfo/thirdAccount/bind";


    /**
     * 个人中心
     * 解绑定第三方账号
     */
    public static final String USER_INFO_THIRD_ACCOUNT_UNBIND = "/userinfo/thirdAccount/unbind";


    /**
     * 退出--删除
     */
    public static final String LOGOUT_DELETE = "/logout/delete";


    /**
     * 退出登录
     */
    public static final String LOGOUT_EXIT = "/logout/exit";


    /**
     * 获取公钥
     */
    public static final String LOGIN_ACCOUNT_GET_PU_KEY = "/login/account/getPuKey";

    /**
     * 密码登录
     */
    public static final String LOGIN_ACCOUNT_BY_PWD = "/login/account/byPwd";


    /**
     * 找回密码--提交新密码
     */
    public static final String USER_INFO_FIND_PWD_SUBMIT_PWD = "/userinfo/findPwd/submitPwd";


    /**
     * 找回密码--发送验证码
     */
    public static final String USER_INFO_FIND_PWD_SEND_MSG_CODE = "/userinfo/findPwd/sendMsgCode";


    /**
     * 找回密码--校验验证码
     */
    public static final String USER_INFO_FIND_PWD_CHECK_CODE = "/userinfo/findPwd/checkCode";


    /**
     * 会话前置--检查前置会话是否失效
     */
    public static final String SESSION_CHECK = "/session/check";

    /**
     * 会话前置--下线接口
     */
    public static final String SESSION_OFFLINE = "/session/offline";

    /**
     * 会话前置--下线其他设备
     */
    public static final String SESSION_OFFLINE_OTHER_DEVICE = "/session/Offline/otherDevice";

    /**
     * 会话前置--查询登录设备列表
     */
    public static final String SESSION_QUERY_DEV_LIST = "/session/query/devList";


    /**
     * /login/qrcode/getCode
     * 扫码登录--获取二维码
     */
    public static final String LOGIN_QRCODE_GET_CODE = "/login/qrcode/getCode";

    /**
     * /login/qrcode/report
     * 扫码登录--二维码上报
     */
    public static final String LOGIN_QRCODE_REPORT = "/login/qrcode/report";

    /**
     * 扫码登录--轮询获取二维码状态
     */
    public static final String LOGIN_QRCODE_CHECK_LOGIN = "/login/qrcode/checkLogin";


    /**
     * 简单认证登录
     */
    public static final String LOGIN_AUTH_SIMPLE = "/login/auth/simple";

    /**
     * 免密登录--运营商
     */
    public static final String LOGIN_OPERATOR_FREE_LOGIN = "/login/operator/freeLogin";


    /**
     * 更换绑定手机号--校验验证码
     */
    public static final String USER_INFO_UPDATE_PHONE_CHECK_CODE = "/userinfo/update/phone/checkCode";

    /**
     * 注册--手机验证码发送
     */
    public static final String REGISTER_PHONE_SEND_MSG_CODE = "/register/phone/sendMsgCode";
    /**
     * 注册--手机验证码验证
     */
    public static final String REGISTER_PHONE_CHECK_CODE = "/register/phone/checkCode";
    /**
     * 注册--手机号注册提交
     */
    public static final String REGISTER_PHONE_SUBMIT = "/register/phone/submit";

    /**
     * 同步用户信息
     */
    public static final String GENERAL_SVR_SYNC_USER_INFO = "/general/svr/syncUserInfo";

    /**
     * 同步用户信息
     */
    public static final String GENERAL_SYNC_USER_INFO = "/general/sync/userinfo";


    /**
     * 联合查询userId列表
     */
    public static final String GENERAL_UNION_QUERY_USER_IDS = "/general/union/queryUserIDs";

    /**
     * 联合查询userInfo列表
     */
    public static final String GENERAL_UNION_QUERY_USER_INFO = "/general/union/queryUserInfo";


}
