/*
 * Empty Serializable base type that adds no fields or behavior of its own.
 */
package com.iflytek.zhiying.bean;

import java.io.Serializable;

public class MainBean implements Serializable {
}
