/*
 * Shows a dialog that cannot be cancelled. It asks the user to accept the agreements, turns four
 * agreement titles in its message into tappable links, and reports which button was pressed.
 * Builder puts the URL into the fragment arguments, and onCreate reads it back. onViewCreated
 * builds the links and wires up both buttons. The listener lives in a static field that Builder
 * writes directly, so every instance shares one listener and the last one set wins.
 */
package com.iflytek.zhiying.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogAgreementBinding;

/**
 * 同意协议对话框
 */
public class AgreementDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private static final String TAG = "AgreementDialogFragment";

    /**
     * Read from the "agreementUrl" argument in onCreate.
     */
    private String mAgreementUrl;

    /**
     * Static because the static nested Builder assigns it. It is not saved in the arguments
     * Bundle, so it stays the same across fragment recreation.
     */
    private static OnAgreeAndContinueListener mOnAgreeAndContinueListener;

    /**
     * Collects the URL and produces a fragment that carries it in its arguments.
     */
    public static class Builder {
        private String mAgreementUrl;

        /**
         * 设置Url
         *
         * @param url Url
         * @return Builder
         */
        public Builder setAgreementUrl(String url) {
            mAgreementUrl = url;
            return this;
        }
        /**
         * 设置监听
         *
         * @param listener 监听
         * @return Builder
         */
        public Builder setOnAgreeAndContinueListener(OnAgreeAndContinueListener listener) {
            // Writes the outer class's static field immediately, even if build is never called.
            mOnAgreeAndContinueListener = listener;
            return this;
        }

        public AgreementDialogFragment build() {
            Bundle bundle = new Bundle();
            // The key must match the one onCreate reads.
            bundle.putString("agreementUrl", mAgreementUrl);
            AgreementDialogFragment dialogFragment = new AgreementDialogFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }

    /**
     * Assigned in onCreateView and used from onViewCreated onward.
     */
    private FragDialogAgreementBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        // Assumes arguments were set, as build does. A fragment created without them fails here
        // because getArguments returns null.
        mAgreementUrl = getArguments().getString("agreementUrl");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned for the dialog to host.
        binding = FragDialogAgreementBinding.inflate(inflater);
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle();
        // With both flags off, back presses and outside taps do nothing, so only the two buttons
        // close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        binding.tvCancel.setOnClickListener(this);
        binding.tvAgreeAndContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss before notifying, so the listener runs once the dialog is closing.
        // It receives true for agree and false for cancel.
        switch (v.getId()) {
            case R.id.tv_agree_and_continue:
                // 同意并继续
                dismiss();
                if (mOnAgreeAndContinueListener != null) {
                    mOnAgreeAndContinueListener.onAgreeAndContinueclick(true);
                }
                break;
            case R.id.tv_cancel:
                // 取消
                dismiss();
                if (mOnAgreeAndContinueListener != null) {
                    mOnAgreeAndContinueListener.onAgreeAndContinueclick(false);
                }
                break;
        }
    }

    /**
     * Finds each agreement title in the message with indexOf and spans a fixed character count
     * from that point: 12, 13, 10 and 18. For example, a title found at index 5 gets the span [5,
     * 17). These counts do not come from the lengths of the resource strings. Span types 0 to 3
     * select the page that MyClickText opens.
     */
    private void setTitle(){
        String text = binding.tvMessage.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        MyClickText clickableSpan1 = new MyClickText(getActivity(), 0);
        MyClickText clickableSpan2 = new MyClickText(getActivity(), 1);
        MyClickText clickableSpan3 = new MyClickText(getActivity(), 2);
        MyClickText clickableSpan4 = new MyClickText(getActivity(), 3);
        spannableString.setSpan(clickableSpan1, text.indexOf(getActivity().getResources().getString(R.string.app_user_agreement)),
                text.indexOf(getActivity().getResources().getString(R.string.app_user_agreement)) + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.e("TAG", "++++++++++++++++"+text.indexOf(getActivity().getResources().getString(R.string.app_privacy_agreement)));
        spannableString.setSpan(clickableSpan2, text.indexOf(getActivity().getResources().getString(R.string.app_privacy_agreement)),
                text.indexOf(getActivity().getResources().getString(R.string.app_privacy_agreement)) + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.e("TAG", "================"+spannableString.toString());
        spannableString.setSpan(clickableSpan3, text.indexOf(getActivity().getResources().getString(R.string.children_agreement)),
                text.indexOf(getActivity().getResources().getString(R.string.children_agreement)) + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan4, text.indexOf(getActivity().getResources().getString(R.string.threee_agreement)),
                text.indexOf(getActivity().getResources().getString(R.string.threee_agreement)) + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the plain text with the spanned copy so the spans take effect.
        binding.tvMessage.setText( spannableString);
        // A transparent highlight hides the background flash on a tapped link.
        binding.tvMessage.setHighlightColor(getActivity().getResources().getColor(R.color.picture_color_transparent));
        //必须要设置，否则链接不能点击
        binding.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An inner class, so it can use the fragment's getActivity and startActivity. The type value
     * decides which page a tap opens.
     */
    private class MyClickText extends ClickableSpan {
        private Context context;
        private int type = 0;
        public MyClickText(Activity mainActivity, int i) {
            context = mainActivity;
            type = i;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getActivity().getResources().getColor(R.color.color_027AFF));
            ds.setUnderlineText(false);    //去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // Types 0, 1 and 2 each open their own page, and any other value falls through to the
            // last branch, which setTitle reaches with type 3. Each branch sends an ACTION_VIEW
            // intent with a web URI, which the system hands to a browser.
            if (type == 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.docs-app.example/share/#/userAgreement");
                intent.setData(content_url);
                startActivity(intent);
            } else if (type == 1) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.docs-app.example/share/#/PrivacyAgreementAPP");
                intent.setData(content_url);
                startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.docs-app.example/share/#/ChildrenPrivacy");
                intent.setData(content_url);
                startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.docs-app.example/share/#/listing");
                intent.setData(content_url);
                startActivity(intent);
            }

        }
    }
    /**
     * 注册事件
     */
    public interface OnAgreeAndContinueListener {

        /**
         * 同意并继续
         *
         * @param flag 是否点击了同意并继续
         */
        void onAgreeAndContinueclick(boolean flag);
    }
}
