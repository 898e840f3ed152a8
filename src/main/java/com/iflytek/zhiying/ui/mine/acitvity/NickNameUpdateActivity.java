/*
 * Lets the user edit their nickname. The field is prefilled from the stored preference. The
 * title-bar Confirm button is enabled and turned blue by focus and text-change events, and grey
 * and unclickable otherwise. On Confirm, the text is checked (network, non-empty after trimming,
 * different from the stored value) before the presenter is asked to update it. The uploading
 * overlay stays visible until the presenter calls back with onUpdatePersonalInfoSuccess, which
 * returns RESULT_OK and finishes, or with onError, which shows a toast and keeps the screen open.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityNicknameUpdateBinding;
import com.iflytek.zhiying.model.NickNameUpdateModel;
import com.iflytek.zhiying.model.impl.NickNameUpdateModelImpl;
import com.iflytek.zhiying.presenter.NickNameUpdatePresenter;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.utils.InputCheckUtil;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.NickNameUpdateView;

public class NickNameUpdateActivity extends BaseFragmentActivity<NickNameUpdateModel, NickNameUpdateView, NickNameUpdatePresenter> implements NickNameUpdateView, View.OnClickListener {

    private ActivityNicknameUpdateBinding binding;
    /**
     * Trimmed nickname captured when Confirm is pressed; it is the value sent to the presenter.
     */
    private String mNickName;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityNicknameUpdateBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.layoutTitle.ivBack.setVisibility(View.VISIBLE);
        binding.layoutTitle.tvTitleConfirm.setVisibility(View.VISIBLE);
        binding.layoutTitle.tvTitleConfirm.setText(getString(R.string.btn_accomplish));
        // Confirm starts grey, the same colour the listeners use for its disabled state.
        binding.layoutTitle.tvTitleConfirm.setTextColor(mContext.getResources().getColor(R.color.color_86909C));
        binding.layoutTitle.tvTitleName.setText(getString(R.string.setting_nickname));

        // This setText runs before initListener attaches the TextWatcher, so the prefill does not
        // pass through afterTextChanged.
        binding.edtNickname.setText(MyApplication.mPreferenceProvider.getNickname());
        InputCheckUtil.filterSymbol(binding.edtNickname, mContext);

        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname_update;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    public NickNameUpdateView onCreateView() {
        return this;
    }

    @Override
    public NickNameUpdateModel onCreateModel() {
        return new NickNameUpdateModelImpl();
    }

    @Override
    public NickNameUpdatePresenter onCreatePresenter() {
        return new NickNameUpdatePresenter();
    }

    /**
     * Required by NickNameUpdateView; nothing in this activity requests personal info, so there is
     * nothing to handle.
     */
    @Override
    public void onPersonalInfoSuccess(BusinessLoginBean.UserInfoBean userInfoBean) {

    }

    private void initListener() {
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.layoutTitle.tvTitleConfirm.setOnClickListener(this);
        binding.ivNicknameEliminate.setOnClickListener(this);
        // The focus listener and the TextWatcher both write the same three views, so whichever
        // event fires last decides the Confirm state. Gaining focus enables Confirm even when the
        // field is empty.
        binding.edtNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.layoutTitle.tvTitleConfirm.setClickable(true);
                    binding.ivNicknameEliminate.setVisibility(View.VISIBLE);
                    binding.layoutTitle.tvTitleConfirm.setTextColor(mContext.getResources().getColor(R.color.color_027AFF));
                } else {
                    binding.ivNicknameEliminate.setVisibility(View.GONE);
                    binding.layoutTitle.tvTitleConfirm.setClickable(false);
                    binding.layoutTitle.tvTitleConfirm.setTextColor(mContext.getResources().getColor(R.color.color_86909C));
                }
            }
        });
        binding.edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed text, so "   " enables Confirm. onClick trims the
                // text and rejects it there with the empty-nickname toast.
                if (!StringUtils.isEmpty(s.toString())) {
                    binding.layoutTitle.tvTitleConfirm.setClickable(true);
                    binding.ivNicknameEliminate.setVisibility(View.VISIBLE);
                    binding.layoutTitle.tvTitleConfirm.setTextColor(mContext.getResources().getColor(R.color.color_027AFF));
                } else {
                    binding.ivNicknameEliminate.setVisibility(View.GONE);
                    binding.layoutTitle.tvTitleConfirm.setClickable(false);
                    binding.layoutTitle.tvTitleConfirm.setTextColor(mContext.getResources().getColor(R.color.color_86909C));
                }
            }
        });
        // Focus is requested only after both listeners are attached, so this focus change reaches
        // the focus listener.
        binding.edtNickname.requestFocus();
        binding.edtNickname.setMaxLines(1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            //清空
            case R.id.iv_nickname_eliminate:
                // Setting empty text fires afterTextChanged with "", which hides this clear icon
                // and disables Confirm.
                binding.edtNickname.setText("");
                break;
            case R.id.tv_title_confirm:
                // When checkNetWord returns false, the confirm branch does nothing here.
                if (NetWorkUtils.checkNetWord(mContext)) {
                    mNickName = binding.edtNickname.getText().toString().trim();
                    if(StringUtils.isEmpty(mNickName)){
                        ToastUtils.show(mContext,mContext.getResources().getString(R.string.user_nickname_no_null));
                        return;
                    }
                    // If the name is unchanged, the screen closes without a request or RESULT_OK.
                    // For example, with "Tom" stored, the input " Tom " trims to "Tom" and lands
                    // here.
                    if(mNickName.equals(MyApplication.mPreferenceProvider.getNickname())){
                        finish();
                        return;
                    }
                    // Writes the trimmed value back so the field shows exactly what is being sent.
                    binding.edtNickname.setText(mNickName);
                    // The overlay is hidden again by both onUpdatePersonalInfoSuccess and onError.
                    binding.layoutUploading.lltUploading.setVisibility(View.VISIBLE);
                    presenter.updatePersonalInfo(mContext,mNickName);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onUpdatePersonalInfoSuccess(String respones) {
        binding.layoutUploading.lltUploading.setVisibility(View.GONE);
        ToastUtils.show(mContext,mContext.getResources().getString(R.string.nickname_under_review));
        // PersonalInfoActivity starts this screen with INTENT_NICKNAME. On RESULT_OK it rereads
        // the nickname preference in onActivityResult.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String error) {
        binding.layoutUploading.lltUploading.setVisibility(View.GONE);
        // An error string equal to the code_4901 resource shows the under-review text; any other
        // error is shown as-is.
        if(getResources().getString(R.string.code_4901).equals(error)){
            ToastUtils.show(mContext,getResources().getString(R.string.under_review));
        }else {
            ToastUtils.show(mContext,error);
        }
    }
}
