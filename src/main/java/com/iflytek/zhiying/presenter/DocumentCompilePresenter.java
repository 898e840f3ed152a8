/*
 * Sends the document editor's network requests through the model and turns each outcome into a
 * call on the view. Each public method takes the model from getModel() and queues an asynchronous
 * request. On success it either parses the response string into beans or passes it on unchanged.
 * On failure it maps the integer status code to a message with StatusCodeUtils. Every callback
 * checks getView() again before using it, because the view can be detached before the reply
 * arrives. token() uses a plain Retrofit Callback and checks the business code itself, while the
 * other requests use RequestCallback, which hands back either a response string or an error code.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.AuthorizationBean;
import com.iflytek.zhiying.bean.response.BaseBusinessBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.DocumentCompileModel;
import com.iflytek.zhiying.ui.document.bean.CommentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.view.DocumentCompileView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentCompilePresenter extends BasePresenter<DocumentCompileModel,DocumentCompileView>{

    /**
     * Log tag for every LogUtils.d call below; each call also names the method it comes from.
     */
    private static final String TAG = DocumentCompilePresenter.class.getSimpleName();

    /**
     * Passed to onDeleteCommentSuccess so the view can tell which request succeeded: 0 comes from
     * deleteComment and 1 from deleteCommentList.
     */
    public static final int DELETE_COMMENT = 0;
    public static final int DELETE_COMMENT_LIST = 1;

    /**
     * Asks for an access token. On business code 2000 the token is written to the application
     * preferences and then passed to onTokenCuccess. A null body gives the status-1 message, the
     * same as a transport failure, and a missing model gives the status-0 message.
     */
    public void token() {
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.token().enqueue(new Callback<BaseBusinessBean<AuthorizationBean>>() {
                @Override
                public void onResponse(Call<BaseBusinessBean<AuthorizationBean>> call, Response<BaseBusinessBean<AuthorizationBean>> response) {
                    // The whole response is dropped when no view is attached, so nothing is stored
                    // in that case either.
                    if (getView() != null) {
                        BaseBusinessBean<AuthorizationBean> bean = response.body();
                        // Retrofit gives a null body for non-2xx HTTP responses, so this branch
                        // covers HTTP-level errors.
                        if (bean == null) {
                            getView().onError(StatusCodeUtils.getStatusCodeMsg(1));
                        } else if (response.body().getCode() == 2000){
                            if (getView() != null){
                                // The token is stored before the view is told, so anything
                                // onTokenCuccess calls already reads the new token from the
                                // preferences.
                                MyApplication.mPreferenceProvider.setAccessToken(response.body().getData().getAccessToken());
                                getView().onTokenCuccess(response.body().getData().getAccessToken());
                            }
                        } else if(bean.getCode() == 4031 || bean.getCode() == 4032){ // these codes are reported with an empty message
                            getView().onError("");
                        }else {
                            // Any other business code goes straight to the lookup, e.g. a code of
                            // 5000 becomes getStatusCodeMsg(5000).
                            getView().onError(StatusCodeUtils.getStatusCodeMsg(bean.getCode()));
                        }
                    }
                }
                @Override
                public void onFailure(Call<BaseBusinessBean<AuthorizationBean>> call, Throwable t) {
                    if (getView() != null) {
                        // Network errors and exceptions share the status-1 message with a null
                        // body, so the view cannot tell them apart. Only the log keeps the
                        // throwable's text.
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(1));
                        LogUtils.d(TAG,"token","请求失败---" + t.getLocalizedMessage());
                    }
                }
            });
        } else {
            // Without a model nothing is sent, and the view gets the status-0 message in place of
            // a reply.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"token","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Loads one document's info. The caller's type is handed back unchanged to onDocumentInfo so
     * the view can tell which request this reply answers. A null activity returns at once, and the
     * view gets no callback.
     */
    public void getDocumentInfo(Activity activity, final int type, String fileId) {
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.getDocumentInfo(fileId).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG,"getDocumentInfo","请求成功");
                        // The JSON response string is turned into a DocumentBean before anything
                        // else uses it.
                        DocumentBean bean = JSONUtils.jsonString2Bean(respones,DocumentBean.class);
                        getView().onDocumentInfo(type,bean);
                        // The parsed bean is cached under DOCUMENT_INFO plus the file ID read from
                        // the response, not from the fileId argument. For a bean whose ID is
                        // "abc", the key is BaseConstans.DOCUMENT_INFO + "abc". The cache is
                        // written after the view callback, and only while a view is attached.
                        MyApplication.mDataPreferenceProvider.setUrlDate(BaseConstans.DOCUMENT_INFO + bean.getFileID(),bean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"getDocumentInfo","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null){
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"getDocumentInfo","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Uploads a document edited offline. The caller's values go to the model together with the
     * fixed arguments 1 and false, and the reply is parsed into a DocumentBean.
     */
    public void offlineUpload(final Activity activity,final String fid, String parentFid, String docType, String name, String meetingFileType, String ops) {
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.offlineUpload(fid,parentFid,docType, 1,name,false,meetingFileType,ops).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        DocumentBean bean = JSONUtils.jsonString2Bean(respones,DocumentBean.class);
                        getView().offlineUploadSuccess(bean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        // Request failures go to offlineUploadFailer, not onError, so the view can
                        // handle a failed upload on its own path. A missing model still goes to
                        // onError below.
                        getView().offlineUploadFailer(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"offlineUpload","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"offlineUpload","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Asks for an upload URL for the given file, object and owner. The raw response string goes to
     * onOssUpdate without parsing.
     */
    public void getOssUpdate(Activity activity,String fileID, String objectID,long owner) {
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.getUploadUrl(fileID,objectID,owner).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                   if(getView() != null){
                       LogUtils.d(TAG,"getOssUpdate","请求成功");
                       getView().onOssUpdate(respones);
                   }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"getOssUpdate","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"getOssUpdate","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Asks for a download URL. type and objectID are captured and handed back with the raw
     * response, so several download-URL requests in flight can each be matched to their object.
     */
    public void getDownloadFileUrl(Activity activity,final int type,String fileID, final String objectID) {
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.getDownloadUrl(fileID,objectID).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG,"getDownloadFileUrl","请求成功");
                        getView().onDownloadFileUrl(type,objectID,respones);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"getDownloadFileUrl","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"getDownloadFileUrl","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Sends metadata changes for a file. type, showRole and the same map instance passed in are
     * handed back to onUpdateMetadataSuccess with the response, so the view knows which changes
     * the server accepted.
     */
    public void updateMetadata(Activity activity,final int type,String fileID, final boolean showRole, final HashMap<String, String> map) {
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.updateMetadata(fileID,showRole,map).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG,"updateMetadata","请求成功");
                        getView().onUpdateMetadataSuccess(type,showRole,respones,map);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"updateMetadata","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"updateMetadata","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Deletes the files with the given IDs, and the same array is handed back to onDeleteSuccess.
     * Unlike the methods above, a null model here means nothing is sent and the view gets no
     * callback.
     */
    public void removeDocument(Activity activity, final String[] fids){
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.removeDoucment(fids).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG,"removeDocument","请求成功");
                        getView().onDeleteSuccess(respones,fids);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"removeDocument","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * Renames a file, passing true as the model's third argument. On success the view gets the
     * requested fileName, not a name read from the response.
     */
    public void updateName(Activity activity, final String fileId, final String fileName){
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.updateName(fileId,fileName,true).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        getView().onUpdateFileNameSuccess(fileName);
                        LogUtils.d(TAG,"updateName","请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"updateName","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * Loads the comments on a file, passing null as the model's second argument.
     */
    public void getCommentList(Activity activity, final String fileId){
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.commentList(fileId, null).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    // A response that StringUtils.isEmpty reports as empty, or that is the literal
                    // "success", is ignored. In that case the view gets neither a success nor an
                    // error callback.
                    if (!StringUtils.isEmpty(respones) && !"success".equals(respones)){
                        if (getView() != null){
                            // The response is read as a JSON array and each element becomes a
                            // CommentBean.
                            List<CommentBean> list = JSONUtils.jsonString2Beans(respones,CommentBean.class);
                            getView().onCommentListSuccess(list);
                            LogUtils.d(TAG,"getCommentList","请求成功");
                        }
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"getCommentList","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * Deletes a single comment by ID. The response body is ignored, and success only reports
     * DELETE_COMMENT.
     */
    public void deleteComment(Activity activity, final String id){
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.deleteComment(id).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                   if (getView() != null){
                       getView().onDeleteCommentSuccess(DELETE_COMMENT);
                       LogUtils.d(TAG,"deleteComment","请求成功");
                   }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"deleteComment","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * Deletes by ID through the model's comment-list delete. Success reports DELETE_COMMENT_LIST
     * so the view can tell this apart from deleteComment.
     */
    public void deleteCommentList(Activity activity, final String id){
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.deleteCommentList(id).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null){
                        getView().onDeleteCommentSuccess(DELETE_COMMENT_LIST);
                        LogUtils.d(TAG,"deleteCommentList","请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"deleteCommentList","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * Runs the complaint check for a document. Success carries no data, so the view only learns
     * that the call succeeded, and any failure code reaches onError as a message.
     */
    public void checkDocumentComplaint(Activity activity,String fid){
        if (activity == null)return;
        DocumentCompileModel model = getModel();
        if (model != null) {
            model.checkDocumentComplaint(fid).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null){
                        LogUtils.d(TAG,"checkDocumentComplaint","请求成功");
                        getView().onCheckDocumentComplaintSuccess();
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null){
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"checkDocumentComplaint","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null){
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"checkDocumentComplaint","请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }
}
