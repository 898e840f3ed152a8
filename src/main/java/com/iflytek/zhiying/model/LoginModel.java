/*
 * Declares two Retrofit calls: a session login parsed into a typed BusinessLoginBean wrapper, and
 * a raw cloud info call.
 */
package com.iflytek.zhiying.model;

import com.iflytek.zhiying.bean.response.BaseBusinessBean;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface LoginModel extends BaseModel {
    Call<BaseBusinessBean<BusinessLoginBean>> businessLogin(String session);

    Call<ResponseBody> cloudInfo();
}
