/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.iflytek.zhiying.ui.login.bean;

public class RegisterSubmitBean {
}
