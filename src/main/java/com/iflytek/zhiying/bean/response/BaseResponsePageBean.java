package com.iflytek.zhiying.bean.response;

/**
 * 分页响应包装（仅作 getDestopList 的返回类型，无调用方读取字段）
 */
public class BaseResponsePageBean<T> {
}
