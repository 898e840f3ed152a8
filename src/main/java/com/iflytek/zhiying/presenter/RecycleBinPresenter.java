/*
 * Drives the recycle-bin screen: it loads a page of deleted items, deletes or restores a set of
 * item ids, and renames an item. Each goes through the registered RecycleBinModel, with results
 * sent to RecycleBinView. Each method returns silently on a null activity, reports the
 * status-code-0 message when getModel() returns null, and otherwise enqueues the request with a
 * RequestCallback tied to the activity. Failures become text through StatusCodeUtils. Only the
 * list request stores anything: its parsed page is also written to the application's shared
 * data-preference provider.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.RecycleBinModel;
import com.iflytek.zhiying.ui.mine.bean.RecycleBinBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.RecycleBinView;

import java.util.List;

public class RecycleBinPresenter extends BasePresenter<RecycleBinModel, RecycleBinView> {

    private static final String TAG = RecycleBinPresenter.class.getSimpleName();

    //获取回收站列表数据
    public void getRecycleBinList(Activity activity, int page, int size) {
        if (activity==null)return;
        RecycleBinModel model = getModel();
        if (model != null) {
            // This request builds its RequestCallback with 2, where every other request in these
            // presenters uses 1.
            model.getRecycleBinList(page , size).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // The body is parsed as a JSON array of RecycleBinBean items.
                        List<RecycleBinBean> data = JSONUtils.jsonString2Beans(respones, RecycleBinBean.class);
                        getView().onRecycleBinListSuccess(data);
                        LogUtils.d(TAG, "getRecycleBinList", "请求成功");
                        // After the view has the data, the list is cached under
                        // BaseConstans.RECYCLE_BIN with the page number appended, so page 2 is
                        // stored under RECYCLE_BIN followed by 2. size is not part of the key, so
                        // loading page 2 with size 20 and then with size 50 leaves only the second
                        // list stored. Nothing is cached when no view is attached.
                        MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.RECYCLE_BIN + page, data );
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getRecycleBinList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getRecycleBinList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    //回收站删除
    public void deleteRecycleBin(Activity activity,List<String> fids) {
        if (activity==null)return;
        RecycleBinModel model = getModel();
        if (model != null) {
            // fids is sent as given, and the same list object is handed back to the view on
            // success.
            model.deleteRecycleBin(fids).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // The first argument 1 marks a delete; revertRecycleBin sends 2 through
                        // this same view callback, so the view tells the two actions apart by this
                        // value.
                        getView().onRecycleBinDeleteOrRevertSuccess(1,respones,fids);
                        LogUtils.d(TAG, "deleteRecycleBin", "请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "deleteRecycleBin", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "deleteRecycleBin", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    //回收站还原
    public void revertRecycleBin(Activity activity,List<String> fids) {
        if (activity==null)return;
        RecycleBinModel model = getModel();
        if (model != null) {
            model.revertRecycleBin(fids).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // The value 2 marks a restore for the shared
                        // onRecycleBinDeleteOrRevertSuccess callback.
                        getView().onRecycleBinDeleteOrRevertSuccess(2,respones,fids);
                        LogUtils.d(TAG, "revertRecycleBin", "请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "revertRecycleBin", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "revertRecycleBin", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    //重命名
    public void updateName(Activity activity,String fid,String name) {
        if (activity==null)return;
        RecycleBinModel model = getModel();
        if (model != null) {
            // The third argument is fixed to true for every rename made from the recycle bin.
            model.updateName(fid , name, true).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // The raw response string reaches onUpdateNameSuccess unparsed.
                        getView().onUpdateNameSuccess(respones);
                        LogUtils.d(TAG, "updateName", "请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "updateName", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(error));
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
