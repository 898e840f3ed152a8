/*
 * Shows a non-cancelable dialog where the user types a new email address for an invoice, then
 * passes the invoice id and the typed text to a listener when Send is tapped. The invoice id goes
 * into the fragment's arguments bundle in Builder.build and is read back in onCreate. The listener
 * is assigned straight onto the instance. A TextWatcher keeps the Send button's selected state in
 * step with whether the text passes InputCheckUtil.isEmail, and the click handler treats that
 * selected state as its enabled flag.
 */
package com.iflytek.zhiying.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.DialogUpdateEmailBinding;
import com.iflytek.zhiying.utils.InputCheckUtil;

/**
 * 修改邮箱弹框
 */

public class UpdateEmailDialogFragment extends AppCompatDialogFragment{
    private DialogUpdateEmailBinding binding;
    private String mInvoiceId;

    private OnDialogListener mOnDialogListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        // Requires an arguments bundle such as the one Builder.build sets, since the id is read
        // from it directly.
        mInvoiceId = getArguments().getString("invoiceId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogUpdateEmailBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        binding.etDialogNewEmail.addTextChangedListener(textWatcher);//监听输入文本

        binding.btnCancel.setOnClickListener(v -> dismiss());//取消
        // The button stays clickable while unselected, so a tap then does nothing. When it is
        // selected, the dialog is dismissed before the listener runs.
        binding.btnSend.setOnClickListener(v -> {
            if(binding.btnSend.isSelected()) {//按钮可点击
                dismiss();
                if(mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick(mInvoiceId, binding.etDialogNewEmail.getText().toString());
                }
            }
        });
    }

    /**
     * 文本输入监听事件
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every edit. An emptied field deselects Send without calling
            // isEmail, and any other text selects it only when isEmail accepts the whole string.
            if((binding.etDialogNewEmail.getText().length() > 0) && InputCheckUtil.isEmail(binding.etDialogNewEmail.getText().toString())){
                binding.btnSend.setSelected(true);
            }else {
                binding.btnSend.setSelected(false);
            }
        }
    };

    public static class Builder {
        private OnDialogListener mOnDialogListener;
        private String mInvoiceId;

        public Builder setInvoiceId(String invoiceId) {
            this.mInvoiceId = invoiceId;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener onDialogListener) {
            mOnDialogListener = onDialogListener;
            return this;
        }

        /**
         * Only the invoice id goes into the arguments bundle; the listener is stored only in the
         * new instance's field.
         */
        public UpdateEmailDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("invoiceId", this.mInvoiceId);
            UpdateEmailDialogFragment updateEmailDialogFragment = new UpdateEmailDialogFragment();
            updateEmailDialogFragment.setArguments(bundle);
            updateEmailDialogFragment.mOnDialogListener = mOnDialogListener;
            return updateEmailDialogFragment;
        }
    }

    public interface OnDialogListener{
        void OnDialogClick(String invoiceId, String email);
    }
}
