/*
 * Turns document-screen actions into asynchronous requests through the DocumentModel supplied by
 * BasePresenter, and routes each reply back to the attached DocumentView. Every public method
 * follows the same path: return silently when no Activity is given, fetch the model, and enqueue
 * the model's call with a RequestCallback. On success the callback parses the response or passes
 * it through to a view method, and on failure it converts the error code to a message. The view is
 * re-read with getView() inside each callback, so a view that has gone by the time a reply arrives
 * simply receives nothing. Only the document list writes shared state, caching each fetched page
 * in the application's preference provider.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.DocumentModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.DocumentView;

import java.util.List;

public class DocumentPresenter extends BasePresenter<DocumentModel, DocumentView> {

	/**
	 * Passed as the first argument of every LogUtils.d call so log lines name this class.
	 */
	private static final String TAG = DocumentPresenter.class.getSimpleName();

	public DocumentPresenter() {
		super();
	}

	/**
	 * 文档列表
	 * 
	 * @param activity
	 * @param pageNum
	 *            页数
	 * @param sizeNum
	 *            每页显示的条目数
	 * @param fileID
	 * @param tab
	 */
	public void getDocumentList(Activity activity, final int pageNum, int sizeNum, final String fileID, int tab) {
		// A null Activity ends the call before any request is made, and the view hears nothing
		// about it.
		if (activity == null) {
			return;
		}
		// getModel() may return null; that branch reports an error to the view instead of sending
		// the request.
		final DocumentModel model = getModel();
		if (null != model) {
			// The trailing 1 is passed to the model as given. fileID and pageNum are final because
			// the callback reads them later to build the cache key.
			model.getDocumentList(pageNum, sizeNum, fileID, tab, 1).enqueue(new RequestCallback(activity, 2) {
				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "getDocumentList", "请求成功");
						List<DocumentBean> documentBeans = JSONUtils
								.jsonString2Beans(respones, DocumentBean.class);
						getView().onDocumentList(documentBeans);
						// The page is cached after the view has been updated, under the key
						// BaseConstans.DOCUMENT + fileID + "_" + pageNum. For example, fileID "f1"
						// and page 2 give DOCUMENT + "f1_2", so each folder and page pair has its
						// own entry and a refetch overwrites it. Nothing is cached when the view
						// is gone or the request fails.
						MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.DOCUMENT+fileID+"_"+pageNum, documentBeans);
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						// StatusCodeUtils maps the failure code to readable text before the view
						// shows it.
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "getDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				// With no model there is no server code, so code 0 is used to build the message.
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "getDocumentList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	
	/**
	 * 收藏到文档
	 * @param activity
	 * @param fid
	 */
	public void collectDocument(Activity activity, final String fid){
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			model.collectDocument(fid).enqueue(new RequestCallback(activity, 1) {
				
				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "collectDocument", "请求成功");
						// The first argument 1 marks this as a collect, letting the view share one
						// handler with unCollectDocument, which passes 2. fid is echoed so the
						// view knows which item changed.
						getView().onCollectSuccess(1, fid, respones);
					}
				}
				
				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "collectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "collectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	
	/**
	 * 取消收藏到文档
	 * @param activity
	 * @param fid
	 */
	public void unCollectDocument(Activity activity, final String fid){
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			model.unCollectDoucment(fid).enqueue(new RequestCallback(activity, 1) {
				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "unCollectDocument", "请求成功");
						// 2 marks an uncollect in the shared onCollectSuccess handler.
						getView().onCollectSuccess(2, fid, respones);
					}
				}
				
				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "unCollectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "unCollectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	

	/**
	 * 删除文档
	 * 
	 * @param activity
	 * @param fids
	 *            文件id
	 */
	public void removeDocument(Activity activity, final String[] fids) {
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			model.removeDoucment(fids).enqueue(new RequestCallback(activity, 1) {

				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "removeDocument", "请求成功");
						// The same fids array that was sent to the server is handed back, so the
						// view receives the ids the request was made for alongside the raw
						// response.
						getView().onDeleteSuccess(respones, fids);
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "removeDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "removeDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	
	/**
	 * 获取单个下载文件路径
	 * 
	 * @param activity
	 * @param fileID
	 *            文件id
	 * @param objectID
	 */
	public void getDownloadFileUrl(Activity activity, String fileID, final String objectID) {
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			model.getDownloadUrl(fileID, objectID).enqueue(new RequestCallback(activity, 1) {

				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "getDownloadFileUrl", "请求成功");
						// objectID is not read from the response; it is echoed so the view can
						// tell which object a returned URL belongs to.
						getView().onDownloadFileUrl(objectID, respones);
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "getDownloadFileUrl", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}

	/**
	 * 获取分享链接
	 * @param activity
	 * @param type
	 * @param fileID
	 */
	public void getShareURL(Activity activity, final int type, String fileID) {
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			model.getShareURL(fileID).enqueue(new RequestCallback(activity, 1) {

				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						// type is never sent to the server; it is only carried through to the view
						// alongside the raw response.
						getView().onShareURL(type, respones);
						LogUtils.d(TAG, "getShareURL", "请求成功");
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						// Failures here go to onShareError rather than onError, both for server
						// errors and for a missing model.
						getView().onShareError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "getShareURL", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onShareError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "getShareURL", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	
	/**
	 * 重命名(文件、文件夹)
	 * 
	 * @param activity
	 * @param fileId
	 *            文件id
	 * @param fileName
	 *            文件名
	 */
	public void updateName(Activity activity, String fileId, final String fileName) {
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			// The third argument true is passed to the model as given.
			model.updateName(fileId, fileName, true).enqueue(new RequestCallback(activity, 1) {

				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						// The view receives the name that was requested, not a value read from the
						// response.
						getView().onUpdateFileNameSuccess(fileName);
						LogUtils.d(TAG, "updateName", "请求成功");
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "updateName", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "updateName", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	
	/**
	 * 文件夹协作编辑处理操作
	 * @param activity
	 * @param fileID
	 * @param opUserId
	 * @param operation
	 * @param role
	 */
	public void editCooperation(Activity activity, String fileID, final String opUserId, String operation, String role) {
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			// operation and role are forwarded unchanged to the model.
			model.editCooperation(fileID, opUserId, operation, role).enqueue(new RequestCallback(activity, 1) {

				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "editCooperation", "成功---" + respones);
						// The response is only logged; the view is told of success without any
						// data.
						getView().onEditCooperationSuccess();
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "editCooperation", "失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		}
	}
	
	/**
	 * 完全退出协作文件
	 * @param activity
	 * @param fileId
	 */
	public void exitCooperation(Activity activity,String fileId){
		if(activity == null){
			return;
		}
		final DocumentModel model = getModel();
		if(null != model){
			model.exitCooperation(fileId).enqueue(new RequestCallback(activity,1) {
				
				@Override
				public void onSuccess(String respones) {
					if(null != getView()){
						LogUtils.d(TAG, "editCooperation", "请求成功---" + respones);
						// Only a response exactly equal to "success" counts as a completed exit.
						// Any other body, including null, gives the view false. Transport or
						// status failures go through onFailure instead.
						if ("success".equals(respones)) {
							getView().onExitCooperationSuccess(true);
						}else {
							getView().onExitCooperationSuccess(false);
						}
					}
				}
				
				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "exitCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		}else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "exitCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	
	/**
	 * Fetches metadata for fid and hands it to the view together with position and shareUrl. Those
	 * two values are never sent to the server; they are echoed so the view can attach the result
	 * to the right row and link. Errors, including a missing model, are reported through
	 * onShareError.
	 */
	public void queryFsSyncStatus(Activity activity, final int position, String fid, final String shareUrl) {
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			model.queryFsSyncStatus(fid).enqueue(new RequestCallback(activity, 1) {

				@Override
				public void onSuccess(String respones) {
					if (null != getView()) {
						LogUtils.d(TAG, "queryFsSyncStatus", "请求成功");
						// The response is parsed into a single DocumentMetadataBean. What a
						// malformed body yields depends on JSONUtils.
						DocumentMetadataBean documentMetadataBean = JSONUtils
								.jsonString2Bean(respones, DocumentMetadataBean.class);
						getView().onFolderChildMetadata(position, documentMetadataBean, shareUrl);
					}
				}

				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onShareError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "queryFsSyncStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
		} else {
			if (null != getView()) {
				getView().onShareError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "queryFsSyncStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
	
	
	/**
	 * 查看分享 or 协作
	 * @param activity
	 * @param fileId
	 */
	public void getShareInfo(Activity activity, final String fileId){
		if (activity == null) {
			return;
		}
		final DocumentModel model = getModel();
		if (null != model) {
			model.getShareInfo(fileId).enqueue(new RequestCallback(activity, 1) {
				
				@Override
				public void onSuccess(String respones) {
					
					if (null != getView()) {
						LogUtils.d(TAG, "getShareInfo", "请求成功");
						// fileId is echoed with the parsed ShareDetailsBean so the view knows
						// which file the details describe.
						ShareDetailsBean shareInfo = JSONUtils.jsonString2Bean(respones, ShareDetailsBean.class);
						getView().onShareInfoSuccess(fileId,shareInfo);
					}
				
				}
				
				@Override
				public void onFailure(int errorCode) {
					if (null != getView()) {
						getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
						LogUtils.d(TAG, "getShareInfo", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(errorCode));
					}
				}
			});
			
		}else {
			if (null != getView()) {
				getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
				LogUtils.d(TAG, "getShareInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
			}
		}
	}
}
