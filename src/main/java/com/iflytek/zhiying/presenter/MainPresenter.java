/*
 * Runs the main screen's file and account requests: checking whether a file name exists,
 * registering an upload, starting report generation, reading PDF conversion state, and fetching
 * document info, cloud capacity and version data. Each method asks the MainModel for a call,
 * enqueues it, and passes the parsed result or an error message to the MainView. Nothing is kept
 * on the presenter between calls. uploadreport and pdfTransformStatus take an UploadFileBean, the
 * type uploadFile produces, and read its file ID. Document info is also cached in MyApplication's
 * data preference provider under a key built from the file ID.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.MainModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.UploadFileBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.MainView;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter extends BasePresenter<MainModel, MainView> {

    private static final String TAG = "MainPresenter";

    /**
     * 上传文件信息
     *
     * @param activity
     * @param filePath
     */
    public void uploadFile(Activity activity, final String fileName, final String filePath, String parentID) {

        if (activity == null) {
            return;
        }

        MainModel mainmodel = getModel();
        if (mainmodel != null) {
            // Only the file name and parent folder ID are sent; filePath is held by the callback
            // and handed back to the view together with the parsed UploadFileBean.
            mainmodel.uploadFile(fileName, parentID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "uploadFile", "请求成功");
                        UploadFileBean uploadFileBean = JSONUtils.jsonString2Bean(respones, UploadFileBean.class);
                        getView().onUploadFileSuccess(fileName, filePath, uploadFileBean);
                    }

                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "uploadFile", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 检查文件是否存在
     *
     * @param activity
     */
    public void fileNameSearch(Activity activity, final File mFile) {

        // A null activity ends the call at once, before the model is asked for a request.
        if (activity == null) {
            return;
        }

        MainModel mainmodel = getModel();
        if (mainmodel != null) {
            // Only mFile's name is sent; the File itself is kept by the callback and returned with
            // the matching documents. The callback is built with 2, as for the list result in
            // InvoiceRecordListPresenter, while the single-bean calls in this class pass 1.
            mainmodel.fileNameSearch(mFile.getName()).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "fileNameSearch", "请求成功");
                        // The response is parsed as a list of DocumentBean, which the view
                        // receives alongside the original File.
                        List<DocumentBean> documentBean = JSONUtils.jsonString2Beans(respones, DocumentBean.class);
                        getView().onFileNameSearchSuccess(mFile, documentBean);
                    }

                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        // A failed search goes to onFileNameSearchFailed rather than onError,
                        // while a missing model below still goes to onError.
                        getView().onFileNameSearchFailed(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "fileNameSearch", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "fileNameSearch", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * 触发报告生成
     *
     * @param activity
     */
    public void uploadreport(Activity activity, UploadFileBean uploadFileBean) {

        if (activity == null) {
            return;
        }

        MainModel mainmodel = getModel();
        if (mainmodel != null) {
            // Only the file ID is sent; the whole UploadFileBean stays in the callback so both
            // success and failure tell the view which upload they concern.
            mainmodel.uploadreport(uploadFileBean.getFileID()).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        // The raw response string is passed on unparsed, together with the upload
                        // bean.
                        getView().onUploadreportSuccess(uploadFileBean, respones);
                        LogUtils.d(TAG, "uploadreport", "请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        // Failures go to onUploadreportError with the bean, so the view learns
                        // which file's report request failed.
                        getView().onUploadreportError(uploadFileBean,StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "uploadreport", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "uploadreport", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 获取云空间容量信息
     * @param activity
     */
    public void cloudInfo(Activity activity) {
        if(activity == null){
            return;
        }
        MainModel mainmodel = getModel();
        if(mainmodel != null){
            // This is the same request as LoginPresenter.cloudInfo, but here a missing model is
            // reported to the view as status code 0.
            mainmodel.cloudInfo().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG, "cloudInfo ", "请求成功");
                        CloudInfoBean cloudInfoBean = JSONUtils.jsonString2Bean(respones, CloudInfoBean.class);
                        getView().onCloudInfoSuccess(cloudInfoBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if(getView() != null){
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "cloudInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }else {
            if(getView() != null){
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "cloudInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     *检查版本更新
     */
    public void checkVersion(){

        MainModel mainModel = getModel();
        if(mainModel != null){
            // Version checking uses a plain Retrofit Callback<String>, so the HTTP status is read
            // directly and the body is the raw JSON string.
            mainModel.checkVersion().enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(getView() != null){
                        // The try block catches any exception thrown by parsing or by the view
                        // callback and logs it, so it does not leave the Retrofit callback.
                        try {
                            // Only HTTP 200 is handled. Other status codes and transport failures
                            // produce nothing for the view, only at most a log line, so a failed
                            // check stays silent on screen.
                            if(response.code() == 200){
                                LogUtils.printJson(TAG,response.body().toString(), "checkVersion");
                                UpdateVersionBean updateVersionBean = JSONUtils.jsonString2Bean(response.body().toString(), UpdateVersionBean.class);
                                getView().onUpdateVersionSuccess(updateVersionBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d(TAG,"checkVersion", "请求失败----------" + e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtils.d(TAG,"checkVersion", "请求失败----------" + t.getLocalizedMessage());
                }
            });
        }else {
            LogUtils.d(TAG,"checkVersion", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }

    }


    /**
     * 获取文档信息
     *
     * @param activity
     * @param fileId
     */
    public void getDocumentInfo(Activity activity, String fileId) {

        if (activity == null) {
            return;
        }


        MainModel mainmodel = getModel();
        if (mainmodel != null) {
            mainmodel.getDocumentInfo(fileId).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求成功");
                        // The parsed bean goes to the view first and is then cached under
                        // DOCUMENT_INFO followed by its file ID. For a file ID of abc the key is
                        // DOCUMENT_INFO + "abc", so each document gets its own entry.
                        DocumentBean documentBean = JSONUtils.jsonString2Bean(respones, DocumentBean.class);
                        getView().onDocumentInfo(documentBean);

                        MyApplication.mDataPreferenceProvider.setUrlDate(BaseConstans.DOCUMENT_INFO + documentBean.getFileID(), documentBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }


    /**
     * 获取PDF转换状态
     *
     * @param activity
     */
    public void pdfTransformStatus(Activity activity,UploadFileBean uploadFileBean) {

        if(activity == null){
            return;
        }

        MainModel mainmodel = getModel();
        if(mainmodel != null){
            // Only the file ID is sent; the upload bean and the raw status string are passed to
            // onPdfTransformStatus without parsing.
            mainmodel.pdfTransformStatus(uploadFileBean.getFileID()).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG, "pdfTransformStatus", "请求成功");
                        getView().onPdfTransformStatus(uploadFileBean, respones);
                    }

                }

                @Override
                public void onFailure(int error) {
                    if(getView() != null){
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "pdfTransformStatus", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }else {
            // With no model only a log line is written; the view is not told.
            LogUtils.d(TAG, "pdfTransformStatus", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }
}
