/*
 * Application that sets up process-wide state at start: the two preference providers held in
 * static fields, the account SDK, the Realm database library and the default footer for refresh
 * lists. It also offers static navigation helpers, a switch for the session-checking service, and
 * a rule for which path of a picked image to show. The static fields are filled in onCreate, so
 * any code that reads them relies on the application having been created first.
 */
package com.iflytek.zhiying;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.account.AccountAPI;
import com.iflytek.account.entity.ConfigOptions;
import com.iflytek.zhiying.config.ApiUrl;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.service.CheckSessionService;
import com.iflytek.zhiying.utils.DataPreferenceProvider;
import com.iflytek.zhiying.utils.PreferenceProvider;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication mInstance;
    //用户信息与配置
    public static PreferenceProvider mPreferenceProvider;
    //接口数据缓存
    public static DataPreferenceProvider mDataPreferenceProvider;
    //数据库配置，为空时由RealmManage创建
    public static RealmConfiguration mConfig;
    //投屏开始时间
    public static long gStartCastTime;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mPreferenceProvider = new PreferenceProvider(this);
        mDataPreferenceProvider = new DataPreferenceProvider(this);
        initAccount();
        // Realm.init must run before any Realm configuration or instance is built.
        Realm.init(this);
        //列表的上拉加载：经典样式的加载更多（SearchActivity 改它的“没有更多”文字）
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * 初始化账号SDK
     */
    private void initAccount() {
        ConfigOptions configOptions = new ConfigOptions();
        configOptions.setAppId(BaseConstans.APP_ID_IFLYTEK);
        configOptions.setAccessKeyId(BaseConstans.ACCOUNT_ACCESS_KEY_ID);
        configOptions.setAccessKeySecret(BaseConstans.ACCOUNT_ACCESS_KEY_SECRET);
        configOptions.setUrl(ApiUrl.IFLYTEK_BASE_URL);
        configOptions.setOsId("Android");
        configOptions.setTraceId("");
        // Milliseconds, i.e. a 30-second timeout.
        configOptions.setTimeOutMs(30000);
        configOptions.setMaxThreadCount(3);
        configOptions.setEncrypt(false);
        AccountAPI.initWithConfigOptions(this, configOptions);
    }

    /**
     * 检测session：1 开启，0 关闭
     */
    public void checkSession(int type) {
        Intent intent = new Intent(this, CheckSessionService.class);
        // Any value other than 1 stops the service, not only 0.
        if (type == 1) {
            startService(intent);
        } else {
            stopService(intent);
        }
    }

    /**
     * 跳转页面
     */
    public static void toActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an activity, such as this application, has no task to launch into,
        // so the new-task flag is needed or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转页面并等待返回结果
     */
    public static void toActivity(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result is delivered to activity.onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择图片后用于显示的路径：压缩 > 裁剪 > AndroidQ沙盒 > 真实路径 > 原路径
     */
    public static String selectPhotoShow(Context context, LocalMedia media) {
        if (media == null) {
            return "";
        }
        // A flag alone is not enough; each source also needs a non-empty path, or the next one is
        // tried. For example, a compressed item with an empty compress path and a cut path returns
        // the cut path.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        // Last resort, returned unchecked.
        return media.getPath();
    }
}
