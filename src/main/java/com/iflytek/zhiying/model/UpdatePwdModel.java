/*
 * Declares no calls of its own; it only extends BaseModel.
 */
package com.iflytek.zhiying.model;

public interface UpdatePwdModel extends BaseModel {
}
