/*
 * Retrofit callback that reads a raw response body, checks its server code, and routes the outcome
 * to the abstract onSuccess(String) or onFailure(int) hooks that each request supplies. The
 * constructor's type chooses the envelope: 1 parses a BaseResponseBean and passes its data, and 2
 * parses a BasePageBean and passes the page's items. Codes 4031 and 4032 only dismiss the loading
 * dialog, and 4100 clears the stored user, opens phone-code login and finishes the activity; none
 * of these three calls either hook. Transport errors arrive in the other onFailure and map to
 * local codes.
 */
package com.iflytek.zhiying.http.callback;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.response.BasePageBean;
import com.iflytek.zhiying.bean.response.BaseResponseBean;
import com.iflytek.zhiying.ui.home.activity.ExtractCodeFileActivity;
import com.iflytek.zhiying.ui.home.activity.ScanActivity;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.StringUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallback implements Callback<ResponseBody> {
	private String TAG = RequestCallback.class.getSimpleName();

	/**
	 * A type other than 1 or 2 leaves the body read and logged but calls neither hook.
	 */
	private int type;
	private Activity mActivity;
	public RequestCallback(Activity activity, int type) {
		mActivity = activity;
		this.type = type;
	}

	public abstract void onSuccess(String json);

	public abstract void onFailure(int errorCode);

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		try {
			// The body is read once here; any throw here or in parsing, including one from a null
			// body, lands in the catch and reports code 2.
			String responseStr = response.body().string();
			LogUtils.printJson(TAG, responseStr, "");
			if(type == 1){
				BaseResponseBean bean = JSONUtils.jsonString2Bean(responseStr, BaseResponseBean.class);
				if (bean.getCode() == 2000){
					// When the data field is empty, the desc text is passed to onSuccess instead.
					if (StringUtils.isEmpty(bean.getData())){
						onSuccess(bean.getDesc());
					}else {
						onSuccess(bean.getData());
					}
				}
				else if( bean.getCode() == 4031 ) {
					LoadingUtils.dismissLoading();
				}
				else if( bean.getCode() == 4032 ) {
					LoadingUtils.dismissLoading();
				}
				else if( bean.getCode() == 4100 ) {
					LoadingUtils.dismissLoading();
					LoginCheckUtils.clearUserInfo();
					Intent intent = new Intent(mActivity, PhoneCodeLoginActivity.class);
					mActivity.startActivity(intent);
					mActivity.finish();
				}
				else {
					if(mActivity instanceof ExtractCodeFileActivity || mActivity instanceof ScanActivity){
						// On the extract-code and scan screens only, code 4035 first saves the
						// data field as the extract-code error time, and then onFailure runs as
						// usual.
						if (bean.getCode() == 4035){
							MyApplication.mPreferenceProvider.setExtractCodeErrorTime(bean.getData());
						}
					}
					onFailure(bean.getCode());
				}
			}
			else if(type == 2){
				BasePageBean bean = JSONUtils.jsonString2Bean(responseStr, BasePageBean.class);
				if (bean.getCode() == 2000){
					onSuccess(bean.getData().getItems());
				}
				else if( bean.getCode() == 4031 ) {
					LoadingUtils.dismissLoading();
				}
				else if( bean.getCode() == 4032 ) {
					LoadingUtils.dismissLoading();
				}
				else if( bean.getCode() == 4100 ) {
					LoadingUtils.dismissLoading();
					LoginCheckUtils.clearUserInfo();
					Intent intent = new Intent(mActivity, PhoneCodeLoginActivity.class);
					mActivity.startActivity(intent);
					mActivity.finish();
				}
				else {
					onFailure(bean.getCode());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "onResponse", "e == " + e.toString());
			onFailure(2);
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		LogUtils.e(TAG, "onFailure", "--------"+t.getLocalizedMessage()+"----"+t.getMessage());
		// Messages are matched exactly: "timeout" gives 1, "Canceled" is dropped with no callback,
		// and anything else, including a null message, gives 0.
		if ("timeout".equals(t.getMessage())){
			onFailure(1);
		}else if ("Canceled".equals(t.getMessage())){
			// cancelled requests are not reported
		}else {
			onFailure(0);
		}
	}
}
