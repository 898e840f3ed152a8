package com.iflytek.zhiying.bean;

/**
 * 通用响应包装（仅作 ApiService.onAuthorization1 的返回类型，无调用方读取字段）
 */
public class BaseBean<T> {
}
