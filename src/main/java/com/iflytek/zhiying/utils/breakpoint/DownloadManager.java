/*
 * Downloads a URL into a file with resume support and reports progress as DownloadInfo updates.
 * download builds an Observable that runs doDownload on an io thread and delivers results on the
 * main thread. doDownload asks the server only for the bytes after those already on disk, and save
 * writes them at that offset. mDownCalls holds the active call for each URL, which blocks
 * duplicate downloads and lets cancel stop one.
 */
package com.iflytek.zhiying.utils.breakpoint;

import com.iflytek.zhiying.utils.UploadDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 断点续传下载，文件保存到 UploadDownloadUtils.DOWNLOAD_PATH/地址最后一段
 */
public class DownloadManager {

    private static volatile DownloadManager mInstance;
    /**
     * Maps a URL to its running call; an entry exists only while that request is in progress.
     */
    private final Map<String, Call> mDownCalls = new ConcurrentHashMap<>();
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始下载，同一地址正在下载时忽略
     */
    public void download(final String url, DownLoadObserver observer) {
        // A URL that is already downloading is ignored, and the second observer receives nothing.
        if (url == null || mDownCalls.containsKey(url)) {
            return;
        }
        Observable.<DownloadInfo>create(emitter -> doDownload(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 取消下载(已下载部分保留，下次续传)
     */
    public void cancel(String url) {
        // The running download then fails and reaches the observer's onError; the partial file
        // stays on disk for the next resume.
        Call call = url == null ? null : mDownCalls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    private void doDownload(String url, ObservableEmitter<DownloadInfo> emitter) {
        String path = url.split("[?#]")[0];
        File dir = new File(UploadDownloadUtils.DOWNLOAD_PATH);
        DownloadInfo info = new DownloadInfo(url, new File(dir, path.substring(path.lastIndexOf('/') + 1)));
        // With 4,000 bytes on disk, the request asks for "bytes=4000-".
        long downloaded = info.file.exists() ? info.file.length() : 0;
        Call call = mClient.newCall(new Request.Builder().url(url)
                .header("Range", "bytes=" + downloaded + "-").build());
        mDownCalls.put(url, call);
        // Disposing the subscription cancels the HTTP call.
        emitter.setCancellable(call::cancel);
        try (Response response = call.execute()) {
            // 416 means the requested range starts past the end of the file, so the file on disk
            // is treated as complete.
            if (response.code() == 416) {
                // 已下载完成
                info.total = downloaded;
                info.progress = downloaded;
                emitter.onNext(info);
                emitter.onComplete();
                return;
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // Any other non-2xx status, or a missing body, goes to onError.
                throw new IOException("download failed, code = " + response.code());
            }
            if (response.code() != 206) {
                // A plain 200 carries the whole file, so writing restarts from zero.
                downloaded = 0;// 服务器不支持续传，重新下载
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            long length = body.contentLength();
            // With 4,000 bytes on disk and a 206 body of 6,000, total is 10,000; an unknown length
            // leaves total at 0.
            info.total = length >= 0 ? downloaded + length : 0;
            info.progress = downloaded;
            emitter.onNext(info);
            save(body.byteStream(), info, emitter);
            emitter.onComplete();
        } catch (Exception e) {
            // tryOnError does not throw if the subscriber is already gone.
            emitter.tryOnError(e);
        } finally {
            // Removing the entry lets the same URL be downloaded again.
            mDownCalls.remove(url);
        }
    }

    private void save(InputStream in, DownloadInfo info, ObservableEmitter<DownloadInfo> emitter) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(info.file, "rw")) {
            // Truncates the file to the resume point, dropping any stale tail, or empties it when
            // restarting from zero.
            out.setLength(info.progress);
            out.seek(info.progress);
            byte[] buffer = new byte[8192];
            long lastEmit = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // After disposal, writing stops and the partial file is kept.
                if (emitter.isDisposed()) {
                    return;
                }
                out.write(buffer, 0, len);
                info.progress += len;
                long now = System.currentTimeMillis();
                // Progress is sent at most every 200 ms, and the first chunk always sends one
                // since lastEmit starts at 0. The same DownloadInfo object is passed each time and
                // keeps changing on the io thread.
                if (now - lastEmit > 200) {
                    lastEmit = now;
                    emitter.onNext(info);
                }
            }
            // Raises total when the length was unknown or was exceeded, so the final update reads
            // as complete.
            if (info.total < info.progress) {
                info.total = info.progress;
            }
            emitter.onNext(info);
        }
    }
}
