/*
 * Uploads a local file with an HTTP PUT and downloads images, audio and documents over OkHttp,
 * streaming each response through a 1 KB buffer into files under the app's private directory or
 * the public Documents folder. Work runs on OkHttp's callback threads, and every result is posted
 * to the listener for that kind of transfer on the caller Activity's UI thread. Each download kind
 * has a static stop flag: it is set to false when the response arrives, checked before every
 * chunk, and if it is set to true the call is cancelled and the partial file is deleted. Listeners
 * must be registered on the shared instance before a transfer starts; onDestroy clears them,
 * raises every stop flag and drops the instance.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.os.Environment;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.http.callback.UploadCallbacks;
import com.iflytek.zhiying.http.listener.DownloadDocumentListener;
import com.iflytek.zhiying.http.listener.ExprotAudioDocumentListener;
import com.iflytek.zhiying.http.listener.ExprotDocumentListener;
import com.iflytek.zhiying.http.listener.RetrofitDownloadImgListener;
import com.iflytek.zhiying.http.listener.RetrofitUploadListener;
import com.iflytek.zhiying.http.responsebody.FileRequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadDownloadUtils {
    private static final String TAG = "UploadDownloadUtils";
    /**
     * Each listener receives the callbacks for one kind of transfer and may be null; every shown
     * callback checks for null on the UI thread before calling it, so a transfer started without a
     * listener still runs but reports nothing.
     */
    private ExprotDocumentListener mExprotDocumentListener;
    private DownloadDocumentListener mDownloadDocumentListener;
    private ExprotAudioDocumentListener mExprotAudioDocumentListener;
    private RetrofitDownloadImgListener mRetrofitDownloadImgListener;
    private RetrofitUploadListener mRetrofitUploadListener;
    /**
     * Computed once when the class loads from the application's internal files directory, so
     * MyApplication must already have an instance the first time this class is touched.
     */
    public static final String DOWNLOAD_PATH = MyApplication.getInstance().getFilesDir() + "/IFlytek/";
    /**
     * Shared public Documents directory; getExportPath appends an IFlytek subfolder to it.
     */
    public static final File EXPORT_FILE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    /**
     * Cleared at the start of each updateFile call and set when that upload's failure is reported,
     * so a second failure for the same upload is dropped.
     */
    private boolean isNetworkError = false;
    /**
     * Holds the last upload percentage reported by the request body.
     */
    private int mPercentage = 0;

    /**
     * Creates the Documents directory if it is missing and returns the IFlytek subfolder path with
     * a trailing slash. That subfolder is not created here, so exportAudioFile and exportDocument
     * call mkdirs on it themselves.
     */
    public static String getExportPath() {
        if (!EXPORT_FILE.exists()) {
            EXPORT_FILE.mkdirs();
        }
        return EXPORT_FILE.getAbsolutePath() + "/IFlytek/";
    }

    /**
     * Creates the private download directory on demand. java.io.File drops the trailing slash of
     * DOWNLOAD_PATH, so the returned path has none, and callers join names with new File(dir,
     * name).
     */
    public static String getDownloadPath() {
        File file = new File(DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Joins a name onto a directory and rejects any result whose canonical path falls outside it.
     * For example, "a/pic.png" resolves below dir and is returned, while "../other.png"
     * canonicalises into the parent folder and throws an IOException. Callers use this for every
     * name that comes from a URL or a caller argument.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // The separator is appended so that a sibling such as ".../IFlytek2/x" does not pass the
        // prefix test for ".../IFlytek".
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    public void setExprotAudioDocumentListener(ExprotAudioDocumentListener exprotAudioDocumentListener) {
        mExprotAudioDocumentListener = exprotAudioDocumentListener;
    }

    public void setDownloadDocumentListener(DownloadDocumentListener downloadDocumentListener) {
        mDownloadDocumentListener = downloadDocumentListener;
    }

    public void setExprotDocumentListener(ExprotDocumentListener exprotDocumentListener) {
        mExprotDocumentListener = exprotDocumentListener;
    }

    public void setRetrofitDownloadImgListener(RetrofitDownloadImgListener retrofitDownloadImgListener) {
        mRetrofitDownloadImgListener = retrofitDownloadImgListener;
    }

    public void setRetrofitUploadListener(RetrofitUploadListener retrofitUploadListener) {
        mRetrofitUploadListener = retrofitUploadListener;
    }

    /**
     * Lazily created shared instance. onDestroy sets it back to null, so the next getInstance call
     * builds a fresh object with no listeners.
     */
    private static UploadDownloadUtils mInstance;

    /**
     * Double-checked creation: the second null test inside the class lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static UploadDownloadUtils getInstance() {
        if (mInstance == null) {
            synchronized (UploadDownloadUtils.class) {
                if (mInstance == null) {
                    mInstance = new UploadDownloadUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 上传文件
     *
     * @param activity 调用环境
     * @param url      上传地址
     * @param file     文件
     */
    public void updateFile(final Activity activity, String url, final File file) {
        // Cleared at the start of each upload so that a failure in an earlier upload does not
        // silence this one.
        isNetworkError = false;
        // The request body is built from the file and reports progress through these callbacks
        // while OkHttp sends it. Each event is re-posted to the UI thread because listeners are
        // expected to touch views.
        FileRequestBody fileRequestBody = new FileRequestBody(file, "application/json", new UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                LogUtils.d(TAG, "updateFile", "percentage = " + percentage);
                mPercentage = percentage;
                // The percentage is copied into a UI-thread Runnable; the listener is re-checked
                // there because it can be cleared by onDestroy in the meantime.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRetrofitUploadListener != null) {
                            mRetrofitUploadListener.onFileUploadProgress(percentage);
                        }
                    }
                });
            }

            @Override
            public void onFileUploadFinish() {
                LogUtils.d(TAG, "updateFile", "onFileUploadFinish==========================");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRetrofitUploadListener != null) {
                            mRetrofitUploadListener.onFileUploadFinish();
                        }
                    }
                });
            }
        });

        //创建okHttpClient对象   
        okhttp3.OkHttpClient mOkHttpClient = new okhttp3.OkHttpClient();

        //创建一个Request   
        Request request = new Request.Builder()
                .url(url)
                .put(fileRequestBody)
                .build();

        // Enqueued asynchronously on a client created for this call only. Both callbacks below run
        // off the UI thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A transport failure and a non-success status both arrive here; the
                // isNetworkError guard on the UI thread lets only the first of them reach
                // onFileUploadFail.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRetrofitUploadListener != null) {
                            //上传失败只回调一次
                            if (!isNetworkError) {
                                isNetworkError = true;
                                mRetrofitUploadListener.onFileUploadFail(e.getLocalizedMessage());
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body is only consumed here
                // for the log.
                LogUtils.d(TAG, "updateFile", "onResponse = " + response.body().string());
                // A non-2xx reply is turned into a failure with the status code, for example "HTTP
                // 500", and routed through onFailure so the once-only guard applies.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });

    }

    /**
     * Stop flag for downloadFile. It starts true, is set to false when the response arrives, and
     * setting it to true from elsewhere makes the copy loop cancel at the next chunk.
     */
    public static boolean isStopDoownload = true;

    /**
     * Stop flag for downloadImage, with the same start, clear and stop sequence as
     * isStopDoownload.
     */
    public static boolean isImageStopDoownload = true;

    /**
     * 下载图片
     */
    public void downloadImage(final Activity activity, final String fileID, final String objectId, final String url) {
        // Downloads an image into a folder named after fileID and reports completion with
        // objectId, using failure type 0. Progress is only logged, never sent to a listener.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "downloadImage", "下载失败--" + e.getLocalizedMessage());
                onFileDownloadFail(activity, 0, e.getLocalizedMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The flag is cleared before the status check, so a stop request made before this
                // point is overwritten.
                isImageStopDoownload = false;
                // The body is closed before reporting so the connection is released. file is null
                // here, so there is nothing to delete.
                if (!response.isSuccessful()) {
                    response.close();
                    onFileDownloadFail(activity, 0, "HTTP " + response.code(), null);
                    return;
                }
                InputStream is = null;
                int len = 0;
                FileOutputStream fos = null;
                byte[] buf = new byte[1024];
                // Each fileID gets its own folder, Image_<fileID>, under the download directory;
                // resolveInside throws if fileID would lead outside it.
                File fo = resolveInside(new File(getDownloadPath()), "Image_" + fileID);
                if (!fo.exists()) {
                    fo.mkdirs();
                }
                // 去掉查询参数后取最后一段作为文件名
                int queryIndex = url.indexOf("?");
                // Keeps the last path segment without the query. For example,
                // ".../a/b/pic.png?x=1" is cut to ".../a/b/pic.png", which splits to the name
                // "pic.png".
                String path = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
                String[] names = path.split("/");
                String name = names[names.length - 1];
                LogUtils.d(TAG, "downloadImage", "文件名称 = " + name);
                File file = resolveInside(fo, name);
                // Any existing file with this name is overwritten by the FileOutputStream below.
                if (!file.exists()) {
                    file.createNewFile();
                }
                try {
                    is = response.body().byteStream();
                    // contentLength is the Content-Length header value and serves only as the
                    // denominator of the progress figure.
                    long total = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        // The flag is checked before each chunk is written; cancelling the call
                        // also stops the stream, and the post-loop check then treats the transfer
                        // as failed.
                        if(isImageStopDoownload){
                            call.cancel();
                            break;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, 512 of 2048 bytes gives 512 / 2048 * 100 = 25, truncated to
                        // an int.
                        int progress = (int) (sum * 1.0f / total * 100);
                        LogUtils.d(TAG, "downloadImage", "下载中--" + progress);
                    }
                    fos.flush();
                    // 下载完成
                    if(!isImageStopDoownload){
                        LogUtils.d(TAG, "downloadImage", "下载完成");
                        // The image finish overload passes objectId back so the listener can match
                        // the file to its request.
                        onFileDownloadFinish(activity,objectId,file);
                    }else{
                        LogUtils.d(TAG, "downloadImage", "下载失败");
                        // A stopped download reports an empty message, and the failure path
                        // deletes the partial file.
                        onFileDownloadFail(activity,0, "", file);
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "downloadImage", "下载失败---catch");
                    onFileDownloadFail(activity,0, e.getLocalizedMessage(), file);
                } finally {
                    // Errors while closing are swallowed, because the result has already been
                    // reported.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Stop flag for exportAudioFile, used the same way as isStopDoownload.
     */
    public static boolean isAudioStopDoownload = true;//初始值为true

    /**
     * 导出音频文件
     */
    public void exportAudioFile(final Activity activity, final String url, final String audioName) {
        // Downloads audio into both the private download folder and the public export folder under
        // the same name, reporting as type 1.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "exportAudioFile", "下载失败--" + e.getLocalizedMessage());
                onFileDownloadFail(activity, 1, e.getLocalizedMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cleared before the status check, so a stop requested before the response arrives
                // has no effect.
                isAudioStopDoownload = false;
                if (!response.isSuccessful()) {
                    response.close();
                    onFileDownloadFail(activity, 1, "HTTP " + response.code(), null);
                    return;
                }
                InputStream is = null;
                int len = 0;
                FileOutputStream fos = null;
                byte[] buf = new byte[1024];
                // Private copy location; created here because getDownloadPath is not called on
                // this path.
                File dir = new File(DOWNLOAD_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The IFlytek export subfolder is created here, since getExportPath only creates
                // the Documents folder.
                File dirExport = new File(getExportPath());
                if (!dirExport.exists()) {
                    dirExport.mkdirs();
                }
                LogUtils.d(TAG, "exportAudioFile", "文件名称 = " + audioName);
                // audioName is checked against both directories, so a name that escapes either one
                // aborts before any bytes are written.
                File downloadFile = resolveInside(dir, audioName);
                if (!downloadFile.exists()) {
                    downloadFile.createNewFile();
                }
                File exportFile = resolveInside(dirExport, audioName);
                if (!exportFile.exists()) {
                    exportFile.createNewFile();
                }
                FileOutputStream fos1 = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(downloadFile);
                    // Two streams are open for the whole copy, so each chunk is written to the
                    // private file and the export file in the same order.
                    fos1 = new FileOutputStream(exportFile);
                    while ((len = is.read(buf)) != -1) {
                        if(isAudioStopDoownload){
                            call.cancel();
                            break;
                        }
                        fos.write(buf, 0, len);
                        fos1.write(buf, 0, len);
                        sum += len;
                        int progress = (int) (sum * 1.0f / total * 100);
                        LogUtils.d(TAG, "exportAudioFile", "下载中--" + progress);
                        // Progress goes to the audio listener on each chunk. For example, sum 3072
                        // of total 4096 reports 75 and 3072 bytes.
                        onFileDownloadProgress(activity, 1, progress, sum);
                    }
                    fos.flush();
                    fos1.flush();
                    // 下载完成
                    if(!isAudioStopDoownload){
                        LogUtils.d(TAG, "exportAudioFile", "下载完成");
                        // The private copy is reported as the result; the export copy stays in the
                        // Documents folder.
                        onFileDownloadFinish(activity,1, downloadFile);
                    }else{
                        LogUtils.d(TAG, "exportAudioFile", "下载失败");
                        // Only downloadFile is passed to the failure path, so it is the file that
                        // gets deleted.
                        onFileDownloadFail(activity,1, "", downloadFile);
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "exportAudioFile", "下载失败---catch");
                    onFileDownloadFail(activity,1, e.getLocalizedMessage(), downloadFile);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                        // All three closes share one catch, so a failure closing is ignores the
                        // later closes.
                        if (fos1 != null)
                            fos1.close();
                    } catch (IOException e) {
                    }

                }
            }
        });
    }

    /**
     * Stop flag for exportDocument, used the same way as isStopDoownload.
     */
    public static boolean isExportStopDoownload = true;//初始值为true

    /**
     * 下载文件
     */
    public void downloadFile(final Activity activity, final String url, final String fileName) {
        // Downloads a document into the private download folder under fileName, reporting as type
        // 2.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "downloadFile", "下载失败--" + e.getLocalizedMessage());
                onFileDownloadFail(activity, 2, e.getLocalizedMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cleared before the response is checked; a stop request arriving later is seen by
                // the copy loop.
                isStopDoownload = false;
                InputStream is = null;
                int len = 0;
                FileOutputStream fos = null;
                byte[] buf = new byte[1024];
                File file = null;
                try {
                    File fo = new File(DOWNLOAD_PATH);
                    if (!fo.exists()) {
                        fo.mkdirs();
                    }
                    LogUtils.d(TAG, "downloadFile", "文件名称 = " + fileName);
                    // The status check is inside the try, so a non-success reply goes to the catch
                    // with file still null, and no file is deleted.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // An escaping fileName throws here and is reported through the catch as a type
                    // 2 failure.
                    file = resolveInside(fo, fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        if(isStopDoownload){
                            call.cancel();
                            break;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        int progress = (int) (sum * 1.0f / total * 100);
                        LogUtils.d(TAG, "downloadFile", "下载中--" + progress);
                        // Each chunk's progress and byte count are posted to the document listener
                        // on the UI thread.
                        onFileDownloadProgress(activity, 2, progress, sum);
                    }
                    fos.flush();
                    // 下载完成
                    if(!isStopDoownload){
                        LogUtils.d(TAG, "downloadFile", "下载完成");
                        // The finish handler sets isStopDoownload back to true for the next
                        // download.
                        onFileDownloadFinish(activity,2,file);
                    }else{
                        LogUtils.d(TAG, "downloadFile", "下载失败");
                        onFileDownloadFail(activity, 2, "", file);
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "downloadFile", "下载失败---catch");
                    onFileDownloadFail(activity,2, e.getLocalizedMessage(), file);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 导出文件
     */
    public void exportDocument(final Activity activity, final String url, final String fileName) {
        // Downloads a document straight into the public IFlytek export folder under fileName,
        // reporting as type 3.
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "exportDocument", "下载失败--" + e.getLocalizedMessage());
                onFileDownloadFail(activity, 3, e.getLocalizedMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                isExportStopDoownload = false;
                InputStream is = null;
                int len = 0;
                FileOutputStream fos = null;
                byte[] buf = new byte[1024];
                File file = null;
                try {
                    // getExportPath creates only the Documents folder; this mkdirs creates the
                    // IFlytek subfolder.
                    File fo = new File(getExportPath());
                    if (!fo.exists()) {
                        fo.mkdirs();
                    }
                    LogUtils.d(TAG, "exportDocument", "文件名称 = " + fileName);
                    // As in downloadFile, the failed status goes to the catch before file is set,
                    // so nothing is deleted.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // An escaping fileName throws here and is reported as a type 3 failure.
                    file = resolveInside(fo, fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        if(isExportStopDoownload){
                            call.cancel();
                            break;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        int progress = (int) (sum * 1.0f / total * 100);
                        LogUtils.d(TAG, "exportDocument", "下载中--" + progress);
                        // Progress for type 3 goes to the export document listener.
                        onFileDownloadProgress(activity, 3, progress, sum);
                    }
                    fos.flush();
                    // 下载完成
                    if(!isExportStopDoownload){
                        LogUtils.d(TAG, "exportDocument", "下载完成");
                        onFileDownloadFinish(activity,3,file);
                    }else{
                        LogUtils.d(TAG, "exportDocument", "下载失败");
                        onFileDownloadFail(activity, 3, "", file);
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "exportDocument", "下载失败---catch---"+e.getLocalizedMessage());
                    onFileDownloadFail(activity,3, e.getLocalizedMessage(), file);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        // Unlike the other downloads, close errors are logged here.
                        LogUtils.d(TAG, "exportDocument", "finally--下载失败---catch"+e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Type codes used by all three dispatchers: 0 image, 1 audio export, 2 document download, 3
     * document export. Progress is only sent for 1 to 3, and any other value is ignored.
     */
    private void onFileDownloadProgress(final Activity activity, final int type, final int progress, final long size) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        if (mExprotAudioDocumentListener != null) {
                            mExprotAudioDocumentListener.onExprotAudioDocumentProgress(progress, size);
                        }
                        break;
                    case 2:
                        if (mDownloadDocumentListener != null) {
                            mDownloadDocumentListener.onDownloadDocumentProgress(progress, size);
                        }
                        break;
                    case 3:
                        if (mExprotDocumentListener != null) {
                            mExprotDocumentListener.onExprotDocumentProgress(progress, size);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The flag reset sits inside each listener null check, so the matching stop flag returns to
     * true only when a listener is registered.
     */
    private void onFileDownloadFinish(final Activity activity,  final int type, final File file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        if (mExprotAudioDocumentListener != null) {
                            isAudioStopDoownload = true;
                            mExprotAudioDocumentListener.onExprotAudioDocumentFinish(file);
                        }
                        break;
                    case 2:
                        if (mDownloadDocumentListener != null) {
                            isStopDoownload = true;
                            mDownloadDocumentListener.onDownloadDocumentFinish(file);
                        }
                        break;
                    case 3:
                        if (mExprotDocumentListener != null) {
                            isExportStopDoownload = true;
                            mExprotDocumentListener.onExprotDocumentFinish(file);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Image completion is keyed by objectId instead of a type code and goes only to the image
     * listener.
     */
    private void onFileDownloadFinish(final Activity activity,final String objectId, final File file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                        if (mRetrofitDownloadImgListener != null) {
                            mRetrofitDownloadImgListener.onDownloadImgFinish(objectId,file);
                        }
            }
        });
    }
    /**
     * Returns without doing anything when activity is null. Otherwise it deletes the given partial
     * file on the calling thread before posting the message to the UI thread.
     */
    private void onFileDownloadFail(final Activity activity, final int type,  final String msg, final File file) {
        if (activity == null) {
            return;
        }
        if(file!=null){
            FileUtil.deleteFile(file);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isStopDoownload is set to true for every failure type, not only type 2.
                isStopDoownload = true;
                switch (type) {
                    case 1:
                        if (mExprotAudioDocumentListener != null) {
                            mExprotAudioDocumentListener.onExprotAudioDocumentFail(msg);
                        }
                        break;
                    case 2:
                        if (mDownloadDocumentListener != null) {
                            mDownloadDocumentListener.onDownloadDocumentloadFail(msg);
                        }
                        break;
                    case 3:
                        if (mExprotDocumentListener != null) {
                            mExprotDocumentListener.onExprotDocumentFail(msg);
                        }
                        break;
                    // Type 0 failures, from downloadImage, go to the image listener.
                    case 0:
                        if (mRetrofitDownloadImgListener != null) {
                            mRetrofitDownloadImgListener.onDownloadImgFail(msg);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears four listeners and raises every stop flag, so any copy loop still running cancels at
     * its next chunk. It also drops the shared instance.
     */
    public void onDestroy() {
        mExprotDocumentListener = null;
        mDownloadDocumentListener = null;
        mExprotAudioDocumentListener = null;
        mRetrofitUploadListener = null;
        isStopDoownload = true;
        isImageStopDoownload = true;
        isAudioStopDoownload = true;
        isExportStopDoownload = true;
        mInstance = null;
    }
}
