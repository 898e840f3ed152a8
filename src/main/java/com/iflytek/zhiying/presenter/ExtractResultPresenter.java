/*
 * Drives document requests: fetching one document or a page of documents, collecting and
 * uncollecting, removing, getting a share URL and querying sync status. Each method returns at
 * once on a null activity, takes the model and enqueues an asynchronous call through a
 * RequestCallback bound to the activity. On completion it reads the view again and skips all
 * handling when the view is null. A success either parses the response string into DocumentBean or
 * DocumentMetadataBean, or passes the raw string on with caller arguments; a failure maps the int
 * status to text for onError. Only the paged-list path writes shared state, a cache in
 * MyApplication.mDataPreferenceProvider.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.ExtractResultModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.ExtractResultView;

import java.util.List;

public class ExtractResultPresenter extends BasePresenter<ExtractResultModel, ExtractResultView> {

    private final static String TAG = "ExtractResultPresenter";

    /**
     * Fetches one document by id and delivers it, parsed as a single DocumentBean, to
     * onDocumentInfo.
     */
    public void getDocumentInfo(Activity activity, String id) {
        if (activity == null) return;
        ExtractResultModel mModel = getModel();
        if (mModel != null) {
            mModel.getDocumentInfo(id).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求成功");
                        DocumentBean bean = JSONUtils.jsonString2Bean(respones, DocumentBean.class);
                        getView().onDocumentInfo(bean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        // The failure code is turned into text twice, once for the view and once
                        // for the log.
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            // Without a model no request is made; the view is sent the status-0 message instead,
            // the same fallback every method here uses.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Requests one page of documents under id and, on success, both shows and caches it.
     * pageNumber and pageSize go to the model unchanged; this method does no range checking.
     */
    public void getDocumentList(Activity activity, int pageNumber, int pageSize, String id) {
        if (activity == null) return;
        ExtractResultModel mModel = getModel();
        if (mModel != null) {
            mModel.getDocumentList(pageNumber, pageSize, id)
                    .enqueue(new RequestCallback(activity, 2) {
                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                LogUtils.d(TAG, "getDocumentList", "请求成功");
                                // The response is parsed as a JSON array into a list of
                                // DocumentBean, not as a single bean.
                                List<DocumentBean> bean = JSONUtils.jsonString2Beans(respones, DocumentBean.class);
                                getView().onDocumentList(bean);

                                // Caches the list under a key made of BaseConstans.DOCUMENT, the
                                // id, an underscore and the page number; for id "f9" and page 3
                                // the key ends in "f9_3". Each page of an id gets its own key. The
                                // write sits inside the non-null view branch, after the view has
                                // the list, so a response that arrives with no view is neither
                                // shown nor cached.
                                MyApplication.mDataPreferenceProvider
                                        .setUrlDataList(BaseConstans.DOCUMENT + id + "_" + pageNumber, bean);
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "getDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                            }
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Marks fid as collected. On success the raw response goes to the view with action flag 1 and
     * the captured fid, so the view knows which item changed.
     */
    public void collectDocument(Activity activity, String fid) {
        if (activity == null) return;
        ExtractResultModel mModel = getModel();
        if (mModel != null) {
            mModel.collectDocument(fid).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "collectDocument", "请求成功");
                        getView().onCollectSuccess(1, fid, respones);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "collectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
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
     * Counterpart of collectDocument: calls the model's unCollectDoucment and reports with action
     * flag 2. One view callback, onCollectSuccess, thus serves both directions.
     */
    public void unCollectDocument(Activity activity, String fid) {
        if (activity == null) return;
        ExtractResultModel mModel = getModel();
        if (mModel != null) {
            mModel.unCollectDoucment(fid)
                    .enqueue(new RequestCallback(activity, 1) {
                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                LogUtils.d(TAG, "unCollectDocument", "请求成功");
                                getView().onCollectSuccess(2, fid, respones);
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "unCollectDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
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
     * Removes all given fids in one request. The array is final so the callback can capture it. On
     * success the view gets the same array reference back with the raw response, so any change the
     * caller makes to it after this call is visible there.
     */
    public void removeDocument(Activity activity, final String[] fids) {
        if (activity == null) return;
        ExtractResultModel mModel = getModel();
        if (mModel != null) {
            mModel.removeDoucment(fids)
                    .enqueue(new RequestCallback(activity, 1) {
                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                LogUtils.d(TAG, "removeDocument", "请求成功");
                                getView().onDeleteSuccess(respones, fids);
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "removeDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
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
     * Only fid goes to the model. The type never leaves this class; it is echoed back to
     * onShareURL with the raw response string, so the caller can tell which share action asked for
     * the URL.
     */
    public void getShareURL(Activity activity, int type, String fid) {
        if (activity == null) return;
        ExtractResultModel mModel = getModel();
        if (mModel != null) {
            mModel.getShareURL(fid)
                    .enqueue(new RequestCallback(activity, 1) {
                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                // Here the view is called before the success log, the reverse of
                                // the other methods, so an exception thrown by the view skips the
                                // log.
                                getView().onShareURL(type, respones);
                                LogUtils.d(TAG, "getShareURL", "请求成功");
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "getShareURL", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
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

    /**
     * Asks the model for the sync status of fid and hands the response, parsed as a
     * DocumentMetadataBean, to onFolderChildMetadata.
     */
    public void queryFsSyncStatus(Activity activity, String fid) {
        if (activity == null) return;
        ExtractResultModel mModel = getModel();
        if (mModel != null) {
            mModel.queryFsSyncStatus(fid)
                    .enqueue(new RequestCallback(activity, 1) {
                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                LogUtils.d(TAG, "queryFsSyncStatus", "请求成功");
                                DocumentMetadataBean bean = JSONUtils.jsonString2Bean(respones, DocumentMetadataBean.class);
                                getView().onFolderChildMetadata(bean);
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "queryFsSyncStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                            }
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "queryFsSyncStatus", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }
}
