/*
 * Shows a bottom sheet that shares mShareInfoBean either to a WeChat friend or to WeChat Moments,
 * with a cancel option. onViewCreated wires the three buttons and registers a listener on the
 * object returned by CommonShareUtils.getInstance(). That listener turns any share failure into
 * onFail on the callback. A click on either target first dismisses the sheet, then reports
 * onSuccess with the matching type constant, and only then starts the share.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.ShareInfoBean;
import com.iflytek.zhiying.databinding.FragDialogWeixinShareBinding;
import com.iflytek.zhiying.utils.CommonShareUtils;

/**
 * 微信分享
 */
public class WeiXinShareDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * These constants are passed as the type argument of onSuccess so the callback can tell which
     * target was chosen.
     */
    public static final int WXCHAT_TYPE = 0;  //微信分享
    public static final int WXCHAT_FRIEND_TYPE = 1;  //微信朋友圈分享

    private FragDialogWeixinShareBinding binding;
    /**
     * The same bean is handed both to the callback and to the share call.
     */
    private ShareInfoBean mShareInfoBean = new ShareInfoBean();
    private onShareCallBack monShareCallBack;
    private CommonShareUtils mShareUtils;



    public void setOnShareCallBack(onShareCallBack onShareCallBack) {
        monShareCallBack = onShareCallBack;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog builds the dialog, so the dialog is created
        // with the BottomDialog theme and no title.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogWeixinShareBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvPopCancel.setOnClickListener(this);
        binding.tvWx.setOnClickListener(this);
        binding.tvCricle.setOnClickListener(this);
        mShareUtils = CommonShareUtils.getInstance();

        // A successful share does nothing here, and a failure drops its message, so the callback
        // learns only that the share failed.
        mShareUtils.setOnShareListener(new CommonShareUtils.OnShareListener() {
            @Override
            public void onShareSuccess() {
            }

            @Override
            public void onShareFailed(String message) {
                if (monShareCallBack != null) {
                    monShareCallBack.onFail();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // onSuccess fires on the click, before the share runs, so it reports the chosen target
            // rather than a finished share; a later failure can still arrive through onFail.
            case R.id.tv_cricle:
                //朋友圈
                dismiss();
                if (monShareCallBack != null) {
                    monShareCallBack.onSuccess(mShareInfoBean, WXCHAT_FRIEND_TYPE);
                }
                mShareUtils.toShareWxCircle(getActivity(), mShareInfoBean);
                break;
            case R.id.tv_wx:
                //微信好友
                dismiss();
                if (monShareCallBack != null) {
                    monShareCallBack.onSuccess(mShareInfoBean, WXCHAT_TYPE);
                }
                mShareUtils.toShareWxFriend(getActivity(), mShareInfoBean);
                break;
            case R.id.tv_pop_cancel:
                //取消
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Callers implement this to learn the chosen share target via onSuccess and share failures via
     * onFail.
     */
    public interface onShareCallBack {
        void onSuccess(ShareInfoBean mShareInfoBean, int type);

        void onFail();

        void onCancel();
    }

}
