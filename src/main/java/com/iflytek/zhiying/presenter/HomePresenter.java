/*
 * Runs the home screen's document operations. Each public method takes the HomeModel from the base
 * presenter, enqueues one request on it and sends the outcome to the HomeView. Success handlers
 * parse the body with JSONUtils where a bean is expected, then call one view method. The three
 * list loaders also store the parsed list in MyApplication.mDataPreferenceProvider under a key for
 * each list. Failures arrive as an int code that StatusCodeUtils turns into text; when getModel()
 * returns null, most methods report code 0 through the same error callback a failed request would
 * use.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.HomeModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeModel, HomeView> {

    private final static String TAG = HomePresenter.class.getSimpleName();


    /**
     * @desc 获取我的文件
     */
    public void getMyDocumentList(Activity ac, int currPage, int limit, String folderID) {

        // A null Activity ends the call before any request is built, and the view is not told.
        // Every method in this class except exitCooperation starts with this guard.
        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // The third argument selects which list the model fetches: 1 here, 2 in
            // getCooperationList. currPage, limit and folderID are passed through unchanged.
            homeModel.getDocumentList(currPage, limit, 1, folderID).enqueue(new RequestCallback(ac, 2) {
                @Override
                public void onSuccess(String response) {
                    // The response comes back after this method has returned, so getView() is
                    // checked again here rather than trusted from the call site.
                    if (getView() != null) {
                        LogUtils.d(TAG, "getMyDocumentList", "请求成功");
                        // The body must be a JSON array of DocumentBean. The parsed list goes to
                        // the view first and is then stored under MY_DOCUMENT_LIST.
                        List<DocumentBean> documentList = JSONUtils.jsonString2Beans(response, DocumentBean.class);
                        getView().onMyDocumentList(documentList);
                        // Caching sits inside the getView() check. A successful response that
                        // arrives with no view attached is neither shown nor stored.
                        MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.MY_DOCUMENT_LIST, documentList);
                    }
                }

                // onFailure gets only the numeric code, so the text shown and logged is whatever
                // StatusCodeUtils maps that code to.
                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        // List failures go to onHomeListError with a channel number: 1 here, 2 for
                        // the received list and 3 for the cloud list. This lets one view callback
                        // tell which list failed.
                        getView().onHomeListError(1, StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getMyDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
        else {
            // With no model there is no request; the view gets status code 0 on channel 1, the
            // same path a failed request takes.
            if (getView() != null) {
                getView().onHomeListError(1, StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getMyDocumentList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }

        }
    }



    /**
     * @desc 获取收到的文件
     */
    public void getCooperationList(Activity ac, int currPage, int limit, String folderID) {

        if (ac == null) {
            return;
        }
        HomeModel homeModel = getModel();
        // Unlike getMyDocumentList, there is no branch for a null model, so then nothing is sent
        // and the view hears nothing.
        if (null != homeModel) {
            // Third argument 2 selects this list. Success goes to onCooperationList and is cached
            // under COOPERATION_LIST; failures use channel 2.
            homeModel.getDocumentList(currPage, limit, 2, folderID).enqueue(new RequestCallback(ac, 2) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getCooperationList", "请求成功");
                        List<DocumentBean> documentList = JSONUtils.jsonString2Beans(response, DocumentBean.class);
                        getView().onCooperationList(documentList);
                        MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.COOPERATION_LIST, documentList);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onHomeListError(2, StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getCooperationList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
    }

    /**
     * @desc 获取云端文件
     */
    public void getCloudFileList(Activity ac, int currPage, int limit, String folderID) {

        if (ac == null) {
            return;
        }
        HomeModel homeModel = getModel();
        // As in getCooperationList, a null model is ignored silently.
        if (null != homeModel) {
            // Sends the same query as getMyDocumentList (third argument 1, same paging and
            // folder). Only the view callback onCloudFileList, the cache key CLOUD_FILE_LIST and
            // failure channel 3 differ.
            homeModel.getDocumentList(currPage, limit, 1, folderID).enqueue(new RequestCallback(ac, 2) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getCloudFileList", "请求成功");
                        List<DocumentBean> documentList = JSONUtils.jsonString2Beans(response, DocumentBean.class);
                        getView().onCloudFileList(documentList);
                        MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.CLOUD_FILE_LIST, documentList);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onHomeListError(3, StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getCloudFileList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
    }


    /**
     * @desc 收藏文档
     */
    public void collectDocument(Activity ac, final String fids) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // fids is one string handed to the model as is. The response body is never read; the
            // view receives the same fids back with action code 1.
            homeModel.collectDocument(fids).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "collectDocument ", "请求成功");
                        getView().onCollectSuccess(1, fids);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    // Unlike the list loaders, failures here go to the generic onError callback
                    // with no channel number.
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "collectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }

        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "collectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }

        }
    }


    /**
     * @desc 取消收藏
     */
    public void unCollectDocument(Activity ac, final String fids) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // Mirrors collectDocument but reports action code 2, so one onCollectSuccess handler
            // serves both and tells them apart by that number.
            homeModel.unCollectDoucment(fids).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "unCollectDocument", "请求成功");
                        getView().onCollectSuccess(2, fids);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "unCollectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "unCollectDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * @desc 删除 单个或多个文档
     */
    public void removeDocument(Activity ac, final String[] fids) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // All ids in the array go in one request. On success the view gets the raw response
            // body together with the same array that was sent.
            homeModel.removeDoucment(fids).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "removeDocument", "请求成功");
                        getView().onDeleteSuccess(response, fids);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "removeDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "removeDocument", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Passes both ids to the model's getDownloadUrl call. The unparsed response body goes to
     * onDownloadFileUrl together with downloadFileID, so each reply names the file it belongs to.
     */
    public void getDownloadFileUrl(Activity ac, final String fileID, final String downloadFileID) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            homeModel.getDownloadUrl(fileID, downloadFileID).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求成功");
                        getView().onDownloadFileUrl(downloadFileID, response);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDownloadFileUrl", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }

        }
    }


    /**
     * @desc 获取复制分享链接
     */
    public void getShareURL(Activity ac, final int type, String fileID) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // type is not sent; it is only echoed to onShareURL with the raw body. Failures and a
            // null model both go to onShareError rather than onError.
            homeModel.getShareURL(fileID).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        getView().onShareURL(type, response);
                        LogUtils.d(TAG, "getShareURL", "请求成功");
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onShareError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getShareURL", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));

                    }
                }
            });
        }
        else {
            if (getView() != null) {
                getView().onShareError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getShareURL", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * @desc 文档重命名接口
     */
    public void updateName(Activity ac, final String fileId, final String newFileName) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // The third argument is always true from this method. On success the view receives
            // newFileName as the caller passed it, not anything read from the response.
            homeModel.updateName(fileId, newFileName, true).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        getView().onUpdateFileNameSuccess(newFileName);
                        LogUtils.d(TAG, "updateName", "请求成功");
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "updateName", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }

        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "updateName", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * @desc 退出协作接口
     */
    public void exitCooperation(Activity ac, String fileId) {

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            homeModel.exitCooperation(fileId).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "editCooperation", "请求成功---" + response);
                        // Only a body exactly equal to "success" counts. "success" gives true,
                        // while "Success", "ok" or an empty body give false; equals also returns
                        // false for a null body.
                        if ("success".equals(response)) {
                            getView().onExitCooperationSuccess(true);
                        } else {
                            getView().onExitCooperationSuccess(false);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "exitCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }

        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "exitCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * @desc 打开子目录
     */
    public void queryFsSyncStatus(Activity ac, final int position, final String fid, final String shareUrl) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // position and shareUrl are not sent. They are echoed unchanged to
            // onFolderChildMetadata with the body parsed as one DocumentMetadataBean.
            homeModel.queryFsSyncStatus(fid).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "queryFsSyncStatus", "请求成功");
                        DocumentMetadataBean bean = JSONUtils.jsonString2Bean(response, DocumentMetadataBean.class);
                        getView().onFolderChildMetadata(position,bean,shareUrl);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    // As in getShareURL, failures here use onShareError, not onError.
                    if (getView() != null) {
                        getView().onShareError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "queryFsSyncStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
        else {
            if (getView() != null) {
                getView().onShareError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "queryFsSyncStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * @desc 获取未读消息数量
     */
    public void getMessageUnreadCount(Activity ac) {

        if (ac == null) {
            return;
        }
        HomeModel homeModel = getModel();
        if (null != homeModel) {
            homeModel.getMessageUnreadCount().enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getMessageUnreadCount", "请求成功");
                        // The body must be a bare decimal integer. "7" yields 7, while " 7", "7.0"
                        // or {"count":7} make Integer.valueOf throw NumberFormatException inside
                        // onSuccess.
                        getView().onMessageNotificationCount(Integer.valueOf(response));
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getMessageUnreadCount", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getMessageUnreadCount", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * @desc 查看分享详情
     */
    public void getShareInfo(Activity ac, String fileId) {

        if (ac == null) {
            return;
        }

        HomeModel homeModel = getModel();
        if (null != homeModel) {
            // fileId is not declared final but is captured by the callback, so it must stay
            // effectively final. It is handed back with the parsed ShareDetailsBean so the view
            // knows which file the details describe.
            homeModel.getShareInfo(fileId).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getShareInfo", "请求成功");
                        ShareDetailsBean shareDetailsBean = JSONUtils.jsonString2Bean(response, ShareDetailsBean.class);
                        getView().onShareInfoSuccess(fileId,shareDetailsBean);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getShareInfo", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        }
        else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getShareInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


}
