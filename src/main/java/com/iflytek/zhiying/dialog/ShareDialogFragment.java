/*
 * Shows a bottom sheet where the owner or admin of a document can switch public sharing on or off,
 * and where, while sharing is on, a tapped channel is passed back to the caller with the file id
 * and share URL. The Builder packs role, file id, name and share details into the fragment's
 * arguments, and onCreate reads them back. The two listeners are set directly on the new instance
 * instead. onViewCreated wires the item clicks and then initData paints the starting state from
 * the share details. Toggling the switch sends a signed open or close request, and each success
 * repaints through setShareIcon, which also sets isClick, the flag every channel click checks
 * before reporting.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.request.ShareBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.databinding.FragShareDialogBinding;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.widget.ShareDialogSwitch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the single click listener for the close icon and the four channel rows, and dispatches
 * on the view id in onClick.
 */
public class ShareDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = ShareDialogFragment.class.getSimpleName();

    //分享弹框结果，复制链接
    public final static int SHARE_DIALOG_RESULT_LINK = 0x0000;
    //分享弹框结果，二维码分享
    public final static int SHARE_DIALOG_RESULT_QR_CODE = 0x0001;
    //分享弹框结果，微信
    public final static int SHARE_DIALOG_RESULT_WX = 0x0002;
    //分享弹框结果，朋友圈
    public final static int SHARE_DIALOG_RESULT_CIRCLE = 0x0003;

    /**
     * 角色（owner：创建者  admin：管理员）
     */
    private String mRole;
    //分享文档fid
    private String mShareDocumentFid;
    //分享文档名称
    private String mShareDocumentName;
    //分享地址
    private String mShareUrl;
    //分享详情bean
    private ShareDetailsBean mShareDetailsBean;

    /**
     * Assigned in onCreateView. Every view access below depends on it, so none of that code may
     * run before the view exists.
     */
    private FragShareDialogBinding binding;
    /**
     * Set to true only by setShareIcon(1) and to false by any other state. Each of the four
     * channel rows refuses to report while it is false.
     */
    private boolean isClick = false;//共享启动和禁用状态
    /**
     * Stops a second confirmation dialog from stacking if the switch fires again while one is
     * showing. Either dialog button clears it.
     */
    private boolean isShowMessageDialog = false;//是否显示消息弹窗，默认不显示
    /**
     * May be null. In that case the channel rows still run their network and sharing checks but
     * report nothing and log no event.
     */
    private OnDialogListener mOnDialogListener;
    /**
     * Called from onDismiss, so it runs for every dismissal of the sheet, including each dismiss()
     * in onClick.
     */
    private OnDismissCallback mOnDismissCallback = null;

    /**
     * result is one of the four SHARE_DIALOG_RESULT_* codes. shareUrl is the URL from the share
     * details, or the one returned by the last successful open request.
     */
    public interface OnDialogListener {

        void onShareResult(int result, String fid, String shareUrl);
    }

    public interface OnDismissCallback {

        void onDismiss();
    }

    /**
     * 构造器
     */
    public static class Builder {

        private String mRole;
        private String mShareDocumentFid;
        private String mShareDocumentName;
        private ShareDetailsBean mShareDetailsBean;
        private OnDialogListener mOnDialogListener;
        private OnDismissCallback mOnDismissCallback;

        public Builder setRole(String role) {
            this.mRole = role;
            return this;
        }

        public Builder setShareDetailsBean(ShareDetailsBean shareDetailsBean) {
            this.mShareDetailsBean = shareDetailsBean;
            return this;
        }

        public Builder setShareDocumentFid(String fid) {
            this.mShareDocumentFid = fid;
            return this;
        }

        public Builder setShareDocumentName(String name) {
            this.mShareDocumentName = name;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener listener) {
            this.mOnDialogListener = listener;
            return this;
        }

        public Builder setOnDismissCallback(OnDismissCallback onDismissCallback) {
            this.mOnDismissCallback = onDismissCallback;
            return this;
        }

        /**
         * The strings and the Serializable bean go into the arguments Bundle under the same keys
         * that onCreate reads. The listeners are not put in the Bundle; they are plain references
         * set on the new instance.
         */
        public ShareDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("mRole", mRole);
            bundle.putString("mShareDocumentFid", mShareDocumentFid);
            bundle.putString("mShareDocumentName", mShareDocumentName);
            bundle.putSerializable("mShareDetailsBean", mShareDetailsBean);
            ShareDialogFragment dialog = new ShareDialogFragment();
            dialog.setArguments(bundle);
            dialog.setOnDialogListener(mOnDialogListener);
            dialog.setOnDismissCallback(mOnDismissCallback);
            return dialog;
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle runs before super.onCreateDialog builds the dialog, so the BottomDialog theme
        // is already in place when the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment has to come from
        // Builder.build(), and these keys have to match the ones written there.
        mRole = getArguments().getString("mRole");
        mShareDocumentFid = getArguments().getString("mShareDocumentFid");
        mShareDocumentName = getArguments().getString("mShareDocumentName");
        // initData reads this bean without a null check, so callers must supply it through
        // setShareDetailsBean.
        mShareDetailsBean = (ShareDetailsBean) getArguments().getSerializable("mShareDetailsBean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent container, and its root becomes the sheet's
        // content.
        binding = FragShareDialogBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are wired first, then initData, which needs both binding and the share details
        // read in onCreate.
        initListener();
        initData();
    }

    private void initListener() {
        binding.ivClear.setOnClickListener(this);
        binding.lltCopylink.setOnClickListener(this);
        binding.lltShareCode.setOnClickListener(this);
        binding.lltWeixin.setOnClickListener(this);
        binding.lltCircle.setOnClickListener(this);
    }

    private void initData() {
        // 打开，关闭分享功能（1：已开启；其他：已关闭）
        setShareIcon(mShareDetailsBean.getOpenStatus());
        // Starts from the server-provided URL. A successful open request later replaces it with
        // the returned data.
        mShareUrl = mShareDetailsBean.getShareUrl();
        binding.swShare.setOnToggleCallback(new ShareDialogSwitch.OnToggleCallback() {
            @Override
            public void onToggle() {
                // When the network check fails, the toggle is ignored: no request is sent and no
                // state changes here.
                if (!NetWorkUtils.checkNetWord(getActivity())) {
                    return;
                } else {

                    // Only the roles "owner" and "admin" may change sharing. Any other role, null
                    // included, gets a toast and no request.
                    if (!"owner".equals(mRole) && !"admin".equals(mRole)) {// 非创建者、管理员提示没有权限
                        ToastUtils.show(getActivity(), getString(R.string.no_permission_to_execute));
                        return;
                    }
                }
                // A checked switch means sharing is currently open, so this branch asks for
                // confirmation before closing. An unchecked switch goes straight to the open
                // request with no confirmation.
                if (binding.swShare.isChecked()) {
                    if (!isShowMessageDialog) {
                        isShowMessageDialog = true;
                        // Confirming runs cancelShareURL. Both buttons reset the guard flag so
                        // that a later toggle can show the dialog again.
                        MessageDialogUtils.showTwoLayout(getActivity(), getString(R.string.is_close_share),
                                getString(R.string.is_close_share_msg),
                                getString(R.string.cancel), getString(R.string.confirm), 1,
                                new MessageDialogUtils.OnMessageDialogTwoListener() {
                                    @Override
                                    public void onMessageDialogClick() {
                                        isShowMessageDialog = false;
                                        cancelShareURL();
                                    }

                                    @Override
                                    public void onMessageDialogCancelClick() {
                                        isShowMessageDialog = false;
                                    }
                                });
                    }
                } else {
                    // Opening needs no confirmation. The sheet is repainted only if the request
                    // succeeds.
                    getShareURL();
                }
            }
        });
    }

    /**
     * 设置共享图标
     *
     * @param state
     */
    private void setShareIcon(int state) {
        // Example: state 1 sets isClick to true, checks the switch, and uses the normal icons with
        // color_212121 text. Any other value, 0 included, takes the closed branch with the
        // _unclick icons and color_30212121 text.
        if (state == 1) {// 已开启
            isClick = true;
            binding.swShare.setChecked(true);
            Drawable copyLink = getResources().getDrawable(R.drawable.ic_copylink);
            // setCompoundDrawables draws with the bounds already on the drawable, so the bounds
            // are set to its minimum size first; without them the icon would not be sized.
            copyLink.setBounds(0, 0, copyLink.getMinimumWidth(), copyLink.getMinimumHeight());
            binding.tvCopyLink.setCompoundDrawables(null, copyLink, null, null);

            Drawable shareCode = getResources().getDrawable(R.drawable.ic_share_code);
            shareCode.setBounds(0, 0, shareCode.getMinimumWidth(), shareCode.getMinimumHeight());
            binding.tvShareCode.setCompoundDrawables(null, shareCode, null, null);

            Drawable wx = getResources().getDrawable(R.drawable.ic_weixin_icon);
            wx.setBounds(0, 0, wx.getMinimumWidth(), wx.getMinimumHeight());
            binding.tvWeixin.setCompoundDrawables(null, wx, null, null);

            Drawable circle = getResources().getDrawable(R.drawable.ic_shape_circle);
            circle.setBounds(0, 0, circle.getMinimumWidth(), circle.getMinimumHeight());
            binding.tvCircle.setCompoundDrawables(null, circle, null, null);

            binding.tvCopyLink.setTextColor(getActivity().getResources().getColor(R.color.color_212121));
            binding.tvShareCode.setTextColor(getActivity().getResources().getColor(R.color.color_212121));
            binding.tvWeixin.setTextColor(getActivity().getResources().getColor(R.color.color_212121));
            binding.tvCircle.setTextColor(getActivity().getResources().getColor(R.color.color_212121));
        } else {// 已关闭
            isClick = false;
            binding.swShare.setChecked(false);
            Drawable copyLinkUnable = getResources().getDrawable(R.drawable.ic_copylink_unclick);
            copyLinkUnable.setBounds(0, 0, copyLinkUnable.getMinimumWidth(), copyLinkUnable.getMinimumHeight());
            binding.tvCopyLink.setCompoundDrawables(null, copyLinkUnable, null, null);

            Drawable shareCodeUnable = getResources().getDrawable(R.drawable.ic_share_code_unclick);
            shareCodeUnable.setBounds(0, 0, shareCodeUnable.getMinimumWidth(), shareCodeUnable.getMinimumHeight());
            binding.tvShareCode.setCompoundDrawables(null, shareCodeUnable, null, null);

            Drawable wxUnable = getResources().getDrawable(R.drawable.ic_weixin_unclick);
            wxUnable.setBounds(0, 0, wxUnable.getMinimumWidth(), wxUnable.getMinimumHeight());
            binding.tvWeixin.setCompoundDrawables(null, wxUnable, null, null);

            Drawable circleUnable = getResources().getDrawable(R.drawable.ic_shape_circle_unclick);
            circleUnable.setBounds(0, 0, circleUnable.getMinimumWidth(), circleUnable.getMinimumHeight());
            binding.tvCircle.setCompoundDrawables(null, circleUnable, null, null);

            binding.tvCopyLink.setTextColor(getActivity().getResources().getColor(R.color.color_30212121));
            binding.tvShareCode.setTextColor(getActivity().getResources().getColor(R.color.color_30212121));
            binding.tvWeixin.setTextColor(getActivity().getResources().getColor(R.color.color_30212121));
            binding.tvCircle.setTextColor(getActivity().getResources().getColor(R.color.color_30212121));
        }
    }

    public void setOnDismissCallback(OnDismissCallback onDismissCallback) {
        this.mOnDismissCallback = onDismissCallback;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The callback runs before super.onDismiss, so the caller is notified while the fragment
        // is still handling the dismissal.
        if (mOnDismissCallback != null) {
            mOnDismissCallback.onDismiss();
        }

        super.onDismiss(dialog);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear://取消

                dismiss();

                break;
            case R.id.llt_copylink://复制链接
                // Without a network, the sheet simply closes instead of reporting a result.
                if (!NetWorkUtils.checkNetWord(getActivity())) {
                    dismiss();
                    return;
                }
                // While sharing is off, the sheet stays open and a toast asks the user to turn
                // sharing on with the switch.
                if (!isClick) {//关闭共享
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.open_share));
                    return;
                }

                // The listener is told first, and the analytics event is recorded only when a
                // listener exists. The sheet is dismissed afterwards.
                if (mOnDialogListener != null) {
                    mOnDialogListener.onShareResult(SHARE_DIALOG_RESULT_LINK, mShareDocumentFid, mShareUrl);
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100018", "type", "0");
                }

                dismiss();

                break;
            // Unlike the other three rows, this one reports the QR code result but does not
            // dismiss the sheet.
            case R.id.llt_share_code://二维码分享
                if (!NetWorkUtils.checkNetWord(getActivity())) {
                    dismiss();
                    return;
                }
                if (!isClick) {//关闭共享
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.open_share));
                    return;
                }

                if (mOnDialogListener != null) {
                    mOnDialogListener.onShareResult(SHARE_DIALOG_RESULT_QR_CODE, mShareDocumentFid, mShareUrl);
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100018", "type", "1");
                }

                break;
            case R.id.llt_weixin://微信好友
                if (!NetWorkUtils.checkNetWord(getActivity())) {
                    dismiss();
                    return;
                }
                if (!isClick) {//关闭共享
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.open_share));
                    return;
                }

                // Here the sheet is dismissed before the listener is called, the reverse of the
                // copy-link order.
                dismiss();

                if (mOnDialogListener != null) {
                    mOnDialogListener.onShareResult(SHARE_DIALOG_RESULT_WX, mShareDocumentFid, mShareUrl);
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100018", "type", "2");
                }
                break;
            // Follows the same steps and order as the weixin row, passing the CIRCLE result code.
            case R.id.llt_circle://微信朋友圈
                if (!NetWorkUtils.checkNetWord(getActivity())) {
                    dismiss();
                    return;
                }
                if (!isClick) {//关闭共享
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.open_share));
                    return;
                }

                dismiss();

                if (mOnDialogListener != null) {
                    mOnDialogListener.onShareResult(SHARE_DIALOG_RESULT_CIRCLE, mShareDocumentFid, mShareUrl);
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100018", "type", "2");
                }
                break;
        }
    }

    /**
     * 关闭分享
     */
    private void cancelShareURL() {
        // The loading indicator shown here is hidden again in both the success and failure
        // callbacks.
        LoadingUtils.showLoading(getActivity());
        ShareBodyBean shareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(mShareDocumentFid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareBodyBean.setParam(paramBean);
        // The JSON body is serialized once, and its MD5, a fresh nonce and a GMT date are then
        // derived for this request. The authorization covers the close path, the MD5, the content
        // type, the date and the nonce, so the body sent must be exactly this string.
        String requestBodyString = new Gson().toJson(shareBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBodyString);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/share/close", contentMD5, content_Type, date, nonce);

        LogUtils.d(TAG, "cancelShareURL", "RequestBody = " + requestBodyString);
        LogUtils.d(TAG, "cancelShareURL", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\ncontent_Type = " + content_Type);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBodyString);
        // The client factory receives the MD5, date, nonce and authorization computed just above
        // for this one request.
        RetrofitServiceManager mRetrofit = RetrofitServiceManager.getInstance("https://api.docs-app.example", contentMD5, date, nonce, authorization);
        ApiService mApiService = mRetrofit.creat(ApiService.class);
        LogUtils.d(TAG, "cancelShareURL", "url = https://api.docs-app.example/v1/cloudstorage/share/close");
        mApiService.closeShare(requestBody).enqueue(new RequestCallback(getActivity(), 1) {
            @Override
            public void onSuccess(String data) {
                LogUtils.d(TAG, "cancelShareURL", "请求成功");
                LoadingUtils.dismissLoading();

                // Success repaints the sheet as closed. mShareUrl keeps its old value, but isClick
                // is now false, so no channel will report it.
                setShareIcon(0);
            }

            @Override
            public void onFailure(int code) {
                LogUtils.d(TAG, "cancelShareURL", "请求失败 --- " + StatusCodeUtils.getStatusCodeMsg(code));
                // On failure, the switch, isClick and the icons keep their previous state.
                LoadingUtils.dismissLoading();

            }
        });
    }

    /**
     * 获取分享url
     */
    private void getShareURL() {
        // Follows the same signing steps as cancelShareURL, against the open path.
        LoadingUtils.showLoading(getActivity());

        ShareBodyBean shareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(mShareDocumentFid);
        // Apart from the path, this flag is the only difference from the close request body.
        paramBean.setBatchChangeOpen(true);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareBodyBean.setParam(paramBean);
        String requestBodyString = new Gson().toJson(shareBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBodyString);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/share/open", contentMD5, content_Type, date, nonce);

        LogUtils.d(TAG, "getShareURL", "RequestBody = " + requestBodyString);
        LogUtils.d(TAG, "getShareURL", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\ncontent_Type = " + content_Type);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBodyString);
        RetrofitServiceManager mRetrofit = RetrofitServiceManager.getInstance("https://api.docs-app.example", contentMD5, date, nonce, authorization);
        ApiService mApiService = mRetrofit.creat(ApiService.class);
        LogUtils.d(TAG, "getShareURL", "url = https://api.docs-app.example/v1/cloudstorage/share/open");
        mApiService.share(requestBody).enqueue(new RequestCallback(getActivity(), 1) {
            @Override
            public void onSuccess(String data) {
                LogUtils.d(TAG, "getShareInfo", "请求成功");
                LoadingUtils.dismissLoading();

                mShareUrl = data;//已经获取到URL，直接赋值

                // Repaints the sheet as open, which sets isClick so the channel rows will now
                // report the new URL.
                setShareIcon(1);
            }

            @Override
            public void onFailure(int code) {
                LogUtils.d(TAG, "getShareInfo", "请求失败 --- " + StatusCodeUtils.getStatusCodeMsg(code));
                LoadingUtils.dismissLoading();

                // Only failure code 4206 shows the no_share toast. Any other failure just hides
                // the loading indicator.
                if (code == 4206) {
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.no_share));
                }
            }
        });
    }


    public void setOnDialogListener(OnDialogListener dialogListener) {
        mOnDialogListener = dialogListener;
    }
}
