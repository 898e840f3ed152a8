/*
 * Lets the user appeal a document flagged as violating rules, using the DocumentBean from the
 * "model" extra for the file id, name, ban time and reason. On open it calls
 * checkDocumentComplaint, whose failures arrive as error codes in onError. Submitting takes two
 * round trips: onSubmit disables the button and requests fresh document info, and onDocumentInfo
 * sends the trimmed appeal text only if the document's fsStatus is 1, otherwise it shows the
 * deleted-file dialog. The submit button's enabled flag doubles as the in-flight marker and is
 * reset on success and on error. A DOCUMENT_OPERATION message of type 101 also triggers the
 * deleted-file dialog, which closes the screen with RESULT_OK.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityDocumentComplaintBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.message.MessageLooper;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.DocumentComplaintModel;
import com.iflytek.zhiying.model.impl.DocumentComplaintModelImpl;
import com.iflytek.zhiying.presenter.DocumentComplaintPresenter;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.DocumentComplaintView;

/**
 * 添加申诉(文档违规申诉页面)
 */
public class DocumentComplaintActivity extends BaseFragmentActivity<DocumentComplaintModel, DocumentComplaintView, DocumentComplaintPresenter> implements DocumentComplaintView, View.OnClickListener {

    private ActivityDocumentComplaintBinding binding;

    /**
     * Deserialises the extra again on every call, so each caller works with a separate read of the
     * intent.
     */
    private DocumentBean getDocumentBean() {
        return (DocumentBean) getIntent().getSerializableExtra("model");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_complaint;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityDocumentComplaintBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        LoadingUtils.showLoading(mContext);
        // The eligibility check starts before the views are filled in; its loading indicator is
        // dismissed by onCheckDocumentComplaintSuccess or onError.
        presenter.checkDocumentComplaint(mContext,getDocumentBean().getFileID());

        binding.layoutTitle.tvTitleName.setText(mContext.getResources().getString(R.string.document_complaint));
        binding.layoutTitle.titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        binding.layoutTitle.ivBack.setOnClickListener(this);

        binding.tvSubmit.setOnClickListener(this);
        // Submit stays unclickable until the appeal text becomes non-empty.
        binding.tvSubmit.setClickable(false);

        if (getDocumentBean()!=null){
            binding.tvDocumentName.setText(getDocumentBean().getName());
            if (getDocumentBean().getAuditFsItemDetail()!=null){
                long notPassTimeMs = getDocumentBean().getAuditFsItemDetail().getNotPassTimeMs();
                // The pattern places the localized year, month and day unit strings after yyyy, MM
                // and dd, and ends with a 24-hour time.
                String appealTime = "yyyy"+mContext.getResources().getString(R.string.year)+
                        "MM"+mContext.getResources().getString(R.string.month)+
                        "dd"+mContext.getResources().getString(R.string.day)+" HH:mm";
                // The millisecond ban timestamp becomes a Date and is then formatted with the same
                // pattern.
                String dateToString = DateUtils.dateToString(DateUtils.longToDate(notPassTimeMs, appealTime), appealTime);
                binding.tvBanTime.setText(dateToString);
                binding.tvBannedReason.setText(getDocumentBean().getAuditFsItemDetail().getNotPassReason());
            }
        }

        binding.edtAppealReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text makes submit clickable and applies the active colours. The
                // counter shows the raw length, including any spaces.
                if (!StringUtils.isEmpty(s.toString())){

                    binding.tvSubmit.setClickable(true);
                    binding.tvAppealReasonCount.setText(""+s.toString().length());
                    binding.tvAppealReasonCount.setTextColor(mContext.getResources().getColor(R.color.color_1D2129));
                    binding.tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_175dff_12));

                }else {

                    // Clearing the text locks submit again and restores the muted colours.
                    binding.tvSubmit.setClickable(false);
                    binding.tvAppealReasonCount.setText(""+s.toString().length());
                    binding.tvAppealReasonCount.setTextColor(mContext.getResources().getColor(R.color.color_A9AEB8));
                    binding.tvSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_94bfff_4));

                }
            }
        });

        registerMessageReceiver();
    }

    /**
     * Guards the deleted-file dialog, which both the 101 message and onDocumentInfo can trigger.
     * It is never reset, so the dialog appears at most once per screen instance.
     */
    private boolean isShowDialog = false;
    private void registerMessageReceiver(){
        MessageManager.getInstance().registerMessageReceiver(mContext, BaseConstans.DOCUMENT_OPERATION, new MessageLooper.OnMessageListener() {
            @Override
            public void onMessage(Message message) {

                Bundle data = message.getData();
                if (data != null) {
                    // The type is read from the message data with a default of 0; only 101 is
                    // acted on.
                    int type = data.getInt("type", 0);
                    if (type == 101) {
                        showDialog();
                    }
                }

            }
        });
    }

    private void showDialog(){
        if (!isShowDialog){
            isShowDialog = true;
            MessageDialogUtils.showLayout(mContext, mContext.getResources().getString(R.string.tips),
                    getString(R.string.file_delete),"",
                    mContext.getResources().getString(R.string.i_know),
                    1,
                    new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            // Returns RESULT_OK without extras, which lets the caller tell this
                            // exit apart from a successful appeal.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    @Override
    public DocumentComplaintModel onCreateModel() {
        return new DocumentComplaintModelImpl();
    }

    @Override
    public DocumentComplaintPresenter onCreatePresenter() {
        return new DocumentComplaintPresenter();
    }

    @Override
    public DocumentComplaintView onCreateView() {
        return this;
    }

    @Override
    public void onError(String message) {
        // Re-enabling submit lets the user retry, and it also clears the in-flight marker that
        // onDocumentInfo checks.
        binding.tvSubmit.setEnabled(true);
        LoadingUtils.dismissLoading();
        // Codes 4901 and 4903 share one message, and 4902 has its own. These dialogs only inform
        // the user, and the screen stays open.
        if (mContext.getResources().getString(R.string.code_4903).equals(message) ||
                mContext.getResources().getString(R.string.code_4901).equals(message)){
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.document_complaint_request), "", mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {
                }
            });
        }else if (mContext.getResources().getString(R.string.code_4902).equals(message)){
            MessageDialogUtils.showLayout(mContext,"",mContext.getResources().getString(R.string.user_complaint_request),"",
                    mContext.getResources().getString(R.string.confirm),
                    1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {
                }
            });
        }else if (mContext.getResources().getString(R.string.code_4604).equals(message)){
            MessageDialogUtils.showLayout(mContext,mContext.getResources().getString(R.string.submit_failure),mContext.getResources().getString(R.string.no_permission_to_execute),"",
                    mContext.getResources().getString(R.string.confirm),
                    1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {
                }
            });
        }else {
            // Unrecognised errors fall back to a plain toast of the server message.
            ToastUtils.showToast(mContext, message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
        }
    }

    private void onSubmit(){
        // The network check returns before the button is disabled, so an offline tap leaves submit
        // usable.
        if (!NetWorkUtils.checkNetWord(mContext)) return;

        // A disabled button marks a submission as pending; onDocumentInfo proceeds only in this
        // state.
        binding.tvSubmit.setEnabled(false);
        LoadingUtils.showLoading(mContext);
        // The document's current info is fetched first, and the appeal itself is posted from
        // onDocumentInfo.
        presenter.getDocumentInfo(mContext,getDocumentBean().getFileID());
    }

    @Override
    public void onDocumentComplaintSuccess() {
        binding.tvSubmit.setEnabled(true);
        LoadingUtils.dismissLoading();
        ToastUtils.showCustomToast(mContext,mContext.getResources().getString(R.string.document_complaint_success_msg));
        // The caller can read isComplaintSuccess=true to tell a finished appeal from a
        // deleted-file exit.
        setResult(Activity.RESULT_OK, new Intent().putExtra("isComplaintSuccess", true));
        finish();
    }

    @Override
    public void onCheckDocumentComplaintSuccess() {
        LoadingUtils.dismissLoading();
    }

    @Override
    public void onDocumentInfo(DocumentBean documentBean) {
        LoadingUtils.dismissLoading();
        // An enabled button means no submission is pending, for example because onError has
        // already reset it, so the response is ignored.
        if (binding.tvSubmit.isEnabled())return;

        // Only fsStatus 1 goes ahead. A null bean or any other status shows the deleted-file
        // dialog and leaves submit disabled.
        if (documentBean!=null && documentBean.getFsStatus() == 1){

            String appealReason = binding.edtAppealReason.getText().toString().trim();
            // The loading indicator dismissed above is not shown again while the appeal is posted.
            presenter.documentComplaint(mContext,getDocumentBean().getFileID(),appealReason);

        }else {
            showDialog();
        }
    }
}
