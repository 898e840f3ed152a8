/*
 * Shows a centered popup that runs a document export and reports its progress and outcome.
 * onRequestExportDoc sends a signed export request. On success, initTime starts a Timer that posts
 * to mHandler, and each post sends a signed result query through onRequestExportDocResult. When
 * the query reports completion, polling stops and the file is downloaded with a progress bar, then
 * opened. showCopy copies an existing local file into the export folder with the same progress UI.
 * Callers must call initView before showMenuPop or any request, because the request callbacks
 * write to the bound views, and onDestroy resets the shared instance.
 */
package com.iflytek.zhiying.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.request.ExportDocBodyBean;
import com.iflytek.zhiying.bean.request.ExportDocResultBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.http.listener.RetrofitDownloadListener;
import com.iflytek.zhiying.pop.bean.ExportDocResultBean;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.widget.CustomColorSeekBar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 导出
 */
public class ExportPop {
    private static final String TAG = ExportPop.class.getSimpleName();
    /**
     * Process-wide instance created lazily by getInstance and reset to null only in onDestroy.
     */
    private static ExportPop mInstance;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.csk_seekbar)
    CustomColorSeekBar cskSeekbar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_exprot_msg)
    TextView tvExprotMsg;

    /**
     * Activity whose window is dimmed and undimmed, and which supplies resources, loading dialogs
     * and the file opener.
     */
    private Activity mContext;
    private PopupWindow mPopupWindow;
    /**
     * Polling timer and its task, both created by initTime and released by clearTimer.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Bound to the looper of the thread that constructs this object, so the Timer thread's
     * messages are handled there and the result query and view updates run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (data != null) {
                // These keys must match the ones initTime puts into the Bundle, or the query
                // receives null values.
                String uuid = data.getString("uuid");
                String fileId = data.getString("fileId");
                String fileName = data.getString("fileName");
                onRequestExportDocResult(uuid, fileId, fileName);
            }
        }
    };

    public ExportPop(Activity context) {
        mContext = context;
    }

    /**
     * Double-checked lazy creation; the context argument is used only when no instance exists yet,
     * so later calls return the popup tied to the first Activity until onDestroy clears it.
     */
    public static ExportPop getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (ExportPop.class) {
                if (mInstance == null) {
                    mInstance = new ExportPop(context);
                }
            }
        }
        return mInstance;
    }

    public void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_export, null);
        // Binds the annotated view fields to the inflated layout, so the callbacks below depend on
        // this having run.
        ButterKnife.bind(this, contentView);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.AnimCenter);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it, which in turn triggers the dismiss listener.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, undoing the 0.6 dim applied in showMenuPop,
                // whichever way the popup is closed.
                Window window = mContext.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });
    }

    public void showMenuPop(View v) {
        // Does nothing if initView was never called or no anchor view is given; the anchor only
        // supplies the window token, since the popup is centered.
        if (mPopupWindow != null && v != null) {
            Window window = mContext.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 0.6f;
            window.setAttributes(attributes);
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    public void onDestroy() {
        clearTimer();
        // Drops any poll message already queued by the timer so no result query runs after
        // teardown; nulling mInstance makes the next getInstance build a fresh popup.
        mHandler.removeCallbacksAndMessages(null);
        mPopupWindow = null;
        mInstance = null;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Serves both the cancel and the acknowledge state of this button; closing also stops
        // polling through dismiss.
        dismiss();
    }

    /**
     * 导出文档申请
     */
    public void onRequestExportDoc(String fileId, String fileName) {
        // Without a network the method returns silently, with no loading dialog and no popup
        // change.
        if (!NetWorkUtils.checkNetState(mContext)) {
            return;
        }
        // The loading dialog stays up until this request fails or the first result query answers.
        LoadingUtils.showLoading(mContext);
        final ExportDocBodyBean requestBean = new ExportDocBodyBean();
        ExportDocBodyBean.ParamBean param = new ExportDocBodyBean.ParamBean();
        param.setFileID(fileId);
        param.setExportType(1);
        param.setSession(MyApplication.mPreferenceProvider.getSession());

        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(param);

        // The MD5 and the signature are computed over this exact string, so the body sent below
        // must be built from it unchanged.
        String requestBody = new Gson().toJson(requestBean);
        //签名
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signature covers the request path, body MD5, content type, date and nonce; the same
        // MD5, date, nonce and authorization are passed to the service manager along with it.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/doc/exportDoc", contentMD5, "application/json",
                date, nonce);
        LogUtils.e(TAG, "onRequestExportDoc", "\ncontentMD5 = " + contentMD5 +
                "\nnonce = " + nonce +
                "\ndate = " + date +
                "\ncontent_Type = application/json");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        RetrofitServiceManager
                .getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization)
                .creat(ApiService.class)
                .exportDoc(body)
                .enqueue(new RequestCallback(mContext, 1) {
                    @Override
                    public void onSuccess(String respones) {
                        LogUtils.e(TAG, "onRequestExportDoc", "请求成功");
                        // The raw response string is passed on as the uuid that each result query
                        // sends as its export request id.
                        initTime(respones, fileId, fileName);
                    }

                    @Override
                    public void onFailure(int error) {
                        LogUtils.e(TAG, "onRequestExportDoc", "onFailure = " + error);
                        // Switches the popup to its error state: hides the bar, shows the message
                        // line and turns the button into an acknowledge button whose text is the
                        // numeric error code.
                        cskSeekbar.setVisibility(View.GONE);
                        tvExprotMsg.setVisibility(View.VISIBLE);
                        tvTitle.setText(mContext.getResources().getString(R.string.exprot_error));
                        tvCancel.setText(mContext.getResources().getString(R.string.good));
                        tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
                        tvExprotMsg.setText(String.valueOf(error));
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * 查询导出文档结果
     */
    private void onRequestExportDocResult(String uuid, String fileId, String fileName) {
        // A missing network skips only this tick; the timer keeps firing every 5 seconds.
        if (!NetWorkUtils.checkNetState(mContext)) {
            return;
        }
        final ExportDocResultBodyBean requestBean = new ExportDocResultBodyBean();
        ExportDocResultBodyBean.ParamBean param = new ExportDocResultBodyBean.ParamBean();
        param.setFid(fileId);
        param.setExportRequestId(uuid);
        param.setSession(MyApplication.mPreferenceProvider.getSession());

        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(param);

        String requestBody = new Gson().toJson(requestBean);
        //签名
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // Signed in the same way as the export request, but over the result-query path.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/doc/queryExportDocResult", contentMD5, "application/json",
                date, nonce);
        LogUtils.e(TAG, "onRequestExportDocResult", "\ncontentMD5 = " + contentMD5 +
                "\nnonce = " + nonce +
                "\ndate = " + date +
                "\ncontent_Type = application/json");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        RetrofitServiceManager
                .getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization)
                .creat(ApiService.class)
                .queryExportDocResult(body)
                .enqueue(new RequestCallback(mContext, 1) {
                    @Override
                    public void onSuccess(String respones) {
                        // Runs on every poll response, so the loading dialog from
                        // onRequestExportDoc is gone after the first answer whatever the status.
                        LoadingUtils.dismissLoading();
                        LogUtils.e(TAG, "onRequestExportDocResult", "请求成功");
                        ExportDocResultBean exportDocResultBean = JSONUtils.jsonString2Bean(respones, ExportDocResultBean.class);
                        // An unparseable response leaves the UI unchanged and the timer running.
                        if (exportDocResultBean != null) {
                            // 导出状态：3 导出成功，4 导出失败，其余视为处理中
                            if (exportDocResultBean.getStatus() == 4) {
                                cskSeekbar.setVisibility(View.GONE);
                                tvExprotMsg.setVisibility(View.VISIBLE);
                                tvTitle.setText(mContext.getResources().getString(R.string.exprot_error));
                                tvCancel.setText(mContext.getResources().getString(R.string.good));
                                tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
                                tvExprotMsg.setText(mContext.getResources().getString(R.string.to_deal_with_failure));
                                clearTimer();
                            } else if (exportDocResultBean.getStatus() == 3) {
                                // Polling is stopped before the download starts so no further
                                // queries overlap it.
                                clearTimer();
                                cskSeekbar.setVisibility(View.VISIBLE);
                                tvExprotMsg.setVisibility(View.GONE);
                                tvTitle.setText(mContext.getResources().getString(R.string.are_derived));
                                tvCancel.setText(mContext.getResources().getString(R.string.cancel));

                                // The listener is set on the shared download utility before the
                                // download starts, so progress and completion callbacks update
                                // this popup's views.
                                UploadDownloadUtils.getInstance().setRetrofitDownloadListener(new RetrofitDownloadListener() {
                                    @Override
                                    public void onFileDownloadProgress(int progress, long fileSize) {
                                        // Download progress arrives as a whole percentage and is
                                        // turned into a fraction for the bar, for example 45
                                        // becomes 0.45.
                                        cskSeekbar.setProgress(progress / (float) 100);
                                    }

                                    @Override
                                    public void onFileDownloadFinish(File file) {
                                        // Closes the popup, which also clears the timer and undims
                                        // the window, before handing the file's absolute path to
                                        // the opener.
                                        dismiss();
                                        FileUtil.openFile(mContext, file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onFileDownloadFail(String message) {
                                        cskSeekbar.setVisibility(View.GONE);
                                        tvExprotMsg.setVisibility(View.VISIBLE);
                                        tvTitle.setText(mContext.getResources().getString(R.string.exprot_error));
                                        tvCancel.setText(mContext.getResources().getString(R.string.good));
                                        tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
                                        tvExprotMsg.setText(mContext.getResources().getString(R.string.to_deal_with_failure));
                                    }
                                });
                                // Downloads from the link returned in the result and saves under
                                // the name passed to onRequestExportDoc.
                                UploadDownloadUtils.getInstance().exportDocument(mContext, exportDocResultBean.getDownloadSafetyChain(), fileName);
                            } else {
                                // Any status other than 3 or 4 shows a processing message and
                                // leaves the timer running, so the next query follows 5 seconds
                                // later.
                                cskSeekbar.setVisibility(View.GONE);
                                tvExprotMsg.setVisibility(View.VISIBLE);
                                tvExprotMsg.setText(mContext.getResources().getString(R.string.exprot_being_processed));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int error) {
                        LogUtils.e(TAG, "onRequestExportDocResult", "onFailure = " + error);
                        cskSeekbar.setVisibility(View.GONE);
                        tvExprotMsg.setVisibility(View.VISIBLE);
                        tvTitle.setText(mContext.getResources().getString(R.string.exprot_error));
                        tvCancel.setText(mContext.getResources().getString(R.string.good));
                        tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_0078FF));
                        // Unlike the failure branch above, a transport failure here does not clear
                        // the timer, so polling continues.
                        tvExprotMsg.setText(String.valueOf(error));
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    /**
     * 拷贝数据任务
     */
    public void showCopy(final File file, String fileName) {
        try {
            File neo = new File(UploadDownloadUtils.EXPORT_PATH, fileName);
            // An existing file of that name is reused rather than replaced; creation failures land
            // in the catch block and are only printed.
            if (!neo.exists()) {
                neo.createNewFile();
            }

            FileUtil.copy(file, neo, new FileUtils.ProgressListener() {
                @Override
                public void onProgress(long progress) {
                    // The source size is re-read on every progress callback and used as the
                    // denominator.
                    long fileSize = FileUtil.getFileSize(file);
                    cskSeekbar.setVisibility(View.VISIBLE);
                    tvExprotMsg.setVisibility(View.GONE);
                    tvTitle.setText(mContext.getResources().getString(R.string.are_derived));
                    tvCancel.setText(mContext.getResources().getString(R.string.cancel));
                    // Bytes copied over total size, for example 512 of 2048 bytes gives 0.25.
                    cskSeekbar.setProgress(progress / (float) fileSize);
                    // Only an exact match with the file size switches to the success state and
                    // shows the full destination path.
                    if (progress == fileSize) {
                        tvTitle.setText(mContext.getResources().getString(R.string.exprot_success));
                        tvCancel.setText(mContext.getResources().getString(R.string.good));
                        cskSeekbar.setVisibility(View.GONE);
                        tvExprotMsg.setVisibility(View.VISIBLE);
                        tvExprotMsg.setText(mContext.getResources().getString(R.string.file_path) + neo.getAbsolutePath());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismiss() {
        // Polling is stopped even when the popup was never created.
        clearTimer();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Starts polling the export result. The task captures the three values and posts them in a
     * Bundle to mHandler, which runs the query on its own thread.
     */
    public void initTime(final String uuid, final String fileId, final String fileName) {
        // Assigns new timer and task objects to the fields, replacing any references held from an
        // earlier call.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Guards the post; each tick obtains a fresh Message, since a Message cannot be
                // sent twice.
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle data = new Bundle();
                    data.putString("uuid", uuid);
                    data.putString("fileId", fileId);
                    data.putString("fileName", fileName);
                    message.setData(data);
                    mHandler.sendMessage(message);
                }
            }

        };
        // A zero delay makes the first query fire at once, then again every 5000 ms until
        // clearTimer cancels it.
        timer.schedule(timerTask, 0L, 5000L);
    }

    // 停止轮询计时器
    public void clearTimer() {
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
