/*
 * Streams a local file as an OkHttp request body in 4096-byte chunks and reports whole-number
 * upload percentages to an optional callback. Content length is the file's size when asked, and
 * the content type is parsed from the given string or left null.
 */
package com.iflytek.zhiying.http.responsebody;

import com.iflytek.zhiying.http.callback.UploadCallbacks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 上传文件的请求体，回调上传进度
 */
public class FileRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;
    private final File mFile;
    private final String mContentType;
    private final UploadCallbacks mListener;

    public FileRequestBody(File file, String contentType, UploadCallbacks listener) {
        mFile = file;
        mContentType = contentType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mContentType == null ? null : MediaType.parse(mContentType);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Size is read again here, so percentages follow the length at write time.
        long total = mFile.length();
        long uploaded = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Integer math: with total 10000, after 4096 bytes the percent is 409600 / 10000 =
                // 40. total <= 0 maps to 100, which avoids division by zero.
                int percent = total <= 0 ? 100 : (int) (uploaded * 100 / total);
                // Fires only when the percent changes, so many reads rounding to the same value
                // give one callback.
                if (percent != lastPercent && mListener != null) {
                    lastPercent = percent;
                    mListener.onProgressUpdate(percent);
                }
            }
        }
        sink.flush();
        if (mListener != null) {
            // Reports 100 once if the loop never reached it, for example with an empty file,
            // before the finish callback.
            if (lastPercent != 100) {
                mListener.onProgressUpdate(100);
            }
            mListener.onFileUploadFinish();
        }
    }
}
