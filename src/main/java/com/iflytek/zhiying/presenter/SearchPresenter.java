/*
 * Handles document search and the actions taken on a search result (delete, details, download
 * link, share link and rename), sending each through SearchModel and reporting to SearchView.
 * Searches keep their pending call in mRequestList, so starting a new search cancels the previous
 * one. The other methods each send an independent request. Success responses are either parsed
 * with JSONUtils or passed on as raw strings, often together with an argument of the call so the
 * view knows which item the result is for. Errors go to onError as a StatusCodeUtils message, with
 * code 0 when getModel() returns null.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.SearchModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.SearchBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SearchPresenter extends BasePresenter<SearchModel, SearchView> {

    private static final String TAG = "SearchPresenter";
    /**
     * Holds the search call that is currently pending. getSearchData cancels and clears every
     * entry before adding its new call, so after each search the list holds exactly one call.
     * Entries are not removed when a call finishes, so a finished call stays here until the next
     * search cancels it.
     */
    private List<Call<ResponseBody>> mRequestList = new ArrayList<>();

    public void getSearchData(Activity activity, String key, String userArea, int page, int size) {
        if (activity == null) {
            return;
        }

        SearchModel model = getModel();
        if (model != null) {
            // The new call is created before the old ones are cancelled but added only after the
            // list is cleared, so a search never cancels its own request.
            final Call<ResponseBody> requestCall = model.getDocumentListData(key, userArea, page, size);
            if (mRequestList != null && mRequestList.size() > 0) {
                for (int i = 0; i < mRequestList.size(); i++) {
                    // Cancels every earlier search call that is still held, so only the newest
                    // query keeps a request going.
                    mRequestList.get(i).cancel();
                }
                mRequestList.clear();
            }
            // The list is always empty at this point, either because it had no entries or because
            // it was just cleared. Inserting at index 0 therefore gives the same result as a plain
            // add.
            mRequestList.add(0, requestCall);
            requestCall.enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getSearchData", "请求成功");
                        // The body is parsed as a list of SearchBean and then sorted in place
                        // before it reaches the view.
                        List<SearchBean> documentBeans = JSONUtils.jsonString2Beans(respones, SearchBean.class);

                        //根据时间降序排列
                        Collections.sort(documentBeans, new Comparator<SearchBean>() {
                            @Override
                            public int compare(SearchBean o1, SearchBean o2) {
                                // The comparator works on the sign of the long difference rather
                                // than casting it to int, which could overflow and flip the order.
                                // For example, modify times 200 and 100 give a difference of 100,
                                // which returns -1, so the newer item comes first. Equal times
                                // return 0, and Collections.sort is stable, so such items keep the
                                // server's order.
                                long difference = o1.getModifyTime() - o2.getModifyTime();
                                if (difference > 0) {
                                    return -1;
                                } else if (difference < 0) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        // key is passed back with the results so the view can match them to the
                        // query that produced them.
                        getView().onSuccess(key, documentBeans);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "getSearchData", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getSearchData", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
    * 删除文档
    * @param activity
    * @param fileIDList
    */
    public void deleteDocument(Activity activity, String[] fileIDList) {
        if (activity == null) {
            return;
        }

        SearchModel model = getModel();
        if (model != null) {
            // All ids go to the model in one request. The raw response string is handed to
            // onDeleteSuccess without being parsed. The log lines of this method use the name
            // removeDocument.
            model.removeDoucment(fileIDList).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "removeDocument", "请求成功");
                        getView().onDeleteSuccess(respones);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "removeDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "removeDocument", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    public void getDocumentInfo(Activity activity, String objectID) {
        if (activity == null) {
            return;
        }

        SearchModel model = getModel();
        if (model != null) {
            // Fetches details for a single objectID. Unlike the other methods here, the id is not
            // passed back to the view with the result.
            model.getDocumentInfo(objectID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求成功");
                        DocumentBean documentBean = JSONUtils.jsonString2Bean(respones, DocumentBean.class);
                        getView().onDocumentInfo(documentBean);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    public void getDownloadFileUrl(Activity activity, String minutesID, String objectID) {
        if (activity == null) {
            return;
        }

        SearchModel model = getModel();
        if (model != null) {
            model.getDownloadUrl(minutesID, objectID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求成功");
                        // The response string is not parsed. It is passed on as-is together with
                        // objectID, so the view knows which file it refers to.
                        getView().onDownloadFileUrl(objectID, respones);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    public void getShareURL(Activity activity, int type, String minutesID) {
        if (activity == null) {
            return;
        }

        SearchModel model = getModel();
        if (model != null) {
            // Only minutesID is sent to the server. type never leaves the client and is handed
            // back to the view with the response at onShareURL.
            model.getShareURL(minutesID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // Here the view is notified before the success log line is written, the
                        // reverse of the order used in the first four methods.
                        getView().onShareURL(type, respones);
                        LogUtils.d(TAG, "getShareURL", "请求成功");
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "getShareURL", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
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
    * 文件更名
    * @param activity
    * @param minutesID
    * @param newName
    */
    public void updateName(Activity activity, String minutesID, String newName) {
        if (activity == null) {
            return;
        }

        SearchModel model = getModel();
        if (model != null) {
            // The third argument to updateName is always true here, so callers cannot change it.
            model.updateName(minutesID, newName, true).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // The response body is ignored. The view gets the newName it asked for,
                        // not a value read back from the server.
                        getView().onUpdateFileNameSuccess(newName);
                        LogUtils.d(TAG, "updateName", "请求成功");
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "updateName", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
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
