/*
 * Bottom sheet that shows invoicing details for confirmation: a title name, an email and, for type
 * 1 only, a company tax number row. The Builder stores these values in the fragment arguments,
 * onCreate reads them back, and onViewCreated fills the views. The Builder does not take the
 * confirm listener, so callers attach it with setOnInvoicingConfirmListener on the built dialog.
 * Tapping confirm notifies that listener and then dismisses the sheet.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.DialogInvoicingInfoConfirmBinding;

public class InvoicingInfoConfirmDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = InvoicingInfoConfirmDialog.class.getSimpleName();

    public interface OnInvoicingConfirmListener {
        void onConfirmClick();
    }

    private OnInvoicingConfirmListener mOnInvoicingConfirmListener;

    /**
     * Must be called on the instance returned by Builder.build; if it is never called, confirm
     * only closes the sheet.
     */
    public void setOnInvoicingConfirmListener(OnInvoicingConfirmListener listener) {
        mOnInvoicingConfirmListener = listener;
    }

    private DialogInvoicingInfoConfirmBinding binding;
    private int mType;
    private String mInvoicingName;

    private String mCompanyTaxNumber;

    private String mEmail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets the style before super creates the dialog, so the created dialog uses the
        // title-less BottomDialog theme.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, which build always supplies. If setType was never called, the stored
        // value is 0, and the tax number row stays hidden.
        mType = getArguments().getInt("mType");
        mInvoicingName = getArguments().getString("mInvoicingName");
        mCompanyTaxNumber = getArguments().getString("mCompanyTaxNumber");
        mEmail = getArguments().getString("mEmail");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogInvoicingInfoConfirmBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // type 1 shows the company tax number row
        if (mType == 1) {
            // Only type 1 fills the tax number. Any other value, such as 0 or 2, hides the row,
            // and the stored number is then never shown.
            binding.rlCompanyTaxNumber.setVisibility(View.VISIBLE);
            binding.tvCompanyTaxNumber.setText(mCompanyTaxNumber);
        } else {
            binding.rlCompanyTaxNumber.setVisibility(View.GONE);
        }

        binding.tvTitleName.setText(mInvoicingName);

        binding.tvEmail.setText(mEmail);

        binding.btnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm is the only view given this listener. The callback runs before dismiss, so
            // the caller acts while the sheet is still attached.
            case R.id.btn_confirm:
                if (mOnInvoicingConfirmListener != null) {
                    mOnInvoicingConfirmListener.onConfirmClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Holds the values until build; the listener has to be attached separately.
     */
    public static class Builder {
        private int mType;
        private String mInvoicingName;

        private String mCompanyTaxNumber;

        private String mEmail;

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setInvoicingName(String invoicingName) {
            mInvoicingName = invoicingName;
            return this;
        }

        public Builder setCompanyTaxNumber(String companyTaxNumber) {
            mCompanyTaxNumber = companyTaxNumber;
            return this;
        }

        public Builder setEmail(String email) {
            mEmail = email;
            return this;
        }


        /**
         * All four keys are written even when their values were never set, so onCreate always
         * finds them, with null strings and type 0 as the fallbacks.
         */
        public InvoicingInfoConfirmDialog build() {
            Bundle bundle = new Bundle();
            bundle.putInt("mType", mType);
            bundle.putString("mInvoicingName", mInvoicingName);
            bundle.putString("mCompanyTaxNumber", mCompanyTaxNumber);
            bundle.putString("mEmail", mEmail);
            InvoicingInfoConfirmDialog invoicingConfirmDialog = new InvoicingInfoConfirmDialog();
            invoicingConfirmDialog.setArguments(bundle);
            return invoicingConfirmDialog;
        }
    }

}
