/*
 * Lets the user type or paste a code or link and then extract a shared file, redeem a file
 * extraction code, or accept an invitation. A TextWatcher enables the confirm button only once the
 * input holds at least 12 non-space characters. On confirm, onClick classifies the input, records
 * the path in extractMethod, shows a loading dialog and calls the presenter. The presenter answers
 * through onFileExtractSuccess or onError, and both dismiss that dialog. onFileExtractSuccess
 * reads extractMethod to choose its toast and its analytics value, so that field must be set
 * before any request.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityExtractCodeBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.ExtractCodeMode;
import com.iflytek.zhiying.model.impl.ExtractCodeModeImpl;
import com.iflytek.zhiying.presenter.ExtractCodePresenter;
import com.iflytek.zhiying.ui.home.bean.BaseExtractBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.ExtractCodeView;

import java.util.HashMap;
import java.util.Map;

public class ExtractCodeFileActivity extends BaseFragmentActivity<ExtractCodeMode, ExtractCodeView, ExtractCodePresenter> implements ExtractCodeView, View.OnClickListener {

    private ActivityExtractCodeBinding binding;

    /**
     * 初始化
     **/
    private static final int EXTRACT_METHOD_INIT = 0;
    /**
     * 分享链接提取
     **/
    private static final int EXTRACT_METHOD_SHARE_CODE = 2;
    /**
     * 文件提取码提取
     **/
    private static final int EXTRACT_METHOD_EXTRACT_CODE = 3;
    /**
     * 邀请链接
     **/
    private static final int EXTRACT_METHOD_INVITE_CODE = 4;

    /**
     * 方式
     **/
    private int extractMethod = EXTRACT_METHOD_INIT;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityExtractCodeBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.extraction_code_extraction));
        binding.edtExtractCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // With empty input, the idle icon shows and the confirm button is disabled and
                // tinted pale.
                if (charSequence == null || StringUtils.isEmpty(charSequence.toString())) {
                    binding.ivExtractCode.setImageResource(R.mipmap.ic_extract_code_file);
                    binding.btnConfirm.setBackgroundColor(getResources().getColor(R.color.color_40027AFF));
                    binding.btnConfirm.setEnabled(false);
                } else {
                    binding.ivExtractCode.setImageResource(R.mipmap.ic_extract_code_file_click);
                    // Only plain spaces are removed before counting: "ABCD EFGH IJKL" keeps 12
                    // characters and enables the button, while 11 characters leave it disabled.
                    if (charSequence.toString().replace(" ", "").length() >= 12) {
                        binding.btnConfirm.setBackgroundColor(getResources().getColor(R.color.color_027AFF));
                        binding.btnConfirm.setEnabled(true);
                    } else {
                        binding.btnConfirm.setBackgroundColor(getResources().getColor(R.color.color_40027AFF));
                        binding.btnConfirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.layoutTitle.ivTitleScan.setOnClickListener(this);
        binding.layoutTitle.tvTitleConfirm.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_code;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    public ExtractCodeView onCreateView() {
        return this;
    }

    @Override
    public ExtractCodeMode onCreateModel() {
        return new ExtractCodeModeImpl();
    }

    @Override
    public ExtractCodePresenter onCreatePresenter() {
        return new ExtractCodePresenter();
    }

    @Override
    public void onFileExtractSuccess(BaseExtractBean baseExtractBean) {
        // The analytics event carries the destination file id and the numeric path, e.g. "3" for
        // an extraction code.
        Map<String, String> applicationMap = new HashMap<>();
        applicationMap.put("id", baseExtractBean.getDestFileID());
        applicationMap.put("method", String.valueOf(extractMethod));
        IFlyCollectorUtils.getInstance().addEvent("AD0000100004", applicationMap);
        // An invitation gets the cooperation-success toast; the share-link and extraction-code
        // paths get the generic extract-success toast.
        if (extractMethod == EXTRACT_METHOD_INVITE_CODE) {
            ToastUtils.showToast(mContext, getString(R.string.cooperation_verify_success));
        } else {
            ToastUtils.showToast(mContext, getString(R.string.extract_success));
        }
        // Broadcasts code 77 on the DOCUMENT_OPERATION channel to other listeners before this
        // screen closes.
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 77);
        LoadingUtils.dismissLoading();
        finish();
    }

    @Override
    public void onError(String msg) {
        // The loading dialog is dismissed first, so every error path ends it; an empty message
        // shows nothing further.
        LoadingUtils.dismissLoading();
        if (!StringUtils.isEmpty(msg)) {
            // 4035错误码时提示
            if (msg.equals(getString(R.string.code_4035))) {
                try {
                    // The stored error time is parsed as a long, converted to minutes by DateUtils
                    // and substituted for the "$#" placeholder in the message. If the stored value
                    // is missing or not numeric, an exception is thrown, caught and printed, and
                    // no dialog appears.
                    String timeStamp = MyApplication.mPreferenceProvider.getExtractCodeErrorTime();
                    long timeCache = Long.parseLong(timeStamp);
                    long time = DateUtils.longToMinutes(timeCache);
                    String errorInfo = mContext.getResources().getString(R.string.extract_error_10).replace("$#", time + "");
                    MessageDialogUtils.showLayout(mContext, mContext.getResources().getString(R.string.extract_failed), errorInfo, "", mContext.getResources().getString(R.string.i_know), 1, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // 云空间不足
            } else if (msg.equals(getString(R.string.code_4208))) {
                // Persisting this flag makes later confirm taps stop at the capacity dialog in
                // onClick instead of sending a request.
                MyApplication.mPreferenceProvider.setMemoryCapacityLimit(true);
                ToastUtils.show(mContext, msg);
                // 验证码或分享链接错误
            } else if (msg.equals(getString(R.string.code_4217))) {
                // The server's message is replaced with a local wrong-code-or-link text.
                ToastUtils.show(mContext, getString(R.string.verification_or_share_link_error));
            } else {
                ToastUtils.show(mContext, msg);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // 清除内容
            case R.id.iv_clear:
                binding.edtExtractCode.setText("");
                break;
            // 去扫描界面扫描二维码
            case R.id.iv_title_scan:
                toActivity(mContext, ScanActivity.class, null);
                break;
            // 确定提取
            case R.id.btn_confirm:
                // Rapid repeat taps are ignored, so at most one request starts per tap burst.
                if (DeviceUtils.isFastDoubleClick()) {
                    return;
                }
                if (!NetWorkUtils.checkNetWord(mContext)) {
                    return;
                }
                // Once a full cloud space has been recorded, no request is sent. The dialog's
                // listener broadcasts code 88 and then closes the screen.
                if (MyApplication.mPreferenceProvider.getMemoryCapacityLimit()) {
                    MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.memory_capacity_limit), mContext.getResources().getString(R.string.neglect), mContext.getResources().getString(R.string.clean_up), 3, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 88);
                            finish();
                        }
                    });
                    return;
                }
                // Only the outer whitespace is trimmed here; inner spaces are kept so the link
                // parsing below can rely on them.
                String extractCodeValue = binding.edtExtractCode.getText().toString().trim();
                if (StringUtils.isEmpty(extractCodeValue)) {
                    ToastUtils.show(mContext, getString(R.string.edt_extract_code));
                    return;
                }
                // Shown before classification. The unrecognised-link branch dismisses it itself;
                // otherwise onFileExtractSuccess or onError does.
                LoadingUtils.showLoading(mContext);
                // Any input containing "http" is treated as a link, and the order of the checks
                // below decides which parameter wins.
                if (extractCodeValue.contains("http") || extractCodeValue.contains("https")) {
                    // 分享链接提取
                    if (extractCodeValue.contains("shareCode=")) {
                        extractMethod = EXTRACT_METHOD_SHARE_CODE;
                        // The offset 10 is the length of "shareCode=", so everything after it up
                        // to the end is taken; for example ...?shareCode=abc123 yields abc123.
                        String shareCode = extractCodeValue.substring(extractCodeValue.indexOf("shareCode=") + 10, extractCodeValue.length());
                        if (!StringUtils.isEmpty(shareCode)) {
                            presenter.getShareFile(mContext, shareCode);
                        }
                    } else if (extractCodeValue.contains("extractCode=")) {
                        // 提取码和文件名称提取
                        extractMethod = EXTRACT_METHOD_EXTRACT_CODE;
                        // The link is split on "&": the first piece supplies the text after
                        // "extractCode=" (12 characters), and the second supplies the text after
                        // "folderName=" (11 characters). For example
                        // ...?extractCode=X1&folderName=Docs gives X1 and Docs; without an "&",
                        // the folder name is empty.
                        String[] fileInvitation = extractCodeValue.split("&");
                        String fileCode = fileInvitation[0].substring(fileInvitation[0].indexOf("extractCode=") + 12, fileInvitation[0].length());
                        String folderName = fileInvitation.length > 1
                                ? fileInvitation[1].substring(fileInvitation[1].indexOf("folderName=") + 11, fileInvitation[1].length())
                                : "";
                        if (!StringUtils.isEmpty(fileCode)) {
                            // Link-based codes pass true here, while the plain-code branch below
                            // passes false with an empty folder name.
                            presenter.getFileExtract(mContext, fileCode, MyApplication.mPreferenceProvider.getMinutesFid(), true, folderName);
                        }
                        // 邀请链接和邀请码提取
                    } else if (!extractCodeValue.contains("/edu/binding/") && extractCodeValue.contains("invitationCode=")) {
                        // Links containing /edu/binding/ skip this branch and reach the error
                        // toast. The offset 15 is the length of "invitationCode="; a link
                        // containing /edu/extract/ is verified with type 2, and any other link
                        // with type 0.
                        extractMethod = EXTRACT_METHOD_INVITE_CODE;
                        String invitationCode = extractCodeValue.substring(extractCodeValue.indexOf("invitationCode=") + 15, extractCodeValue.length());
                        if (!StringUtils.isEmpty(invitationCode)) {
                            if (extractCodeValue.contains("/edu/extract/")) {
                                presenter.cooperationVerify(mContext, 2, invitationCode);
                            } else {
                                presenter.cooperationVerify(mContext, 0, invitationCode);
                            }
                        }
                    } else {
                        LoadingUtils.dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.verification_or_share_link_error));
                    }
                } else {
                    // 提取码提取
                    extractMethod = EXTRACT_METHOD_EXTRACT_CODE;
                    // 去空格
                    String invitationCode = extractCodeValue.replace(" ", "");
                    // Plain codes have all spaces removed, so "ABCD EFGH IJKL" is sent as
                    // ABCDEFGHIJKL, using the stored minutes fid.
                    presenter.getFileExtract(mContext, invitationCode, MyApplication.mPreferenceProvider.getMinutesFid(), false, "");
                }
                break;
        }
    }
}
