/*
 * Shares a web link to WeChat chat or WeChat Moments through the Umeng share SDK, with a bundled
 * icon flattened onto white as the thumbnail. A single eagerly created instance holds one
 * OnShareListener. Both share calls hand the SDK the same umShareListener, which forwards SDK
 * callbacks to whichever listener was set last. Before sharing, each entry point rejects a null
 * activity and a bean whose icon, content, title and url are all empty. changeColor and its two
 * helpers do the white blending pixel by pixel.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.ShareInfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class CommonShareUtils {
    private static final String TAG = CommonShareUtils.class.getSimpleName();

    public interface OnShareListener {
        void onShareSuccess();

        void onShareFailed(String msg);
    }

    /**
     * Only one listener is kept, and setting a new one replaces the previous one. It stays null
     * until set, and while it is null the callbacks are only logged.
     */
    private OnShareListener mOnShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    private CommonShareUtils() {
    }

    private static CommonShareUtils instance = new CommonShareUtils();

    public static CommonShareUtils getInstance() {
        return instance;
    }

    /**
     * mShareInfoBean must be non-null, because only the activity is checked. The bean's icon field
     * is tested for emptiness, but the thumbnail always comes from the app's share-document icon.
     */
    public void toShareWxFriend(Activity activity, ShareInfoBean mShareInfoBean) {
        if (activity == null) {
            LogUtils.e(TAG, "toShareWxFriend", "activity is null");
            return;
        }

        // A bean with at least one non-empty field passes this check. A bean with a title but an
        // empty url therefore still goes to the SDK.
        if (StringUtils.isEmpty(mShareInfoBean.getIcon())
                && StringUtils.isEmpty(mShareInfoBean.getContent())
                && StringUtils.isEmpty(mShareInfoBean.getTitle())
                && StringUtils.isEmpty(mShareInfoBean.getUrl())) {
            //友情提示
            ToastUtils.show(activity, activity.getResources().getString(R.string.code_0000));
            return;
        }

        //图标与白色背景混合
        Bitmap listIcon = changeColor(BitmapFactory.decodeResource(MyApplication.getInstance()
                .getResources(), R.mipmap.ic_wx_share_document, null));
        UMImage image = new UMImage(activity, listIcon);//资源文件
        // Title, thumbnail and description are set after construction here. The Moments path
        // passes the same values through the four-argument constructor instead.
        UMWeb web = new UMWeb(mShareInfoBean.getUrl());
        web.setTitle(mShareInfoBean.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(mShareInfoBean.getContent());//描述

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same checks as toShareWxFriend, but the thumbnail is the launcher icon and the target
     * platform is WeChat Moments.
     */
    public void toShareWxCircle(Activity activity, ShareInfoBean mShareInfoBean) {
        if (activity == null) {
            LogUtils.e(TAG, "toShareWxCircle", "activity is null");
            return;
        }

        if (StringUtils.isEmpty(mShareInfoBean.getIcon())
                && StringUtils.isEmpty(mShareInfoBean.getContent())
                && StringUtils.isEmpty(mShareInfoBean.getTitle())
                && StringUtils.isEmpty(mShareInfoBean.getUrl())) {
            //友情提示
            ToastUtils.show(activity, activity.getResources().getString(R.string.code_0000));
            return;
        }

        UMImage image;
        //图标与白色背景混合
        Bitmap listIcon = changeColor(BitmapFactory.decodeResource(MyApplication.getInstance()
                .getResources(), R.mipmap.ic_launcher, null));
        image = new UMImage(activity, listIcon);//资源文件

        UMWeb web = new UMWeb(mShareInfoBean.getUrl(), mShareInfoBean.getTitle(), mShareInfoBean.getContent(), image);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Shared by both share paths. It reads mOnShareListener when each callback arrives, so a
     * listener set after share() was called still receives the result.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e("CommonShareUtils", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("CommonShareUtils", "onResult");
            // A completed share reports success. An error passes the throwable's message to
            // onShareFailed.
            if (mOnShareListener != null) {
                mOnShareListener.onShareSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("CommonShareUtils", "onError" + t.getMessage());
            if (mOnShareListener != null) {
                mOnShareListener.onShareFailed(t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e("CommonShareUtils", "onCancel");
            if (mOnShareListener != null) {
                mOnShareListener.onShareSuccess();
            }
        }
    };

    /**
     * 将带透明度的图片与白色混合，生成不透明图片
     * @param bmpOriginal 原图
     * @return 混合后的图片，原图为null时返回null
     */
    public static Bitmap changeColor(Bitmap bmpOriginal) {
        if (bmpOriginal == null) {
            LogUtils.e(TAG, "changeColor", "bitmap is null");
            return null;
        }
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale;

        int pixelColor;
        // One int per pixel, filled in row-major order so that k always equals i * width + j. The
        // new ARGB_8888 bitmap is built from this array, and the original bitmap is only read.
        int pixels[] = new int[width * height];
        int k = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pixelColor = bmpOriginal.getPixel(j, i);
                pixels[k] = getMixtureWhite(pixelColor);
                k++;
            }
        }
        bmpGrayscale = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bmpGrayscale;
    }

    /**
     * 混合白色
     */
    private static int getMixtureWhite(int pixelColor) {
        // Alpha is used only as the blend weight, and the color returned by Color.rgb is fully
        // opaque.
        int alpha = Color.alpha(pixelColor);
        int red = Color.red(pixelColor);
        int green = Color.green(pixelColor);
        int blue = Color.blue(pixelColor);
        return Color.rgb(getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha), getSingleMixtureWhite(blue, alpha));
    }

    /**
     * RGB单色的透明度混合白色
     */
    private static int getSingleMixtureWhite(int colorB, int alpha) {
        int op = alpha;
        // Blends over white: the channel weighted by alpha plus white weighted by the remaining
        // transparency. For channel 0 at alpha 128: 0 * 128 / 255 + 255 - 128 = 127. Alpha 255
        // keeps the channel as it is, and alpha 0 gives 255.
        int result = colorB * op / (255) + 255 - op;
        // Caps the channel at 255 so Color.rgb receives a value in byte range.
        result = (result <= 255) ? result : 255;
        return result;
    }
}
