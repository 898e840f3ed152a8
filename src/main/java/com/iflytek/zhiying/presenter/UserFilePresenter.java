/*
 * Presenter for the user-file screen. Each public method needs an Activity and a model: it asks
 * the DocumentModel for a call, enqueues it with a RequestCallback bound to that activity, and
 * passes the result or a status message to the UserFileView. The callbacks run once the request
 * finishes, so each one reads getView() again and drops the result when it is null. A missing
 * model is reported at once as status code 0. Only the document list touches shared state: it
 * writes each fetched page to the app-wide data preference cache.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.DocumentModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.UserFileView;

import java.util.List;

/**
 * Description: 用户文件模块
 */
public class UserFilePresenter extends BasePresenter<DocumentModel, UserFileView> {

    private static final String TAG = UserFilePresenter.class.getSimpleName();

    /**
     * Fetches one page of documents: pageNum and sizeNum pick the page, fileID and tab narrow the
     * listing, and the parsed page is both shown and cached.
     */
    public void getDocumentList(Activity activity, int pageNum, int sizeNum, String fileID, int tab) {
        // A null activity returns silently, so the view gets neither data nor an error; every
        // method below starts the same way.
        if (activity == null)
            return;
        if (getModel() != null) {
            getModel().getDocumentList(pageNum, sizeNum, fileID, tab, 1).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDocumentList", "请求成功");
                        // The response is parsed as a JSON array of DocumentBean; the list goes to
                        // the view first and is cached afterwards.
                        List<DocumentBean> resultData = JSONUtils.jsonString2Beans(respones, DocumentBean.class);
                        getView().onDocumentList(resultData);
                        // The cache key joins the folder id and page number, e.g. fileID "f1" on
                        // page 2 gives DOCUMENT + "f1_2". Each page of each folder is stored on
                        // its own, and fetching the same page again overwrites it. This write
                        // happens only while the view is attached.
                        MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.DOCUMENT + fileID + "_" + pageNum, resultData);
                    }
                }

                @Override
                public void onFailure(int code) {
                    // StatusCodeUtils turns the failure code into display text; the view only sees
                    // that text, never the number.
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "getDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        } else {
            // With no model there is nothing to enqueue, so the error is raised at once as code 0,
            // the same text the version check gives for a transport failure.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    public void collectDocument(Activity activity, String fid) {
        if (activity == null)
            return;
        if (getModel() != null) {
            getModel().collectDocument(fid).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "collectDocument", "请求成功");
                        // Collect and uncollect share onCollectSuccess: the leading 1 here and 2
                        // in unCollectDocument tell the view which action finished, and fid says
                        // which file.
                        getView().onCollectSuccess(1, fid, respones);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "collectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "collectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    public void unCollectDocument(Activity activity, String fid) {
        if (activity == null)
            return;
        if (getModel() != null) {
            getModel().unCollectDoucment(fid).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "unCollectDocument", "请求成功");
                        getView().onCollectSuccess(2, fid, respones);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "unCollectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "unCollectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Deletes several files in one request. On success the same fids array is handed back with the
     * raw response, so the view can match the result to the ids it asked for.
     */
    public void removeDocument(Activity activity, String[] fids) {
        if (activity == null)
            return;
        if (getModel() != null) {
            getModel().removeDoucment(fids).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "removeDocument", "请求成功");
                        getView().onDeleteSuccess(respones, fids);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "removeDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "removeDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * 获取下载URL
     *
     * @param fileID
     * @param objectID
     */
    public void getDownloadFileUrl(Activity activity, String fileID, String objectID) {
        if (activity == null)
            return;
        if (getModel() != null) {
            getModel().getDownloadUrl(fileID, objectID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求成功");
                        // objectID is sent back with the raw response so the view can pair the URL
                        // with the object that was requested.
                        getView().onDownloadFileUrl(objectID, respones);
                    }
                }

                @Override
                public void onFailure(int code) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDownloadFileUrl", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 获取分享URL
     *
     * @param fid
     */
    public void getShareURL(Activity activity, int type, String fid) {
        // type is not sent to the server; it only travels to onShareURL with the response, so the
        // view can tell which share action asked.
        if (activity == null)
            return;
        if (getModel() != null) {
            getModel().getShareURL(fid).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        getView().onShareURL(type, respones);
                        LogUtils.d(TAG, "getShareURL", "请求成功");
                    }
                }

                @Override
                public void onFailure(int code) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "getShareURL", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getShareURL", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    public void updateName(Activity activity, String fileId, String fileName) {
        if (activity == null)
            return;
        if (getModel() != null) {
            getModel().updateName(fileId, fileName, true).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // The view gets the name this call sent, not one read from the response,
                        // so it can update the label without parsing the reply.
                        getView().onUpdateFileNameSuccess(fileName);
                        LogUtils.d(TAG, "updateName", "请求成功");
                    }
                }

                @Override
                public void onFailure(int code) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(code));
                        LogUtils.d(TAG, "updateName", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(code));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "updateName", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


}
