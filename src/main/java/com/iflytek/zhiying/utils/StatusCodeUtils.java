/*
 * Turns a numeric status into a user-facing message: getStatusCodeRes picks a string resource id,
 * and getStatusCodeMsg resolves it through the application instance.
 */
package com.iflytek.zhiying.utils;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;

/**
 * 状态码转提示语
 */
public class StatusCodeUtils {

    /**
     * 0无网络，1超时，2解析失败，其余为接口返回码
     */
    public static String getStatusCodeMsg(int code) {
        // Uses the application rather than an activity, so no activity is needed.
        return MyApplication.getInstance().getString(getStatusCodeRes(code));
    }

    private static int getStatusCodeRes(int code) {
        // Each listed code maps to a resource named after it. Unlisted codes fall to the generic
        // message, so a new server code needs both a case here and a string resource to get its
        // own text.
        switch (code) {
            case 0:
                return R.string.code_0000;
            case 1:
                return R.string.code_0001;
            case 4035:
                return R.string.code_4035;
            case 4100:
                return R.string.code_4100;
            case 4201:
                return R.string.code_4201;
            case 4203:
                return R.string.code_4203;
            case 4204:
                return R.string.code_4204;
            case 4208:
                return R.string.code_4208;
            case 4209:
                return R.string.code_4209;
            case 4210:
                return R.string.code_4210;
            case 4211:
                return R.string.code_4211;
            case 4217:
                return R.string.code_4217;
            case 4603:
                return R.string.code_4603;
            case 4604:
                return R.string.code_4604;
            case 4605:
                return R.string.code_4605;
            case 4606:
                return R.string.code_4606;
            case 4608:
                return R.string.code_4608;
            case 4611:
                return R.string.code_4611;
            case 4901:
                return R.string.code_4901;
            case 4902:
                return R.string.code_4902;
            case 4903:
                return R.string.code_4903;
            case 4904:
                return R.string.code_4904;
            case 4905:
                return R.string.code_4905;
            case 5000:
                return R.string.code_5000;
            default:
                // 2解析失败及未知错误码
                return R.string.code_0002;
        }
    }
}
