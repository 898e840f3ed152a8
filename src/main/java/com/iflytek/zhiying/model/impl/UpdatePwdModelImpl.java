/*
 * Implements UpdatePwdModel while declaring no members of its own.
 */
package com.iflytek.zhiying.model.impl;

import com.iflytek.zhiying.model.UpdatePwdModel;

public class UpdatePwdModelImpl implements UpdatePwdModel {
}
