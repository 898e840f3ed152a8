/*
 * Shows the user's nickname and avatar and lets them change both, within limits and review states
 * the server reports. On resume it reads a cached profile from preferences when offline. Online,
 * it asks the presenter for fresh profile data unless an avatar upload is in progress. Tapping the
 * avatar row opens a gallery-or-camera dialog. The picked image then passes through a chain of
 * callbacks: the presenter returns an upload URL, UploadDownloadUtils sends the file, and the
 * upload status is polled every 200 ms until it reports 3 or 4. The nickname row starts another
 * screen for a result, and the label is refreshed on return.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityPersonalInfoBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.UpdateHeaderDialogFragment;
import com.iflytek.zhiying.http.listener.RetrofitUploadListener;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.PersonalInfoUpdateModel;
import com.iflytek.zhiying.model.impl.PersonalInfoUpdateModelImpl;
import com.iflytek.zhiying.presenter.PersonalInfoUpdatePresenter;
import com.iflytek.zhiying.ui.home.bean.UploadFileBean;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.ImageUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.PhotoSelectSingleUtile;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.PersonalInfoUpdateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Implements the presenter's view and the upload listener itself, so presenter replies and upload
 * finish or failure callbacks all arrive in this activity.
 */
public class PersonalInfoActivity extends BaseFragmentActivity<PersonalInfoUpdateModel, PersonalInfoUpdateView, PersonalInfoUpdatePresenter> implements PersonalInfoUpdateView, View.OnClickListener, RetrofitUploadListener {


    private ActivityPersonalInfoBinding binding;
    /**
     * Stays null until a profile arrives from the server or from the cache. While it is null, taps
     * on both the avatar and nickname rows return silently.
     */
    private BusinessLoginBean.UserInfoBean mUserInfoBean;
    //选择头像图片请求码
    private static final int UPDATE_HEAD_IMG_REQUEST_CODE = 10002;
    //裁剪图片结果请求码
    private static int CLIP_PHOTO_BY_SELF_REQUEST_CODE = 10005;
    /**
     * Request code for the nickname editor. A RESULT_OK reply makes the label re-read the nickname
     * from preferences.
     */
    private static int INTENT_NICKNAME = 10006;
    /**
     * Value of getHeadAuditResult and getNickAuditResult that onPersonalInfoSuccess treats as a
     * failed review.
     */
    private static int AUDIT_FAILED = 2;
    /**
     * Local path of the picked image. It is deleted when an upload status of 3 or 4 arrives or the
     * upload fails, and it is reset to "" in onDestroy.
     */
    private String mSelectPhotoPath = "";
    /**
     * Set true once a picked image is handed to the presenter. Any upload status reply or an
     * upload failure sets it back to false.
     */
    private boolean isUploadPhoto = false;
    /**
     * Holds the safety chain URL used for the upload, the file and request ids used in status
     * polls, and the file and object ids committed to the profile.
     */
    private UploadFileBean mUploadFileBean;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityPersonalInfoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.personal_info));
        // Shows the nickname and avatar already stored in preferences, so the screen has content
        // before any network reply.
        binding.tvNickname.setText(MyApplication.mPreferenceProvider.getNickname());
        ImageUtils.getPic(MyApplication.mPreferenceProvider.getAvatar(), binding.civHeadPortrait, mContext, R.mipmap.icon_default_avatar);
        initListener();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    public PersonalInfoUpdateView onCreateView() {
        return this;
    }

    @Override
    public PersonalInfoUpdateModel onCreateModel() {
        return new PersonalInfoUpdateModelImpl();
    }

    @Override
    public PersonalInfoUpdatePresenter onCreatePresenter() {
        return new PersonalInfoUpdatePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, only the cached profile is loaded and no loading dialog is shown.
        if (!NetWorkUtils.checkNetWord(mContext)) {
            initCacheData();
            return;
        }
        // When returning from the picker, onActivityResult runs before onResume and has already
        // set the flag. Skipping the reload here keeps onPersonalInfoSuccess from hiding the
        // uploading overlay in the middle of an upload.
        if(!isUploadPhoto) {
            initData();
        }

    }

    private void initCacheData() {
        // Reads the JSON stored under USER_PERSONAL on a pool thread and parses it into the
        // profile bean that gates both rows.
        ThreadPoolUtils.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                String urlData = MyApplication.mDataPreferenceProvider.getUrlData(BaseConstans.USER_PERSONAL);
                mUserInfoBean = JSONUtils.jsonString2Bean(urlData, BusinessLoginBean.UserInfoBean.class);
            }
        });
    }

    private void initData() {
        // The loading dialog is dismissed by onPersonalInfoSuccess or onError.
        LoadingUtils.showLoading(mContext);
        presenter.getPersonalInfo(mContext);
        // Cloud info is requested only when an avatar fid is already stored. onCloudInfoSuccess
        // then overwrites that fid.
        if(!StringUtils.isEmpty(MyApplication.mPreferenceProvider.getAvatarFid())){
            presenter.cloudInfo(mContext);
        }

    }

    public void initListener() {
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.rltHeader.setOnClickListener(this);
        binding.rltNickname.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rlt_header:
            	// Without a network or a loaded profile, the tap does nothing and gives no
            	// feedback.
            	if (!NetWorkUtils.checkNetWord(mContext) || mUserInfoBean == null) {
                    return;
                }
                showDialog();
                break;
            case R.id.rlt_nickname:
            	if (!NetWorkUtils.checkNetWord(mContext) || mUserInfoBean == null) {
                    return;
                }
            	// Editing opens only when the server still allows changes and no nickname is
            	// pending review. Otherwise a one-button dialog appears, and a pending review
            	// takes precedence: for example, if isNickContinue is true but getNickAudit is
            	// non-empty, the "under review" text is shown rather than the limit text.
            	if(mUserInfoBean.isNickContinue()&& StringUtils.isEmpty(mUserInfoBean.getNickAudit())) {
                    // Started for a result with INTENT_NICKNAME, so onActivityResult can refresh
                    // the label.
                    MyApplication.toActivity(mContext, NickNameUpdateActivity.class, null,INTENT_NICKNAME);
            	}else {
                    String str;
                    if(!StringUtils.isEmpty(mUserInfoBean.getNickAudit())){
                        str = mContext.getResources().getString(R.string.user_nickname)+mContext.getResources().getString(R.string.under_review);
                    }else {
                        str = mContext.getResources().getString(R.string.maximum_number_of_modifications);
                    }
                    MessageDialogUtils.showLayout(mContext, str, "", "", mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {

                        }
                    });
            	}
                break;
            default:
                break;
        }
    }


    /**
     * 调用第三方图库(拍照)
     */
    private void openPhotoAlbum(final int type,final String[] permissions) {
        // Type 0 means gallery with storage permissions, and any other type means camera. If the
        // permissions are not yet granted, an explanation dialog comes first, and its permit
        // button triggers the request. Denial leads to no action on either path.
        if (!checkPermissionGranted(permissions)) {
            String str;
            if (type == 0) {
                str = getResources().getString(R.string.header_album__permission_prompt);
            } else {
                str = getResources().getString(R.string.header_camera_permission_prompt);
            }
            MessageDialogUtils.showLayout(mContext, null, str, getResources().getString(R.string.deny), getResources().getString(R.string.permit), 1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {
                    performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
                        @Override
                        public void hasPermission() {
                            if (type == 0) {
                                PhotoSelectSingleUtile.selectClipPhoto(mContext, UPDATE_HEAD_IMG_REQUEST_CODE);
                            } else {
                                PhotoSelectSingleUtile.cameraClipPhoto(mContext, UPDATE_HEAD_IMG_REQUEST_CODE);
                            }
                        }

                        @Override
                        public void noPermission() {

                        }
                    }, permissions);
                }
            });

        } else {
            // Even when the permissions are already granted, the launch goes through
            // performCodeWithPermission, whose hasPermission callback starts the same crop flow
            // under UPDATE_HEAD_IMG_REQUEST_CODE.
            performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
                @Override
                public void hasPermission() {
                    if (type == 0) {
                        PhotoSelectSingleUtile.selectClipPhoto(mContext, UPDATE_HEAD_IMG_REQUEST_CODE);
                    } else {
                        PhotoSelectSingleUtile.cameraClipPhoto(mContext, UPDATE_HEAD_IMG_REQUEST_CODE);
                    }
                }

                @Override
                public void noPermission() {

                }
            }, permissions);
        }
    }

    private void showDialog() {
        // Uses the same gating as the nickname row: changes must still be allowed, and no avatar
        // may be awaiting review. Otherwise the dialog shows "under review" or, failing that, the
        // modification limit text.
        if(mUserInfoBean.isHeadContinue()&& StringUtils.isEmpty(mUserInfoBean.getHeadAudit())) {
            new UpdateHeaderDialogFragment.Builder().setOnDialogListener(new UpdateHeaderDialogFragment.UpdateHeaderListener() {
                @Override
                public void onUpdateHeaderClick(int type) {
                    // Type 0 from the dialog opens the album. Every other type opens the camera.
                    if (type == 0) {
                        openPhotoAlbum(type,BaseConstans.mStorePermissions);
                    } else {
                        openPhotoAlbum(type, BaseConstans.mCameraPermissions);
                    }
                }
            }).build().show(getSupportFragmentManager(), PersonalInfoActivity.class.getSimpleName());
        }else {
            String str;
            if(!StringUtils.isEmpty(mUserInfoBean.getHeadAudit())){
                str = mContext.getResources().getString(R.string.head_portrait)+mContext.getResources().getString(R.string.under_review);
            }else {
                str = mContext.getResources().getString(R.string.maximum_number_of_modifications);
            }
            MessageDialogUtils.showLayout(mContext, str, "", "", mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片跳转裁剪界面
        if (requestCode == UPDATE_HEAD_IMG_REQUEST_CODE) {
            //图片、视频、音频选择结果回调
            List<LocalMedia> localList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used. The uploading overlay stays visible until the
            // upload fails, a final status arrives, or a profile or error reply hides it.
            if (localList != null && localList.size() > 0) {
                //上传时显示进度框
                binding.layoutUploading.lltUploading.setVisibility(View.VISIBLE);
                //选择图片的URL
                mSelectPhotoPath = MyApplication.selectPhotoShow(mContext,localList.get(0));
                // When the media entry has no file name, the last path segment is used instead;
                // for example, "/storage/x/IMG_1.jpg" gives "IMG_1.jpg".
                String fileName = localList.get(0).getFileName();
                if(StringUtils.isEmpty(fileName)){
                    String[] nameArray = mSelectPhotoPath.split("/");
                    if (nameArray != null && nameArray.length > 0) {
                        fileName = nameArray[nameArray.length - 1];
                    }
                }
                isUploadPhoto = true;
                // The current avatar fid is sent along with the name and path. The reply arrives
                // in onUploadFileURLSuccess.
                presenter.getUploadFileURl(mContext, fileName, mSelectPhotoPath,MyApplication.mPreferenceProvider.getAvatarFid());
            }
        }
        // Crop and nickname results are acted on only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == CLIP_PHOTO_BY_SELF_REQUEST_CODE) {
                if (data != null) {
                    // The "clip" extra carries the cropped bitmap, which is shown directly without
                    // any upload.
                    Bitmap bitmap = data.getParcelableExtra("clip");
                    if (bitmap != null) {
                        binding.civHeadPortrait.setImageBitmap(bitmap);
                    }
                }
            } else if(requestCode == INTENT_NICKNAME){
                binding.tvNickname.setText(MyApplication.mPreferenceProvider.getNickname());
            }
        }
    }

    @Override
    public void onError(String error) {
        LoadingUtils.dismissLoading();
        binding.layoutUploading.lltUploading.setVisibility(View.GONE);
        // The error text is compared with the code_4901 and code_4905 string resources. The first
        // opens an "avatar under review" dialog, the second a modification-limit dialog, and any
        // other text is shown as a toast.
        if(getResources().getString(R.string.code_4901).equals(error)){
            String str = mContext.getResources().getString(R.string.head_portrait)+mContext.getResources().getString(R.string.under_review);
            MessageDialogUtils.showLayout(mContext,str, "", "", mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {

                }
            });
        }else if(getResources().getString(R.string.code_4905).equals(error)){
            String str = mContext.getResources().getString(R.string.maximum_number_of_modifications);
            MessageDialogUtils.showLayout(mContext,str, "", "", mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {

                }
            });
        } else {
            ToastUtils.show(mContext,error);
        }
    }

    @Override
    public void onPersonalInfoSuccess(BusinessLoginBean.UserInfoBean userInfoBean) {
        // The bean is stored even when it is null. A null profile makes both row taps return
        // again.
        mUserInfoBean = userInfoBean;
        LoadingUtils.dismissLoading();
        binding.layoutUploading.lltUploading.setVisibility(View.GONE);
        if(userInfoBean != null) {
            String nickName = userInfoBean.getNickName();
            binding.tvNickname.setText(nickName);
            MyApplication.mPreferenceProvider.setNickname(nickName);
            ImageUtils.getPic(userInfoBean.getAvatar(), binding.civHeadPortrait, mContext, R.mipmap.icon_default_avatar);
            MyApplication.mPreferenceProvider.setAvatar(userInfoBean.getAvatar());
            // The label is made visible first and then given text by the audit results, and a
            // double failure wins over either single one. For example, a head result of 2 with a
            // nick result of 0 shows header_check_error, while neither being 2 hides the label.
            binding.tvCheckError.setVisibility(View.VISIBLE);
            if(userInfoBean.getHeadAuditResult() == AUDIT_FAILED && userInfoBean.getNickAuditResult() == AUDIT_FAILED){
                binding.tvCheckError.setText(mContext.getResources().getString(R.string.nickname_haeder_error));
            }else if(userInfoBean.getNickAuditResult() == AUDIT_FAILED){
                binding.tvCheckError.setText(mContext.getResources().getString(R.string.nickname_check_error));
            }else if(userInfoBean.getHeadAuditResult() == AUDIT_FAILED){
                binding.tvCheckError.setText(mContext.getResources().getString(R.string.header_check_error));
            }else {
                binding.tvCheckError.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUploadFileURLSuccess(String fileName, String filePath, UploadFileBean uploadFileBean) {
        mUploadFileBean = uploadFileBean;
        // The listener is registered before the upload starts, so that onFileUploadFinish or
        // onFileUploadFail come back to this activity. The file goes to the safety chain URL.
        UploadDownloadUtils.getInstance().setRetrofitUploadListener(this);
        UploadDownloadUtils.getInstance().updateFile(mContext, uploadFileBean.getSafetyChain(), new File(filePath));
    }

    @Override
    public void onUpdatePersonalAvaterSuccess(String respones) {
        ToastUtils.show(mContext,mContext.getResources().getString(R.string.header_under_review));
        // After the server accepts the new avatar, the profile is reloaded so that the audit state
        // and error label refresh.
        presenter.getPersonalInfo(mContext);
    }

    @Override
    public void onUploadStatusSuccess(String respones) {
        isUploadPhoto = false;
        // The status is parsed from the response text. A value of 3 commits the file and object
        // ids to the profile and deletes the local copy. A value of 4 hides the overlay, shows a
        // toast and deletes the copy. Any other value schedules another poll.
        int status = Integer.valueOf(respones);
        if(status == 3){
            presenter.updatePersonalInfo(mContext,mUploadFileBean.getFileID(),mUploadFileBean.getObjectID());
            FileUtil.deleteFile(new File(mSelectPhotoPath));
        }else if(status == 4){
            binding.layoutUploading.lltUploading.setVisibility(View.GONE);
            ToastUtils.show(mContext,R.string.user_avatar_failed);
            FileUtil.deleteFile(new File(mSelectPhotoPath));
        }else {//轮询查询上传结果
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops a poll that was scheduled before the activity was destroyed from
                    // reaching the presenter.
                    if (isDestroyed()) return;
                    presenter.uploadStatus(mContext,mUploadFileBean.getFileID(),mUploadFileBean.getRequestID());
                }
            }, 200);
        }
    }

    @Override
    public void onCloudInfoSuccess(CloudInfoBean bean) {
        // Stores the returned fid, which later initData calls check and getUploadFileURl receives.
        MyApplication.mPreferenceProvider.setAvatarFid(bean.getAvatarFid());
    }

    @Override
    public void onFileUploadProgress(int progress) {

    }

    @Override
    public void onFileUploadFinish() {
        // Finishing the file transfer starts the status polling loop handled in
        // onUploadStatusSuccess.
        presenter.uploadStatus(mContext,mUploadFileBean.getFileID(),mUploadFileBean.getRequestID());
    }

    @Override
    public void onFileUploadFail(String errorInfo) {
        // Clearing the flag lets the next onResume reload the profile. The overlay is hidden and
        // the local copy is removed.
        isUploadPhoto = false;
        binding.layoutUploading.lltUploading.setVisibility(View.GONE);
        FileUtil.deleteFile(new File(mSelectPhotoPath));
        ToastUtils.show(mContext,errorInfo);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared upload helper before the activity tears down, so no further upload
        // callbacks target it.
        UploadDownloadUtils.getInstance().onDestroy();
        super.onDestroy();
        // After teardown, sends the DOCUMENT_OPERATION message with value 55 through
        // MessageManager and then drops the cached profile, upload data and path.
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 55);
        mUserInfoBean = null;
        mUploadFileBean = null;
        mSelectPhotoPath = "";

    }
}
