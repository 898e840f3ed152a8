/*
 * Sends a cooperation invitation code through EducationalPatternModel for verification and tells
 * the attached EducationalPatternView whether it was accepted or why it failed.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.EducationalPatternModel;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.EducationalPatternView;

/**
 * 教育模式
 *
 */
public class EducationalPatternPresenter extends BasePresenter<EducationalPatternModel, EducationalPatternView>{

	private static final String TAG = EducationalPatternPresenter.class.getSimpleName();
	
	public EducationalPatternPresenter() {
		super();
	}
	
	/**
	 * 验证邀请码
	 * @param activity
	 * @param code 加入协作的邀请码
	 */
	public void cooperationVerify(Activity activity,String code){
		// The Activity is not checked here and goes straight into RequestCallback. A null model
		// makes the call return with no view callback, unlike the DocumentPresenter methods, which
		// report code 0.
		final EducationalPatternModel patternModel = getModel();
		if (patternModel != null) {
			patternModel.invitationVerify(code).enqueue(new RequestCallback(activity, 1) {
				
				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "cooperationVerify", "请求成功");
						// Success carries no data to the view; the response body is only used as a
						// trigger.
						getView().onCooperationVerifySuccess();
					}
				}
				
				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						// The error code is turned into readable text for the view, as in the
						// other presenters.
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "cooperationVerify", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		}
	}

}
