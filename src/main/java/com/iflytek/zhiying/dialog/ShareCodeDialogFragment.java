/*
 * Turns a share URL into a QR code image with the app icon in its centre, then shows it with the
 * document name and a message. Arguments go through Builder into a Bundle and are read back in
 * onCreate. onViewCreated renders the code once and fills the on-screen layout. A long press
 * redraws the same content in a second, off-screen layout, turns it into a bitmap and inserts that
 * into the media store. A non-empty inviter name switches the title and message to invite mode.
 */
package com.iflytek.zhiying.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogShareCodeBinding;
import com.iflytek.zhiying.databinding.FragDialogShareCodeBitmapBinding;
import com.iflytek.zhiying.utils.CreatQRCodeImgUtils;
import com.iflytek.zhiying.utils.DensityUtil;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;

import java.io.File;

/**
 * 分享二维码：显示文档名与分享链接的二维码，长按二维码卡片保存图片到相册
 */
public class ShareCodeDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * On-screen layout; the saved image uses a different one, FragDialogShareCodeBinding.
     */
    private FragDialogShareCodeBitmapBinding binding;
    private String mShareUrl;
    private String mShareName;
    private String mInviteCooperationUserName;
    /**
     * Rendered once in onViewCreated and reused for the saved card; null when QR generation fails,
     * which leaves the code image empty and makes saving report failure.
     */
    private Bitmap mCodeBitmap;
    /**
     * Set directly by Builder rather than through the arguments Bundle, so a fragment the system
     * re-creates from its arguments has no callback.
     */
    private OnDismissCallback mOnDismissCallback;

    public interface OnDismissCallback {
        void OnDismiss();
    }

    public static class Builder {
        private String mShareUrl;
        private String mShareName;
        private String mInviteCooperationUserName;
        private OnDismissCallback mOnDismissCallback;

        public Builder setShareUrl(String shareUrl) {
            mShareUrl = shareUrl;
            return this;
        }

        public Builder setShareName(String shareName) {
            mShareName = shareName;
            return this;
        }

        /**
         * 邀请协作时的邀请人昵称
         */
        public Builder setInviteCooperationUserName(String userName) {
            mInviteCooperationUserName = userName;
            return this;
        }

        public Builder setOnDismissCallback(OnDismissCallback onDismissCallback) {
            mOnDismissCallback = onDismissCallback;
            return this;
        }

        public ShareCodeDialogFragment build() {
            Bundle bundle = new Bundle();
            // These keys must match the ones read in onCreate.
            bundle.putString("shareUrl", mShareUrl);
            bundle.putString("shareName", mShareName);
            bundle.putString("inviteCooperationUserName", mInviteCooperationUserName);
            ShareCodeDialogFragment fragment = new ShareCodeDialogFragment();
            fragment.setArguments(bundle);
            fragment.mOnDismissCallback = mOnDismissCallback;
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        // Assumes the fragment came from Builder; without arguments, getArguments() returns null.
        mShareUrl = getArguments().getString("shareUrl");
        mShareName = getArguments().getString("shareName");
        mInviteCooperationUserName = getArguments().getString("inviteCooperationUserName");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogShareCodeBitmapBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCodeBitmap = createCodeBitmap();
        binding.tvTitle.setText(isInvite() ? getString(R.string.invite_cooperations) : "分享二维码");
        binding.tvDocumentName.setText(mShareName);
        binding.tvMsg.setText(getCodeMessage());
        binding.ivShareCode.setImageBitmap(mCodeBitmap);
        binding.ivBack.setOnClickListener(this);
        binding.ivCancel.setOnClickListener(this);
        // Returning true consumes the long press so no click follows it.
        binding.rltCode.setOnLongClickListener(v -> {
            saveToAlbum();
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (mOnDismissCallback != null) {
            mOnDismissCallback.OnDismiss();
        }
        super.onDismiss(dialog);
    }

    private boolean isInvite() {
        // Null and empty names both mean a plain share.
        return !StringUtils.isEmpty(mInviteCooperationUserName);
    }

    private String getCodeMessage() {
        return isInvite() ? mInviteCooperationUserName + getString(R.string.invite_to_join_the_document_collaboration)
                : "扫描二维码查看文档";
    }

    /**
     * 分享链接生成二维码（中间加应用图标）
     */
    private Bitmap createCodeBitmap() {
        int size = DensityUtil.dip2px(requireContext(), 200);
        // One fixed path in the cache dir, which the QR utility writes and which is decoded
        // straight back.
        File file = new File(requireContext().getCacheDir(), "share_code.jpg");
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        if (CreatQRCodeImgUtils.createQRImage(mShareUrl, size, size, logo, file.getAbsolutePath())) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * 按分享卡片布局绘制图片并存入相册
     */
    private void saveToAlbum() {
        Bitmap bitmap = drawShareCard();
        // Stays null when there is no bitmap or the insert throws, and that selects the failure
        // toast.
        String uri = null;
        if (bitmap != null) {
            try {
                // The timestamp keeps titles distinct between saves; the document name becomes the
                // description.
                uri = MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), bitmap,
                        "share_code_" + System.currentTimeMillis(), mShareName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.show(getActivity(), uri != null ? getString(R.string.automatic_save) : "保存失败");
    }

    private Bitmap drawShareCard() {
        if (mCodeBitmap == null) {
            return null;
        }
        FragDialogShareCodeBinding card = FragDialogShareCodeBinding.inflate(getLayoutInflater());
        card.tvDocumentName.setText(mShareName);
        card.tvMsg.setText(getCodeMessage());
        card.ivShareCode.setImageBitmap(mCodeBitmap);
        View root = card.getRoot();
        // Matches the on-screen card's width once it has been laid out, otherwise falls back to
        // the QR bitmap's width.
        int width = binding.rltCode.getWidth() > 0 ? binding.rltCode.getWidth() : mCodeBitmap.getWidth();
        // An exact width with an unspecified height lets the card take the height its content
        // needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Bitmap.createBitmap rejects a zero height, so a card that measures empty counts as a
        // failed save.
        if (root.getMeasuredHeight() <= 0) {
            return null;
        }
        // An inflated view that was never attached to a window must be laid out by hand before it
        // can draw.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ARGB_8888 bitmaps start transparent; filling white first gives the saved image a solid
        // background.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        return bitmap;
    }
}
