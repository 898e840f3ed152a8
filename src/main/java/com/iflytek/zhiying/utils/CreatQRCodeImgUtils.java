/*
 * Renders a string as a black-and-white QR code bitmap with ZXing, optionally overlays a logo
 * centered and scaled to a fifth of the code's width, and writes the result as a JPEG file.
 * createQRImage drives the whole path and calls addLogo only when a logo is given. addLogo can
 * also be used on its own with an existing bitmap.
 */
package com.iflytek.zhiying.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成并增加logo
 */
public class CreatQRCodeImgUtils {

    /**
     * 生成二维码并保存为图片文件
     *
     * @param url       二维码代表的字符串
     * @param widthPix  宽度
     * @param heightPix 高度
     * @param logo      logo图片
     * @param path      保存路径
     * @return 是否保存成功
     */
    public static boolean createQRImage(String url, final int widthPix, final int heightPix, Bitmap logo, String path) {
        try {
            // Null or empty content returns false before any encoding work is done.
            if (url == null || "".equals(url)) {
                return false;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // 设置字符集编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置允许纠错
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            // 定义较为高效的数组来存放像素
            int[] pixels = new int[widthPix * heightPix];
            // Level H is ZXing's highest error-correction level, which helps the code stay
            // readable when the logo covers its center. Set modules become opaque black and all
            // others opaque white, stored row by row at index i * widthPix + j.
            for (int i = 0; i < heightPix; i++) {
                for (int j = 0; j < widthPix; j++) {
                    if (matrix.get(j, i)) {
                        // 设置二维码图片的像素颜色
                        pixels[i * widthPix + j] = 0xff000000;
                    } else {
                        pixels[i * widthPix + j] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            // 生成图片之后才添加logo，logo缩放到二维码宽度的1/5
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            // 保存二维码图片
            boolean saved = false;
            // Saved as JPEG at quality 70, and true is returned only when compress reports
            // success. A path that cannot be opened raises FileNotFoundException, which is caught
            // below as an IOException, and the method then returns false.
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(path))) {
                saved = true;
            }
            return saved;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在二维码的中间位置添加logo图片
     *
     * @param qrCode qrCode
     * @param logo   logo
     * @return mergedBitmap 返回带有logo的二维码
     */
    public static Bitmap addLogo(Bitmap qrCode, Bitmap logo) {
        // Null or zero-size QR input yields null. A null or zero-size logo returns the same QR
        // bitmap unchanged, not a copy.
        if (qrCode == null) {
            return null;
        }
        if (logo == null) {
            return qrCode;
        }
        // 获取二维码图片和logo图片的宽高
        int qrWidth = qrCode.getWidth();
        int qrHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCode;
        }
        // Scale that makes the logo one fifth of the QR width. For a 500-pixel code and a
        // 200-pixel logo: 500 / 5 / 200 = 0.5, so the logo is drawn 100 pixels wide, and its
        // height shrinks by the same factor.
        float factor = qrWidth * 1.0F / 5 / logoWidth;// 缩放比例
        Bitmap mergedBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(mergedBitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            // The canvas is scaled around the bitmap's center, and the logo is then drawn at
            // centered unscaled offsets. This keeps the logo's center on the code's center after
            // scaling.
            canvas.scale(factor, factor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            // Any drawing failure returns null, which createQRImage treats as not saved.
            return null;
        }
        return mergedBitmap;
    }
}
