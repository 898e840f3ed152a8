package com.iflytek.zhiying.base;

/**
 * 不使用 MVP 的页面基类
 */
public abstract class BaseActivity extends RootFragmentActivity {
}
