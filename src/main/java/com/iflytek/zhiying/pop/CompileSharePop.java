/*
 * Presents a centered sharing panel for one document and turns its actions into a signed request
 * to the cloud storage share/open path. showMenuPop stores the document id and title, dims the
 * activity window and shows the panel. onClick routes the back icon, copy-link and share-code
 * rows; the last two start onRequestShareURL and close the panel at once while the request runs
 * asynchronously. On success, copy-link puts the response text on the clipboard and share-code
 * sends a document-operation message; on failure a toast is shown. initView must run before
 * showMenuPop.
 */
package com.iflytek.zhiying.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.request.ShareBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.PopCompileShareBinding;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.DensityUtil;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class CompileSharePop implements View.OnClickListener {
    private static final String TAG = "CompileSharePop";

    private Activity mContext;
    private static CompileSharePop mInstance = null;
    private PopupWindow mPopupWindow;

    /**
     * Document id from the latest showMenuPop call, read later by onRequestShareURL when a row is
     * clicked.
     */
    private String mShareDocumentFid;

    /**
     * Kept as a field so showMenuPop can change the title after the view is built.
     */
    private PopCompileShareBinding binding;

    public CompileSharePop(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates the shared object under a class lock the first time; until onDestroy, the activity
     * passed later is ignored.
     */
    public static CompileSharePop getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (CompileSharePop.class) {
                if (mInstance == null) {
                    mInstance = new CompileSharePop(context);
                }

            }
        }
        return mInstance;
    }

    public void initView() {
        View mInflate = null;
        //mInflate:是你要显示在PopWindow中的布局
        mInflate = LayoutInflater.from(mContext).inflate(R.layout.pop_compile_share, null);
        binding = PopCompileShareBinding.bind(mInflate);
        binding.ivBack.setOnClickListener(this);
        binding.lltCopylink.setOnClickListener(this);
        binding.lltShareCode.setOnClickListener(this);

        //第一个：是要显示的布局view对象，需要Inflate出来
        //第二个，第三个：popwindow的宽高，一般还是设置为WRAP_CONTENT
        //设置宽度为屏幕宽度减去24dp
        mPopupWindow = new PopupWindow(mInflate, DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 24), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.AnimCenter);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Neither focusable nor outside-touchable, so outside taps do not close it and only the
        // back icon or an action row does.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming set in showMenuPop by restoring full window alpha.
                Window window = mContext.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });

    }

    /**
     * 将popwindow显示到哪一个View上
     */
    public void showMenuPop(View view, String shareTitle, String shareDocumentFid) {
        // A null anchor is also rejected, because showAtLocation needs a view from the target
        // window.
        if (mPopupWindow == null || view == null) {
            return;
        }
        mShareDocumentFid = shareDocumentFid;
        //设置标题
        if (!StringUtils.isEmpty(shareTitle)) {
            binding.tvShareTitle.setText(shareTitle);
        }

        // 背景变暗后居中显示
        Window window = mContext.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = .6f;
        window.setAttributes(attributes);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * type chooses what the response is used for: 1 copies it, 2 sends the document-operation
     * message with 0, and any other value only hides the loading indicator.
     */
    private void onRequestShareURL(int type) {
        LoadingUtils.showLoading(mContext);

        ShareBodyBean shareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(mShareDocumentFid);
        paramBean.setBatchChangeOpen(true);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        shareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareBodyBean.setParam(paramBean);

        // This single JSON string feeds both the MD5 and the request body, so the hash is always
        // taken over the exact text that is sent.
        String strShareBean = new Gson().toJson(shareBodyBean);

        String content_md5 = BusinessRequestUtils.getContentMD5(strShareBean);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        String url = "/v1/cloudstorage/share/open";
        // The authorization is built from the path, body MD5, content type, date and nonce. The
        // same md5, date, nonce and authorization are then handed to the Retrofit manager along
        // with the base URL.
        String authorization = BusinessRequestUtils.getAuthorization(url, content_md5, content_Type, date, nonce);

        LogUtils.d(TAG, "onRequestShareURL", "RequestBody = " + strShareBean);
        LogUtils.d(TAG, "onRequestShareURL", "\ncontentMD5 = " + content_md5 + "\nnonce = " + nonce + "\ndate = " + date + "\ncontent_Type = " + content_Type);
        RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), strShareBean);
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.cloud-docs.example", content_md5, date, nonce, authorization)
                .creat(ApiService.class)
                .share(requestBody);
        // The panel is closed right after this request is queued, so both callbacks work only
        // through the activity and never touch the popup.
        call.enqueue(new RequestCallback(mContext, 1) {
            @Override
            public void onSuccess(String data) {
                LogUtils.d(TAG, "onRequestShareURL", "onResponse = " + data);
                if (type == 1) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", data));
                } else if (type == 2) {
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 0);
                }

                // The loading indicator from the start is hidden on both the success and the
                // failure path.
                LoadingUtils.dismissLoading();
            }
            @Override
            public void onFailure(int status) {
                LogUtils.d(TAG, "onRequestShareURL", "onFailure = " + status);
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.get_share_failed));
                LoadingUtils.dismissLoading();
            }
        });
    }

    /**
     * Requires initView to have run with no onDestroy since, because mPopupWindow is used without
     * a null check.
     */
    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Does not close a panel that is showing; it only clears references so the next getInstance
     * builds a new object.
     */
    public void onDestroy() {
        mPopupWindow = null;
        mInstance = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onDismiss();
                break;
            // The request is started before the panel closes, so the loading indicator is already
            // up when the dismiss listener restores window alpha.
            case R.id.llt_copylink:
                onRequestShareURL(1);
                onDismiss();
                break;
            case R.id.llt_share_code:
                onRequestShareURL(2);
                onDismiss();
                break;
        }
    }
}
