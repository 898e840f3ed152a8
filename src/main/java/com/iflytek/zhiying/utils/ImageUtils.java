package com.iflytek.zhiying.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载：先显示占位图，子线程加载(网络/content/本地文件)后主线程显示
 */
public class ImageUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int MAX_SIZE = 1024;

    public static void getPic(final String url, final ImageView imageView, Context context, int placeholder) {
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // Tagging before the blank check means a view reused with a blank url also invalidates any
        // earlier load still running for it.
        imageView.setTag(url);
        if (StringUtils.isBlank(url)) {
            return;
        }
        // The worker keeps only the application context, taken from the given context or else from
        // the view's.
        final Context appContext = (context != null ? context : imageView.getContext()).getApplicationContext();
        ThreadPoolUtils.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(appContext, url);
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // 列表复用时只设置仍对应的地址
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap loadBitmap(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            InputStream in;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
            } else if (url.startsWith("content://") || url.startsWith("file://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(url));
            } else {
                in = new FileInputStream(url);
            }
            // The bytes are held in memory because they are decoded twice, once for bounds and
            // once for pixels, and a stream cannot be rewound.
            byte[] data = readAll(in);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample until both sides fit in MAX_SIZE: 4000 x 3000 tries 1 and 2,
            // stops at 4, and decodes to about 1000 x 750.
            while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            LogUtils.e("ImageUtils", "loadBitmap", url + " : " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // Try-with-resources also closes the stream it was given, so loadBitmap does not close it;
        // the connection is released in loadBitmap's finally block.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
