/*
 * Callback interface that receives online configuration as a JSON object.
 */
package com.iflytek.idata;

import org.json.JSONObject;

/**
 * 在线参数回调接口,获取到在线配置时回调<br/>
 * <strong>回调参数说明</strong>:jsonArg参数,为对象类型<br/>
 */
public interface OnlineConfigListener {

    void onDataReceived(JSONObject jsonArg);

}
