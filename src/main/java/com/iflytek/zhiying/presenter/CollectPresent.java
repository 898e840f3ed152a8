/*
 * Runs the favourites screen's server calls: paging the collected-document list, collecting and
 * uncollecting a document, removing documents, renaming a file and fetching a download URL. Each
 * public method follows the same path: return silently on a null activity, take the model from
 * BasePresenter, and enqueue its call with a RequestCallback. When the callback fires, it forwards
 * the result to the CollectView only if a view is still attached. If there is no model, the view
 * gets the message for status code 0. The only state shared beyond the model and view is the
 * per-page cache that getCollectionList writes to MyApplication.mDataPreferenceProvider.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.CollectModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.CollectView;

import java.util.List;

public class CollectPresent extends BasePresenter<CollectModel, CollectView> {
    private final static String TAG = CollectPresent.class.getSimpleName();

    /**
     * Loads one page of collected documents; pageNum is sent to the server and also names the
     * cache entry written on success.
     */
    public void getCollectionList(Activity activity, int pageNum, int pageSize) {
        // A null activity ends the call with no request and no view callback, neither data nor
        // error.
        if (activity == null) {
            return;
        }
        // getModel() can return null; the else branch below then reports status code 0 instead of
        // sending a request.
        CollectModel collectModel = getModel();
        if (collectModel != null) {
            // The second RequestCallback argument is 2 only here and in
            // CooperationListPresenter.getCooperationList, both calls whose response is parsed as
            // a list; every other call in these files passes 1.
            collectModel.getCollectionList(pageNum, pageSize).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    // The view is checked again inside the callback because the response arrives
                    // later and the view may have gone; if it is null, the page is neither shown
                    // nor cached.
                    if (getView() != null) {
                        LogUtils.d(TAG, "getCollectionList", "请求成功");
                        // The response string is parsed into a list of DocumentBean before it
                        // reaches the view.
                        List<DocumentBean> dataList = JSONUtils.jsonString2Beans(respones, DocumentBean.class);
                        getView().onCollectionSuccess(dataList);
                        // The cache key is built from BaseConstans.COLLECT together with pageNum,
                        // so page 1 and page 2 land under different keys. It is written after the
                        // view has been updated, and only when a view was attached.
                        MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.COLLECT + pageNum, dataList);
                    }

                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "getDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
                    }
                }
            });
        } else {
            // Without a model, status code 0 is turned into a message, so the view sees the same
            // onError path as a failed request.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Marks a document as collected; the response body is ignored and the view gets action code 1
     * with the fileId.
     */
    public void collectDocument(Activity activity, String fileId) {
        if (activity == null) {
            return;
        }
        CollectModel collectModel = getModel();
        if (collectModel != null) {
            collectModel.collectDocument(fileId).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "collectDocument ", "请求成功");
                        // The 1 here and the 2 in unCollectDocument share onCollectSuccess, so the
                        // view tells collect from uncollect by this number.
                        getView().onCollectSuccess(1, fileId);
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "collectDocument", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(errcode));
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

    /**
     * Reverses collectDocument for one fileId and reports action code 2 on success.
     */
    public void unCollectDocument(Activity activity, String fileId) {
        if (activity == null) {
            return;
        }
        CollectModel collectModel = getModel();
        if (collectModel != null) {
            collectModel.unCollectDocument(fileId).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "unCollectDocument", "请求成功");
                        getView().onCollectSuccess(2, fileId);
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "unCollectDocument", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(errcode));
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
     * Sends every id in fid in a single request through the model's removeDoucment; success passes
     * the raw response string to the view unparsed.
     */
    public void removeDocument(Activity activity, String[] fid) {
        if (activity == null) {
            return;
        }
        CollectModel collectModel = getModel();
        if (collectModel != null) {
            collectModel.removeDoucment(fid).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "removeDocument", "请求成功");
                        getView().onDeleteSuccess(respones);
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "removeDocument", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(errcode));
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
     * 修改文件名
     *
     * @param activity
     * @param fileId
     * @param name
     */
    public void updateName(Activity activity, String fileId, final String name) {
        if (activity == null) {
            return;
        }
        CollectModel collectModel = getModel();
        if (collectModel != null) {
            // The third argument true is passed to the model unchanged.
            collectModel.updateName(fileId, name, true).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // Success reports the name that was sent, not anything read from the
                        // response, so the view shows the value the user entered.
                        getView().onUpdateFileNameSuccess(name);
                        LogUtils.d(TAG, "updateName", "请求成功");
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "updateName", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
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

    /**
     * 获取文档下载地址
     *
     * @param activity
     * @param fileId   文档ID
     * @param objectId 对象ID
     */
    public void getDownloadFileUrl(Activity activity, String fileId, final String objectId) {
        if (activity == null) {
            return;
        }
        CollectModel collectModel = getModel();
        if (collectModel != null) {
            // The raw response string goes to the view unchanged; objectId is echoed back
            // alongside it so the view can match the URL to the object it asked for.
            collectModel.getDownloadUrl(fileId, objectId).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求成功");
                        getView().onDownloadFileUrl(objectId, respones);
                    }

                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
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

}
