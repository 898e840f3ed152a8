/*
 * Collects the invoice header details for the orders chosen in step one, whose ids, count and
 * total arrive as intent extras. The commit button's selected state is the form's validity flag:
 * text watchers and radio listeners recompute it through companyTextChange or personalTextChange,
 * depending on the header type. A click validates the fields again, shows a confirmation dialog,
 * and on confirm sends the whole form through presenter.openInvoice. On completion the activity
 * returns the success result code to step one and opens a success screen.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityOpenInvoiceStepTwoBinding;
import com.iflytek.zhiying.dialog.InvoicingInfoConfirmDialog;
import com.iflytek.zhiying.model.OpenInvoiceModel;
import com.iflytek.zhiying.model.impl.OpenInvoiceModelImpl;
import com.iflytek.zhiying.presenter.OpenInvoicePresent;
import com.iflytek.zhiying.utils.InputCheckUtil;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.OpenInvoiceView;

public class OpenInvoiceStepTwoActivity extends BaseFragmentActivity<OpenInvoiceModel, OpenInvoiceView, OpenInvoicePresent>
        implements OpenInvoiceView,View.OnClickListener {


    /**
     * Result code that OpenInvoiceStepOneActivity checks before resetting and reloading its list.
     */
    public static int OPEN_INVOICE_SUCCESS_RESULT_CODE =9999;
    private ActivityOpenInvoiceStepTwoBinding binding;

    /**
     * All three fields are overwritten from step one's extras in initOnCreate; the price is
     * Double's string form, such as "80.0".
     */
    private String mSelectOrderId="";
    private int mSelectOrderNum = 0;
    private String mSelectOrderPrice = "0";

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityOpenInvoiceStepTwoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.open_invoice));

        // The content option starts checked, so the form's validity first depends only on the text
        // fields and the header type.
        binding.rbInvoiceContent.setChecked(true);
        mSelectOrderId = getIntent().getStringExtra(OpenInvoiceStepOneActivity.SELECT_ALL_ORDER_ID);
        mSelectOrderNum = getIntent().getIntExtra(OpenInvoiceStepOneActivity.SELECT_ORDER_NUM,0);
        mSelectOrderPrice = getIntent().getStringExtra(OpenInvoiceStepOneActivity.SELECT_ORDER_TOTAL_PRICE);
        // The count and total are drawn in blue through Html.fromHtml.
        binding.tvOrderNumPriceShow.setText(Html.fromHtml("<font color=#027AFF>"+mSelectOrderNum
                +"</font>个订单，合计<font color=#027AFF>"+mSelectOrderPrice+"</font>元"));

        binding.etInvoiceHeader.addTextChangedListener(textWatcher);
        binding.etCompanyTaxNumber.addTextChangedListener(textWatcher);
        binding.etEmail.addTextChangedListener(textWatcher);
        binding.rgTitleType.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
        // Unchecking the content option always disables commit, and checking it again reruns the
        // check for the current header type.
        binding.rbInvoiceContent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (binding.rbHeaderTypeCompany.isChecked()) {
                    companyTextChange();
                } else {
                    personalTextChange();
                }
            } else {
                binding.btnCommit.setSelected(false);
            }
        });
        binding.etInvoiceHeader.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_commit:
                // Besides the selected-state check, each required field is checked again in order,
                // and the first empty one stops the click with a toast. The tax number is required
                // only for a company header.
                if (binding.btnCommit.isSelected()) {
                    if (binding.etInvoiceHeader.getText().toString().equals("")) {
                        ToastUtils.show(this, getString(R.string.please_input_invoice_title));
                        return;
                    }
                    if (binding.rbHeaderTypeCompany.isChecked()) {
                        if (binding.etCompanyTaxNumber.getText().toString().equals("")) {
                            ToastUtils.show(this, getString(R.string.please_input_company_num));
                            return;
                        }
                    }

                    if (binding.etEmail.getText().toString().equals("")) {
                        ToastUtils.show(this, getString(R.string.please_input_get_email));
                        return;
                    }

                    if (!NetWorkUtils.checkNetState(this)) {
                        ToastUtils.show(this, getResources().getString(R.string.code_0000));
                        return;
                    }

                    // Type 1 means company and 2 means personal; a personal header gets a blank
                    // tax number in the dialog.
                    InvoicingInfoConfirmDialog invoicingInfoConfirmDialog = new InvoicingInfoConfirmDialog.Builder()
                            .setType(binding.rbHeaderTypeCompany.isChecked() ?  1 : 2 )
                            .setInvoicingName(binding.etInvoiceHeader.getText().toString())
                            .setCompanyTaxNumber( binding.rbHeaderTypeCompany.isChecked() ? binding.etCompanyTaxNumber.getText().toString()  : "")
                            .setEmail(binding.etEmail.getText().toString())
                            .build();
                    invoicingInfoConfirmDialog.setOnInvoicingConfirmListener(OnInvoicingConfirmListener );
                    invoicingInfoConfirmDialog.show(getSupportFragmentManager(), OpenInvoiceStepTwoActivity.class.getSimpleName());
                }
                break;

        }

    }



    /**
     * Runs only after the user confirms the dialog. The total from step one is parsed with
     * Float.valueOf, so "80.0" becomes 80.0f.
     */
    InvoicingInfoConfirmDialog.OnInvoicingConfirmListener OnInvoicingConfirmListener =  new InvoicingInfoConfirmDialog.OnInvoicingConfirmListener() {
        @Override
        public void onConfirmClick() {
            // 就开票
            presenter.openInvoice(OpenInvoiceStepTwoActivity.this,mSelectOrderId,
                    binding.rbHeaderTypeCompany.isChecked() ? 1 : 2,
                    binding.etInvoiceHeader.getText().toString(),
                    binding.etCompanyTaxNumber.getText().toString(),
                    1,
                    binding.etAddress.getText().toString(),
                    binding.etPhone.getText().toString(),
                    binding.etBank.getText().toString(),
                    binding.etBankNum.getText().toString(),
                    binding.etEmail.getText().toString(),
                    Float.valueOf(mSelectOrderPrice));

        }
    };



    /**
     * 防止输入空格
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Drops an insertion only when it is exactly " "; returning null keeps the input
        // unchanged.
        if (source.equals(" ")) return "";
        return null;
    };



    /**
     * Shows or hides the tax-number row for the chosen header type and reruns the matching
     * validity check.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_header_type_company:
                    binding.llCompanyNum.setVisibility(View.VISIBLE);
                    companyTextChange();
                    break;

                case R.id.rb_header_type_personal:
                    binding.llCompanyNum.setVisibility(View.GONE);
                    personalTextChange();
                    break;

                default:
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the header, tax number or email reruns the validity check for the
            // current header type.
            if (binding.rbHeaderTypeCompany.isChecked()) {
                companyTextChange();
            } else {
                personalTextChange();
            }
        }
    };

    @Override
    public void invoiceOpenComplete() {
        //开票成功返回前一页
        setResult(OPEN_INVOICE_SUCCESS_RESULT_CODE);
        finish();
        startActivity(new Intent(this,InformationSubmitSuccessActivity.class));
    }

    private void companyTextChange() {
        // A company header needs a header, a tax number, the content option checked, and a
        // non-empty email that passes InputCheckUtil.isEmail.
        if (binding.etInvoiceHeader.getText().toString().length() > 0
                && binding.etCompanyTaxNumber.getText().toString().length() > 0
                && binding.rbInvoiceContent.isChecked()
                && binding.etEmail.getText().toString().length() > 0
                && InputCheckUtil.isEmail(binding.etEmail.getText().toString())) {
            binding.btnCommit.setSelected(true);
        } else {
            binding.btnCommit.setSelected(false);
        }
    }

    private void personalTextChange() {
        // Same as the company check except that no tax number is required.
        if (binding.etInvoiceHeader.getText().toString().length() > 0
                && binding.etEmail.getText().toString().length() > 0
                && binding.rbInvoiceContent.isChecked()
                && InputCheckUtil.isEmail(binding.etEmail.getText().toString())) {
            binding.btnCommit.setSelected(true);
        } else {
            binding.btnCommit.setSelected(false);
        }
    }



    @Override
    public OpenInvoiceModel onCreateModel() {
        return new OpenInvoiceModelImpl();
    }

    @Override
    public OpenInvoicePresent onCreatePresenter() {
        return new OpenInvoicePresent();
    }

    @Override
    public void onError(String error) {
        // Only shows a toast; the form and the commit button's state are left as they were.
        ToastUtils.show(this,error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_invoice_step_two;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    public OpenInvoiceView onCreateView() {
        return this;
    }

}
