/*
 * Stores login results in MyApplication's preference provider, tells from the stored session and
 * user id whether a user is logged in, clears stored data, and stops BroadcastService. The account
 * overload writes only the session, while the business overload also writes the user id and
 * profile, and checkUserIsLogin needs both a session and a user id.
 */
package com.iflytek.zhiying.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.service.BroadcastService;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.login.bean.LoginBean;

/**
 * 登录信息管理
 */
public class LoginCheckUtils {

    /**
     * 保存账号登录信息
     */
    public static void saveLoginInfo(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        MyApplication.mPreferenceProvider.setSession(loginBean.getSession());
    }

    /**
     * 保存业务登录信息
     */
    public static void saveLoginInfo(BusinessLoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        // An empty session leaves the stored one in place.
        if (!StringUtils.isEmpty(loginBean.getSession())) {
            MyApplication.mPreferenceProvider.setSession(loginBean.getSession());
        }
        if (loginBean.getUserInfo() != null) {
            MyApplication.mPreferenceProvider.setUesrId(loginBean.getUserInfo().getUserid());
            MyApplication.mPreferenceProvider.setNickname(loginBean.getUserInfo().getNickName());
            MyApplication.mPreferenceProvider.setAvatar(loginBean.getUserInfo().getAvatar());
            //我的页显示的手机号（中间四位隐藏），与修改手机号后的写法相同
            String phone = loginBean.getUserInfo().getPhone();
            // Null numbers and numbers shorter than 7 characters are not stored, so any earlier
            // value stays; replace(3, 7) masks characters 3 to 6, so an 11-digit number keeps its
            // first three and last four digits.
            if (phone != null && phone.length() >= 7) {
                MyApplication.mPreferenceProvider.setPhone(new StringBuffer(phone).replace(3, 7, "****").toString());
            }
        }
    }

    /**
     * 是否已登录
     */
    public static boolean checkUserIsLogin() {
        // Both the session and the user id must be non-empty.
        return !StringUtils.isEmpty(MyApplication.mPreferenceProvider.getSession())
                && !StringUtils.isEmpty(MyApplication.mPreferenceProvider.getUesrId());
    }

    /**
     * 清除用户信息及缓存数据
     */
    public static void clearUserInfo() {
        MyApplication.mPreferenceProvider.clear();
        // Only the data provider is null-checked here.
        if (MyApplication.mDataPreferenceProvider != null) {
            MyApplication.mDataPreferenceProvider.clear();
        }
    }

    /**
     * 退出投屏
     */
    public static void exitScreenCast(Context context) {
        // Stops the service only when it is found running.
        if (context == null || !isServiceRunning(context)) {
            return;
        }
        context.stopService(new Intent(context, BroadcastService.class));
    }

    private static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Compares class names against the system's list of running services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (BroadcastService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
