package com.iflytek.zhiying.model;

/**
 * MVP中model层的标记接口
 */
public interface BaseModel {
}
