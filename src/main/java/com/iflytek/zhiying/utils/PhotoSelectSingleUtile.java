/*
 * Launches PictureSelector to pick one image from the gallery, from the gallery with a square
 * crop, or from the camera with the same crop. gallery and clip build the shared option chains.
 * Every path sets ENGINE, so thumbnails and previews load through ImageUtils. forResult returns
 * the pick to the caller's onActivityResult under requestCode.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 单张图片选择(PictureSelector)，结果在onActivityResult中通过PictureSelector.obtainMultipleResult获取
 */
public class PhotoSelectSingleUtile {

    // 图片加载引擎，复用ImageUtils
    private static final ImageEngine ENGINE = new ImageEngine() {
        // All four loaders delegate to ImageUtils.getPic with the same final argument, 0.
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            ImageUtils.getPic(url, imageView, context, 0);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            ImageUtils.getPic(url, imageView, context, 0);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            ImageUtils.getPic(url, imageView, context, 0);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            ImageUtils.getPic(url, imageView, context, 0);
        }
    };

    /**
     * 相册选择单张图片
     *
     * @param isCamera 相册中是否显示拍照入口
     */
    public static void selectPhoto(Activity activity, boolean isCamera, int requestCode) {
        // The picker returns as soon as one image is tapped, because gallery turns on direct
        // return.
        gallery(activity).isCamera(isCamera).forResult(requestCode);
    }

    /**
     * 相册选择并裁剪(头像)
     */
    public static void selectClipPhoto(Activity activity, int requestCode) {
        // The camera entry is hidden in the crop-from-gallery flow.
        clip(gallery(activity).isCamera(false)).forResult(requestCode);
    }

    /**
     * 拍照并裁剪(头像)
     */
    public static void cameraClipPhoto(Activity activity, int requestCode) {
        // The camera path does not start from gallery, so it sets ENGINE itself before adding the
        // crop options.
        clip(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).imageEngine(ENGINE))
                .forResult(requestCode);
    }

    private static PictureSelectionModel gallery(Activity activity) {
        // Single selection that returns on the first tap, images only, GIFs excluded.
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isGif(false);
    }

    private static PictureSelectionModel clip(PictureSelectionModel model) {
        // Square 1:1 crop under a circular dim layer, with no crop frame or grid lines.
        return model.isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false);
    }
}
