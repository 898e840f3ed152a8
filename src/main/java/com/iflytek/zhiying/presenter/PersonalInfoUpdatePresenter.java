/*
 * Sends the personal-info screen's five network requests (profile, cloud space, upload address,
 * upload status and avatar update) through the registered model, and routes each result to the
 * registered view. Every method follows one pattern. It returns silently on a null activity, and
 * reports the status-code-0 message when getModel() returns null. Otherwise it enqueues the
 * model's call with a RequestCallback bound to the activity. On success the response is parsed
 * into a bean or passed on raw; on failure the numeric error is turned into text by
 * StatusCodeUtils, and any result is dropped whenever getView() returns null.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.PersonalInfoUpdateModel;
import com.iflytek.zhiying.ui.home.bean.UploadFileBean;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.PersonalInfoUpdateView;

public class PersonalInfoUpdatePresenter extends BasePresenter<PersonalInfoUpdateModel, PersonalInfoUpdateView> {

    private static final String TAG = PersonalInfoUpdatePresenter.class.getSimpleName();

    //获取个人信息
    public void getPersonalInfo(Activity activity) {
        // A null activity ends the call with no view callback and no log, so the screen receives
        // neither a success nor an error.
        if (activity==null)return;
        PersonalInfoUpdateModel model = getModel();
        // When getModel() returns null no request is sent, and the view instead receives the
        // message that StatusCodeUtils gives for code 0.
        if (model != null) {
            model.queryPersonalInfo().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    // Here the success log is written before the view check, so it appears even
                    // when the result is then dropped.
                    LogUtils.d(TAG, "getPersonalInfo ", "请求成功");
                    if (getView() != null) {
                        // The whole response body is parsed as the nested
                        // BusinessLoginBean.UserInfoBean type, not as the outer login bean.
                        BusinessLoginBean.UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(respones, BusinessLoginBean.UserInfoBean.class);
                        getView().onPersonalInfoSuccess(userInfoBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        // The failure is logged only when a view is attached; with no view the
                        // error is discarded without a trace.
                        LogUtils.d(TAG, "getPersonalInfo", "请求失败----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getPersonalInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    //获取云空间信息
    public void cloudInfo(Activity activity) {
        if (activity==null)return;
        PersonalInfoUpdateModel model = getModel();
        if (model != null) {
            model.cloudInfo().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "cloudInfo ", "请求成功");
                        // The response is mapped to CloudInfoBean and handed to onCloudInfoSuccess
                        // as parsed.
                        CloudInfoBean cloudInfo= JSONUtils.jsonString2Bean(respones,  CloudInfoBean.class);
                        getView().onCloudInfoSuccess(cloudInfo);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "cloudInfo", "请求失败----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "cloudInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    //获取文件上传的地址
    public void getUploadFileURl(Activity activity, String fileName, String filePath, String parentId) {
        if (activity==null)return;
        PersonalInfoUpdateModel model = getModel();
        if (model != null) {
            // Only fileName and parentId are sent to the server. filePath is captured by the
            // callback and returned to the view together with the parsed address, so
            // onUploadFileURLSuccess gets the local path without the view having to store it.
            model.getUploadFileURl(fileName, parentId).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getUploadFileURl", "请求成功");
                        UploadFileBean uploadFileBean=JSONUtils.jsonString2Bean(respones, UploadFileBean.class);
                        getView().onUploadFileURLSuccess(fileName, filePath,uploadFileBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getUploadFileURl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getUploadFileURl", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * Queries the upload status for fileId and requestID. The response string goes to
     * onUploadStatusSuccess unparsed, and, unlike the other requests here, success is not logged.
     */
    public void uploadStatus(Activity activity, String fileId ,String requestID ) {
        if (activity==null)return;
        PersonalInfoUpdateModel model = getModel();
        if (model != null) {
            model.uploadStatus(fileId , requestID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        getView().onUploadStatusSuccess(respones);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "uploadStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "uploadStatus", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }



    //更新个人头像
    public void updatePersonalInfo(Activity activity, String fileID, String objectID) {
        if (activity==null)return;
        PersonalInfoUpdateModel model = getModel();
        if (model != null) {
            // fileID and objectID are passed to the model as given, with no null or empty check in
            // this method.
            model.updatePersonalInfo(fileID,objectID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "updatePersonalInfo", "请求成功");
                        // The raw response is forwarded, and any parsing is left to
                        // onUpdatePersonalAvaterSuccess.
                        getView().onUpdatePersonalAvaterSuccess( respones);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "updatePersonalInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "updatePersonalInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }
}
