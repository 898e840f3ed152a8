/*
 * Shows a non-cancelable progress dialog that exports a cloud document and then downloads and
 * opens it, taking one of two paths chosen by whether an object ID was supplied. With an object
 * ID, one signed request fetches a download result that is handed to
 * UploadDownloadUtils.exportAudioFile. Without one, a signed exportDoc request returns an ID that
 * a Timer polls every 5 seconds through queryExportDocResult. Each Timer tick is posted to
 * mHandler, which runs the query; status 3 starts exportDocument and status 4 shows an error, and
 * both stop the timer. The cancel button, the export callbacks and onDismiss share the binding,
 * the timer fields and mHandler, so the timer must be cleared and the handler emptied before the
 * dialog goes away.
 */
package com.iflytek.zhiying.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.request.ExportDocBodyBean;
import com.iflytek.zhiying.bean.request.ExportDocResultBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.databinding.FragDialogExportBinding;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.http.listener.ExprotAudioDocumentListener;
import com.iflytek.zhiying.http.listener.ExprotDocumentListener;
import com.iflytek.zhiying.pop.bean.ExportDocResultBean;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 导出文档
 */
public class ExportDialogFragment extends AppCompatDialogFragment {

    private static final String TAG = "ExportDialogFragment";

    /**
     * Inflated in onCreateView; every request callback switches it between two states: the seekbar
     * showing progress, or tvExprotMsg showing a status or error text.
     */
    private FragDialogExportBinding binding;
    /**
     * Read back from the arguments Bundle in onCreate, and reset to empty strings in onDismiss.
     */
    private String mFileId;
    private String mFileName;
    /**
     * A non-empty value selects the audio download path in onViewCreated and the matching stop
     * flag in the cancel handler.
     */
    private String mObjectID;
    /**
     * A non-null timer means polling is already running, so initTime returns early; clearTimer
     * sets it back to null so a new poll can start.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Collects the three strings and packs them into the arguments Bundle under the keys that
     * onCreate reads; any setter left uncalled stores null.
     */
    public static class Builder{

        private String fileId;
        private String objectId;
        private String fileName;

        public Builder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        /**
         * Values go into fragment arguments, not fields, so the fragment manager keeps them when
         * it recreates the fragment.
         */
        public ExportDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("fileId",fileId);
            bundle.putString("objectId",objectId);
            bundle.putString("fileName",fileName);
            ExportDialogFragment fragment = new ExportDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the dialog to use it.
        setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.MyLoadingDialog);
        // Assumes the fragment was made through Builder; without an arguments Bundle getArguments
        // returns null and these reads throw.
        mFileId = getArguments().getString("fileId");
        mFileName = getArguments().getString("fileName");
        mObjectID = getArguments().getString("objectId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the dialog hosts the returned root view.
        binding = FragDialogExportBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With back-press and outside-touch cancel turned off, tvCancel is the only way to close
        // the dialog. That button also sets the stop flag and clears the timer.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Starting state: progress bar hidden, "being processed" text shown until a request
        // answers.
        binding.cskSeekbar.setNoTouch(false);
        binding.cskSeekbar.setVisibility(View.GONE);
        binding.tvExprotMsg.setVisibility(View.VISIBLE);
        binding.tvExprotMsg.setText(getActivity().getResources().getString(R.string.exprot_being_processed));
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same object-ID test as the start of the export, so the stop flag raised
                // belongs to the download that is actually running.
                if (!StringUtils.isEmpty(mObjectID)){
                    UploadDownloadUtils.isAudioStopDoownload = true;
                }else{
                    UploadDownloadUtils.isExportStopDoownload = true;
                }
                // The timer is cleared before dismiss so no further poll tick is scheduled once
                // the dialog is closing.
                clearTimer();
                dismiss();
            }
        });
        if (!StringUtils.isEmpty(mObjectID)){
            getAudioDocumentUrl(mFileId,mFileName,mObjectID);
        }else{
            onRequestExportDoc(mFileId,mFileName);
        }
    }


    /**
     * 获取音频文档下载地址
     */
    private void getAudioDocumentUrl(String mFileId, String mFileName, String mObjectID) {
        // Request body for the audio path: file ID, object ID and the stored session, wrapped with
        // the shared base bean.
        UploadOrDownloadBodyBean uploadOrDownloadBodyBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean paramBean = new UploadOrDownloadBodyBean.ParamBean();
        paramBean.setFileID(mFileId);
        paramBean.setObjectID(mObjectID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        uploadOrDownloadBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        uploadOrDownloadBodyBean.setParam(paramBean);

        // The same JSON string is hashed for the signature and sent as the body, so it must not
        // change between these steps.
        String bodyParams = new Gson().toJson(uploadOrDownloadBodyBean);
        LogUtils.d(TAG,"getAudioDocumentUrl","RequestBody = "+bodyParams);
        // The content MD5, a random nonce and a GMT date are combined with the path and content
        // type into the authorization value. The same values are also given to
        // RetrofitServiceManager, so each call signs afresh.
        String dateStr = BusinessRequestUtils.getContentMD5(bodyParams);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String url = "/v1/cloudstorage/oss/download";
        String authorization = BusinessRequestUtils.getAuthorization(url, dateStr, "application/json", date, nonce);
        LogUtils.d(TAG,"getAudioDocumentUrl","\n"+"contentMD5 = "+dateStr
                +"\n"+"nonce = "+nonce
                +"\n"+"date = "+date
                +"\n"+"authorization = "+authorization
                +"\n"+"content_Type = application/json");
        LogUtils.d(TAG,"getAudioDocumentUrl","url = https://api.docservice.example"+url);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"),bodyParams);
        RetrofitServiceManager.getInstance("https://api.docservice.example",dateStr,date,nonce,authorization).creat(ApiService.class).downloadUrl(requestBody).enqueue(new RequestCallback(getActivity(), 1) {
            @Override
            public void onSuccess(String respones) {
                // The callback can arrive after the fragment is detached; with no activity,
                // resources cannot be read, so the UI update is skipped.
                if(getActivity() == null) return;
                // Switches from the status text to the progress bar while the file downloads.
                binding.cskSeekbar.setVisibility(View.VISIBLE);
                binding.tvExprotMsg.setVisibility(View.GONE);
                binding.tvTitle.setText(getActivity().getResources().getString(R.string.are_derived));
                binding.tvCancel.setText(getActivity().getResources().getString(R.string.cancel));
                // The listener is registered before exportAudioFile starts, so progress, finish
                // and fail callbacks have a receiver from the first event.
                UploadDownloadUtils.getInstance().setExprotAudioDocumentListener(new ExprotAudioDocumentListener() {
                    @Override
                    public void onExprotAudioDocumentProgress(int progress, long fileLength) {
                        binding.cskSeekbar.setNoTouch(true);
                        // The integer progress is scaled to a fraction, for example 45 becomes
                        // 0.45F.
                        binding.cskSeekbar.setProgress(progress/100F);
                    }
                    @Override
                    public void onExprotAudioDocumentFinish(File file) {
                        if(getActivity() == null) return;
                        binding.cskSeekbar.setNoTouch(false);
                        // The dialog is dismissed first, then the downloaded file is opened from
                        // its absolute path.
                        dismiss();
                        FileUtil.openFile(getActivity(),file.getAbsolutePath());
                    }
                    @Override
                    public void onExprotAudioDocumentFail(String info) {
                        if(getActivity() == null) return;
                        binding.cskSeekbar.setNoTouch(false);
                        binding.cskSeekbar.setVisibility(View.GONE);
                        binding.tvExprotMsg.setVisibility(View.VISIBLE);
                        binding.tvTitle.setText(getActivity().getResources().getString(R.string.exprot_error));
                        binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                        binding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
                        binding.tvExprotMsg.setText(getActivity().getResources().getString(R.string.to_deal_with_failure));
                    }
                });
                // The raw response string from the download request is passed straight to the
                // download utility, along with the file name used for the saved file.
                UploadDownloadUtils.getInstance().exportAudioFile(getActivity(),respones, mFileName);
            }

            @Override
            public void onFailure(int code) {
                // Request-level failure: the status code is turned into a message shown in place
                // of the progress bar.
                if(getActivity() == null) return;
                LogUtils.d(TAG,"getDownloadFileUrl","请求失败---"+ StatusCodeUtils.getStatusCodeMsg(code));
                binding.cskSeekbar.setVisibility(View.GONE);
                binding.tvExprotMsg.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(getActivity().getResources().getString(R.string.exprot_error));
                binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                binding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
                binding.tvExprotMsg.setText(StatusCodeUtils.getStatusCodeMsg(code));
            }
        });
    }

    /**
     * 请求导出文档
     */
    private void onRequestExportDoc(String fileId,String fileName) {
        // Export request body: file ID, export type 1 and session, wrapped with the base bean.
        ExportDocBodyBean exportDocBodyBean = new ExportDocBodyBean();
        ExportDocBodyBean.ParamBean paramBean = new ExportDocBodyBean.ParamBean();
        paramBean.setFileID(fileId);
        paramBean.setExportType(1);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        exportDocBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        exportDocBodyBean.setParam(paramBean);

        String bodyParams = new Gson().toJson(exportDocBodyBean);
        String dateStr = BusinessRequestUtils.getContentMD5(bodyParams);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String url = "/v1/cloudstorage/doc/exportDoc";
        String authorization = BusinessRequestUtils.getAuthorization(url, dateStr, "application/json", date, nonce);
        LogUtils.d(TAG,"onRequestExportDoc","RequestBody = "+bodyParams);
        LogUtils.d(TAG,"onRequestExportDoc","\n"+"contentMD5 = "+dateStr
                +"\n"+"nonce = "+nonce
                +"\n"+"date = "+date
                +"\n"+"authorization = "+authorization
                +"\n"+"content_Type = application/json");

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"),bodyParams);
        RetrofitServiceManager.getInstance("https://api.docservice.example",dateStr,date,nonce,authorization).creat(ApiService.class).exportDoc(requestBody).enqueue(new RequestCallback(getActivity(), 1) {
            @Override
            public void onSuccess(String respones) {
                LogUtils.d(TAG,"onRequestExportDoc","请求成功-------------"+respones);
                // The whole response string is treated as the export request ID that the polling
                // query sends back. Polling starts right away; initTime ignores repeat calls while
                // a timer exists.
                initTime(respones,fileId,fileName);
            }

            @Override
            public void onFailure(int code) {
                // A failed export request shows the error state; no timer was started on this
                // path.
                if(getActivity() == null) return;
                LogUtils.d(TAG,"onRequestExportDoc","onFailure = "+code);
                binding.cskSeekbar.setVisibility(View.GONE);
                binding.tvExprotMsg.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(getActivity().getResources().getString(R.string.exprot_error));
                binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                binding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
                binding.tvExprotMsg.setText(StatusCodeUtils.getStatusCodeMsg(code));
            }
        });
    }

    /**
     * 查询导出结果
     */
    private void onRequestExportDocResult(String uuid,String fileId, String fileName) {
        // Query body: the file ID and the export request ID returned by exportDoc.
        ExportDocResultBodyBean exportDocResultBodyBean = new ExportDocResultBodyBean();
        ExportDocResultBodyBean.ParamBean paramBean = new ExportDocResultBodyBean.ParamBean();
        paramBean.setFid(fileId);
        paramBean.setExportRequestId(uuid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        exportDocResultBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        exportDocResultBodyBean.setParam(paramBean);

        String bodyParams = new Gson().toJson(exportDocResultBodyBean);
        String dateStr = BusinessRequestUtils.getContentMD5(bodyParams);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String url = "/v1/cloudstorage/doc/queryExportDocResult";
        String authorization = BusinessRequestUtils.getAuthorization(url, dateStr, "application/json", date, nonce);
        LogUtils.d(TAG,"onRequestExportDocResult","RequestBody = "+bodyParams);
        LogUtils.d(TAG,"onRequestExportDocResult","\n"+"contentMD5 = "+dateStr
                +"\n"+"nonce = "+nonce
                +"\n"+"date = "+date
                +"\n"+"authorization = "+authorization
                +"\n"+"content_Type = application/json");

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"),bodyParams);
        RetrofitServiceManager.getInstance("https://api.docservice.example",dateStr,date,nonce,authorization).creat(ApiService.class).queryExportDocResult(requestBody).enqueue(new RequestCallback(getActivity(), 1) {
            @Override
            public void onSuccess(String respones) {
                LogUtils.d(TAG,"onRequestExportDocResult","请求成功");
                // If parsing yields null, nothing changes and the next timer tick queries again.
                ExportDocResultBean exportDocResultBean = JSONUtils.jsonString2Bean(respones, ExportDocResultBean.class);
                if (exportDocResultBean != null ){
                    //4 导出失败
                    if (exportDocResultBean.getStatus() == 4){
                        // The timer is stopped before the activity check, so polling ends even if
                        // the fragment has already been detached.
                        clearTimer();
                        if(getActivity() == null) return;
                        binding.cskSeekbar.setVisibility(View.GONE);
                        binding.tvExprotMsg.setVisibility(View.VISIBLE);
                        binding.tvTitle.setText(getActivity().getResources().getString(R.string.exprot_error));
                        binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                        binding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
                        binding.tvExprotMsg.setText(getActivity().getResources().getString(R.string.to_deal_with_failure));
                        //3 导出成功
                    }else if (exportDocResultBean.getStatus() == 3){
                        // Polling stops as soon as the export is ready; the download then runs
                        // through exportDocument with the download link from the result.
                        clearTimer();
                        if(getActivity() == null) return;
                        binding.cskSeekbar.setVisibility(View.VISIBLE);
                        binding.tvExprotMsg.setVisibility(View.GONE);
                        binding.tvTitle.setText(getActivity().getResources().getString(R.string.are_derived));
                        binding.tvCancel.setText(getActivity().getResources().getString(R.string.cancel));
                        // Registered before exportDocument is called, so the listener receives its
                        // first callback.
                        UploadDownloadUtils.getInstance().setExprotDocumentListener(new ExprotDocumentListener() {
                            @Override
                            public void onExprotDocumentProgress(int progress, long fileLength) {
                                binding.cskSeekbar.setNoTouch(true);
                                // Same scaling as the audio path, for example 80 becomes 0.8F.
                                binding.cskSeekbar.setProgress(progress/100F);
                            }
                            @Override
                            public void onExprotDocumentFinish(File file) {
                                if(getActivity() == null) return;
                                binding.cskSeekbar.setNoTouch(false);
                                // Dismissed before the file is opened, so the dialog does not stay
                                // over the viewer.
                                dismiss();
                                FileUtil.openFile(getActivity(),file.getAbsolutePath());
                            }
                            @Override
                            public void onExprotDocumentFail(String info) {
                                if(getActivity() == null) return;
                                binding.cskSeekbar.setNoTouch(false);
                                binding.cskSeekbar.setVisibility(View.GONE);
                                binding.tvExprotMsg.setVisibility(View.VISIBLE);
                                binding.tvTitle.setText(getActivity().getResources().getString(R.string.exprot_error));
                                binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                                binding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
                                binding.tvExprotMsg.setText(getActivity().getResources().getString(R.string.to_deal_with_failure));
                            }
                        });
                        // Uses the link from the query result, not the exportDoc response, as the
                        // download source.
                        UploadDownloadUtils.getInstance().exportDocument(getActivity(),exportDocResultBean.getDownloadSafetyChain(), fileName);
                    }else{
                        // Any other status counts as still processing: the text is refreshed and
                        // the timer keeps polling every 5 seconds.
                        if(getActivity() == null) return;
                        binding.cskSeekbar.setVisibility(View.GONE);
                        binding.tvExprotMsg.setVisibility(View.VISIBLE);
                        binding.tvExprotMsg.setText(getActivity().getResources().getString(R.string.exprot_being_processed));
                    }
                }
            }

            @Override
            public void onFailure(int code) {
                // A failed query shows the error state but does not clear the timer, so later
                // ticks keep querying.
                if(getActivity() == null) return;
                LogUtils.d(TAG,"onRequestExportDocResult","onFailure = "+code);
                binding.cskSeekbar.setVisibility(View.GONE);
                binding.tvExprotMsg.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(getActivity().getResources().getString(R.string.exprot_error));
                binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                binding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
                binding.tvExprotMsg.setText(StatusCodeUtils.getStatusCodeMsg(code));
            }
        });
    }

    /**
     * 计时器--主要是查询导出结果
     */
    public void initTime(String uuid, String fileId, String fileName) {

        // Guard so repeated calls never create a second timer; a new one can start only after
        // clearTimer.
        if (timer != null) {
            return;
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // After onDismiss sets mHandler to null, ticks still fire but post nothing.
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    // The three values travel in the message Bundle so the handler can rebuild the
                    // query without reading fields.
                    bundle.putString("uuid", uuid);
                    bundle.putString("fileId", fileId);
                    bundle.putString("fileName", fileName);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        };
        // No initial delay and a 5000 ms period: queries fire at 0, 5, 10 seconds and so on, until
        // clearTimer.
        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment, normally the main thread, where binding updates are allowed.
     */
    private android.os.Handler mHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String uuid = bundle.getString("uuid");
                String fileId = bundle.getString("fileId");
                String fileName = bundle.getString("fileName");
                onRequestExportDocResult(uuid,fileId,fileName);
            }
        }
    };

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops queued poll messages so none runs against a dismissed dialog; then the handler is
        // nulled so the timer task stops posting.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Resets the arguments copied in onCreate to empty strings.
        mFileId = "";
        mFileName = "";
        mObjectID = "";
    }

    /**
     * 清除计时器
     */
    public void clearTimer() {
        // Cancels the task and then the timer, and nulls both so initTime's guard allows a new
        // timer. Calling this more than once is harmless because of the null checks.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
