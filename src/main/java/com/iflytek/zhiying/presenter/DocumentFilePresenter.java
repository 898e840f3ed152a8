/*
 * Connects a document-list screen to the DocumentModel network layer. Each public method checks
 * the Activity, fetches the model, enqueues one request and sends the outcome to a
 * DocumentFileView callback. Success handlers parse the JSON reply into beans where needed. They
 * also pass caller arguments such as fid, position, link and type back, so the view can match a
 * reply to the item that started it. Every reported failure, including a missing model, goes
 * through StatusCodeUtils.getStatusCodeMsg before reaching the view. Two methods also store parsed
 * results in MyApplication's data-preference store, keyed by folder/page or by file id.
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
import com.iflytek.zhiying.view.DocumentFileView;

import java.util.List;

/**
 * Presenter typed on DocumentModel and DocumentFileView; getModel() and getView() from
 * BasePresenter are read again inside each callback, so a view detached while a request is in
 * flight simply receives nothing.
 */
public class DocumentFilePresenter extends BasePresenter<DocumentModel, DocumentFileView>{

   /**
    * Log tag taken from the simple class name, passed as the first argument of every LogUtils.d
    * call below.
    */
   private final static String TAG = DocumentFilePresenter.class.getSimpleName();

    /**
     * Loads one page of documents in a folder. A null Activity returns at once with no callback
     * and no error, a rule shared by every public method here.
     */
    public void getDocumentList(Activity mContext, int page, int size, String folderId, int sortType){
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            // getDocumentList is the only method that passes 2 to RequestCallback; every other
            // method passes 1.
            model.getDocumentList(page, size, folderId, sortType, 1).enqueue(new RequestCallback(mContext, 2) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "getDocumentList", "请求成功");
                        // The reply is parsed as a JSON array of DocumentBean.
                        List<DocumentBean> list = JSONUtils.jsonString2Beans(respones, DocumentBean.class);
                        getView().onDocumentList(list);
                        // Cache key joins folderId and page with an underscore, e.g. folderId
                        // "abc" and page 3 give DOCUMENT + "abc_3". The write sits inside the view
                        // check, so nothing is cached when the view is gone.
                        MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.DOCUMENT + folderId + "_" + page, list);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "getDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        }else {
            // With no model the request is never sent; status code 0 is turned into a message so
            // the view still gets onError.
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Marks a document as collected; fid is final so the callback can return it to the view.
     */
    public void collectDocument(Activity mContext, final String fid){
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.collectDocument(fid).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "collectDocument", "请求成功");
                        // The literal 1 tells onCollectSuccess this reply came from collecting;
                        // unCollectDocument sends 2 through the same callback.
                        getView().onCollectSuccess(1, fid, respones);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "collectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "collectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Reverses collectDocument. The view gets the same onCollectSuccess callback, told apart only
     * by the first argument.
     */
    public void unCollectDocument(Activity mContext, final String fid){
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.unCollectDoucment(fid).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "unCollectDocument", "请求成功");
                        // Passes 2 for the un-collect action; the view must keep this pairing with
                        // the 1 sent by collectDocument.
                        getView().onCollectSuccess(2, fid, respones);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "unCollectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "unCollectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Removes several documents in one request; the whole fids array is sent in a single call.
     */
    public void removeDocument(Activity mContext, final String[] fids){
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.removeDoucment(fids).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "removeDocument", "请求成功");
                        // The same array reference the caller passed is handed back, so the view
                        // learns which ids were removed without parsing the reply.
                        getView().onDeleteSuccess(respones, fids);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "removeDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "removeDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * Joins a collaboration for a file; fid, requestID and session go to the model unchanged, and
     * the raw reply string goes to the view.
     */
    public void joinCollaboration(Activity mContext, String fid, String requestID, String session){
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.joinCollaboration(fid, requestID, session).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "joinCollaboration", "请求成功");
                        getView().onJoinCollaborationSuccess(respones);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "joinCollaboration", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "joinCollaboration", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 请求文件元数据接口(文件夹查询子文件)
     */
    public void queryFsSyncStatus(Activity mContext, final int position, final String fid, final String link) {
        // position and link are not sent to the server; they exist only to be passed back with the
        // parsed metadata so the view can update the right row.
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.queryFsSyncStatus(fid).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "queryFsSyncStatus", "请求成功");
                        // The reply is parsed as a single DocumentMetadataBean object, unlike the
                        // list parse in getDocumentList.
                        DocumentMetadataBean data = JSONUtils.jsonString2Bean(respones, DocumentMetadataBean.class);
                        getView().onFolderChildMetadata(position, data, link);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "queryFsSyncStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "queryFsSyncStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Renames a file. The model call also receives a hard-coded true alongside the id and new
     * name.
     */
    public void updateName(Activity mContext, final String fileID, final String fileName){
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.updateName(fileID, fileName, true).enqueue(new RequestCallback(mContext, 1) {

                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        // The view gets the name it asked for, not anything read from the reply,
                        // and is notified before the log line.
                        getView().onUpdateFileNameSuccess(fileName);
                        LogUtils.d(TAG, "updateName", "请求成功");
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "updateName", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "updateName", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 获取分享链接, type 原样回传给 onShareURL
     */
    public void getShareURL(Activity mContext, final int type, final String fileID){
        // Unlike the other methods, every error here, including the missing-model case, goes to
        // onShareError rather than onError, so share failures can be handled apart.
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.getShareURL(fileID).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        // The raw reply is passed on unparsed, with type returned unchanged as the
                        // method comment says.
                        getView().onShareURL(type, respones);
                        LogUtils.d(TAG, "getShareURL", "请求成功");
                    }
                }

                @Override
                public void onFailure(int err) {
                    if(getView() != null) {
                        getView().onShareError(StatusCodeUtils.getStatusCodeMsg(err));
                        LogUtils.d(TAG, "getShareURL", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(err));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onShareError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getShareURL", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 获取文件详情
     */
    public void getDocumentInfo(Activity mContext, String fileID){
        // Fetches a single file's details and caches them after notifying the view.
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.getDocumentInfo(fileID).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求成功");
                        DocumentBean info = JSONUtils.jsonString2Bean(respones, DocumentBean.class);
                        getView().onDocumentInfo(info);
                        // The cache key uses the id read from the parsed bean, not the fileID
                        // argument, so the stored entry follows what the server returned.
                        MyApplication.mDataPreferenceProvider.setUrlDate(BaseConstans.DOCUMENT_INFO + info.getFileID(), info);
                    }
                }

                @Override
                public void onFailure(int err) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(err));
                        LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(err));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 获取分享详情
     */
    public void getShareInfo(Activity mContext, final String fileId){
        // Fetches share details; fileId is final so it can be passed back beside the parsed
        // ShareDetailsBean.
        if (mContext == null) return;
        DocumentModel model = getModel();
        if (model != null) {
            model.getShareInfo(fileId).enqueue(new RequestCallback(mContext, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null) {
                        LogUtils.d(TAG, "getShareInfo", "请求成功");
                        // Parsed as one ShareDetailsBean. Unlike getDocumentInfo, nothing is
                        // cached here.
                        ShareDetailsBean data = JSONUtils.jsonString2Bean(respones, ShareDetailsBean.class);
                        getView().onShareInfoSuccess(fileId, data);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        // Failure keeps the general onError path; only getShareURL routes
                        // share-related errors to onShareError.
                        LogUtils.d(TAG, "getShareInfo", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });

        }else {
            if(getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getShareInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

}
