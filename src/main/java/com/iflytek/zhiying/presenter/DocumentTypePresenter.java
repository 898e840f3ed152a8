/*
 * Loads one page of document listings through DocumentTypeModel and delivers the parsed list to
 * the attached DocumentTypeView. It follows the same request-callback pattern as the other
 * presenters. It skips the request when there is no Activity, reports code 0 when the model is
 * missing, and drops replies once the view is gone.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.DocumentTypeModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.DocumentTypeView;

import java.util.List;

public class DocumentTypePresenter extends BasePresenter<DocumentTypeModel, DocumentTypeView> {

	private static final String TAG = DocumentTypePresenter.class.getSimpleName();

	public DocumentTypePresenter() {
		super();
	}

	/**
	 * 文档类型列表
	 * 
	 * @param activity
	 * @param pageNum
	 *            页数
	 * @param sizeNum
	 * @param fileID
	 */
	public void getDocumentList(Activity activity, int pageNum, int sizeNum, String fileID) {
		if (activity == null) {
			return;
		}
		final DocumentTypeModel model = getModel();
		if (null != model) {
			// Only page, size and fileID are sent; there is no tab or extra flag as in
			// DocumentPresenter's list call.
			model.getDocumentList(pageNum, sizeNum, fileID).enqueue(new RequestCallback(activity, 2) {
				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "getDocumentList", "请求成功");
						// The response is parsed as a list of DocumentBean and handed straight to
						// the view. Unlike DocumentPresenter, the page is not cached anywhere.
						List<DocumentBean> documentBeans = JSONUtils.jsonString2Beans(respones, DocumentBean.class);
						getView().onDocumentList(documentBeans);
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "getDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "getDocumentList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}

}
