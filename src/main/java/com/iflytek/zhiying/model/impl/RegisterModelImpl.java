/*
 * Implements RegisterModel with no members of its own.
 */
package com.iflytek.zhiying.model.impl;

import com.iflytek.zhiying.model.RegisterModel;

public class RegisterModelImpl implements RegisterModel {
}
