/*
 * Shows an about screen with the installed version name, links to agreement and policy web pages,
 * and an update badge. On creation it posts a signed version-check request. The asynchronous reply
 * stores the entry matching this app in mVersionBean and sets isUpdateVersion, which decide the
 * badge and what the version-update screen receives. onDestroy clears binding and mVersionBean,
 * and both callbacks test binding before touching views.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.bean.request.VersionUpdateBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.config.ApiUrl;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityAboutBinding;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAboutBinding binding;
    /**
     * Null until a reply lists an entry whose pkgName equals this app's name. The version-update
     * tap passes it as is, so that screen can receive null if the check failed, is still running
     * or found no match.
     */
    private UpdateVersionBean.DataBean mVersionBean = null;
    /**
     * Set only inside the reply loop. When no entry matches it keeps its previous value, which is
     * false on a fresh activity.
     */
    private boolean isUpdateVersion = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityAboutBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The call only enqueues the request and returns at once; the badge is updated later from
        // the callback, after binding already exists.
        checkVersion();
        binding.tvTitleName.setText(getString(R.string.about));
        // Shows the version name, whereas the update check compares the numeric version code.
        binding.tvNewVersion.setText(AppUtils.getVerName(mContext));
        binding.ivBack.setOnClickListener(this);
        binding.tvUserAgreement.setOnClickListener(this);
        binding.tvPrivacyAgreement.setOnClickListener(this);
        binding.tvPrivacyAgreementDigest.setOnClickListener(this);
        binding.tvVersionUpdate.setOnClickListener(this);
        binding.tvVisitTheWebsite.setOnClickListener(this);
        binding.tvAuthorityManagement.setOnClickListener(this);
        binding.tvPersonalInformationCollectionList.setOnClickListener(this);
        binding.tvEntrustProcessing.setOnClickListener(this);
    }

    /**
     * Builds a body with a base block of product, model and app ids plus client and device
     * details, and a param block with a single app entry. It serializes the body with Gson, signs
     * that exact JSON string, and posts it to the version endpoint without blocking.
     */
    private void checkVersion(){
        // 实例化VersionUpdateBodyBean
        VersionUpdateBodyBean versionUpdateBodyBean = new VersionUpdateBodyBean();
        VersionUpdateBodyBean.BaseBean baseBean = new VersionUpdateBodyBean.BaseBean();
        VersionUpdateBodyBean.ParamBean paramBean = new VersionUpdateBodyBean.ParamBean();
        List<VersionUpdateBodyBean.ParamBean.AppsBean> appsList = new ArrayList<>();
        VersionUpdateBodyBean.ParamBean.AppsBean appsBean = new VersionUpdateBodyBean.ParamBean.AppsBean();
        //给base赋值
        baseBean.setProductId(BaseConstans.PRODUCT_ID);
        baseBean.setModelId(BaseConstans.MODE_ID);
        baseBean.setAppid(BaseConstans.APP_ID);
        // clientVer carries the integer version code as text, so code 12 becomes "12", while
        // appVersion below carries the version name.
        baseBean.setClientVer(AppUtils.getVersionCode(MyApplication.getInstance())+ "");
        baseBean.setpVer("1.1");
        baseBean.setRomVer("1");
        baseBean.setOsid("android");
        // The device id field is filled with the stored user id.
        baseBean.setDeviceId(MyApplication.mPreferenceProvider.getUesrId());
        // 给apps赋值
        appsBean.setPkgName(AppUtils.getAppName(MyApplication.getInstance()));
        appsBean.setAppVersion(AppUtils.getVerName(MyApplication.getInstance()));
        appsList.add(appsBean);
        // 给param赋值
        paramBean.setApps(appsList);

        //给最外层赋值
        versionUpdateBodyBean.setBase(baseBean);
        versionUpdateBodyBean.setParam(paramBean);

        String json = new Gson().toJson(versionUpdateBodyBean);
        LogUtils.d(AboutActivity.class.getSimpleName(),"checkVersion","json = " + json);

        // 生成contentMD5
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();

        // 拼接加密
        String signatureHeader = "POST" + "\n" +
                BaseConstans.API_PRE_FX + "/firmware/checkAppVersion" + "\n" +
                "\n" +
                contentMD5 + "\n" +
                "application/json" + "\n" +
                date + "\n" +
                nonce + "\n\n";

        // The header is the word hardware, a space, the access key id, a colon, and the MAC
        // computed over signatureHeader with the service key constant.
        String authorization = "hardware" + " " + BaseConstans.ACCESS_KEY_ID + ":"
                + SignUtils.getMacSign(BaseConstans.ACCESS_KEY_SERVICE, signatureHeader);

        LogUtils.d(AboutActivity.class.getSimpleName(),"checkVersion","\ncontentMD5 = " + contentMD5
                + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization
                + "\ncontent_Type = " + "application/json");

        LogUtils.d(AboutActivity.class.getSimpleName(),"checkVersion","url = " + "/firmware/checkAppVersion");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:"+"application/json"), json);
        // The same hash, date, nonce and authorization used in the signature are handed to the
        // service manager along with the version base address, so the values it sends agree with
        // what was signed.
        RetrofitServiceManager.getInstance(ApiUrl.VERSION_URL,contentMD5,date,nonce,authorization)
                .creat(ApiService.class)
                .checkVersion(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.d(AboutActivity.class.getSimpleName(),"checkVersion","请求成功 - " + response.toString());
                // Non-200 replies are ignored, leaving the badge as the layout set it. The binding
                // test skips replies that arrive after onDestroy has cleared it.
                if (response.code() == 200 && binding != null){
                    LogUtils.printJson(AboutActivity.class.getSimpleName(),response.body().toString(),"");
                    // json 解析
                    UpdateVersionBean updateVersionBean = JSONUtils.jsonString2Bean(response.body().toString(), UpdateVersionBean.class);
                    if (updateVersionBean.getData() != null && updateVersionBean.getData().size() > 0){
                        // Each entry whose pkgName equals this app's name overwrites mVersionBean
                        // and the flag, so with several matches the last one wins.
                        for (int i=0;i<updateVersionBean.getData().size();i++){
                            // 比较名称
                            if (AppUtils.getAppName(mContext).equals(updateVersionBean.getData().get(i).getPkgName())){
                                mVersionBean = updateVersionBean.getData().get(i);
                                // 比较版本号
                                if (mVersionBean.getNewAppVer() > AppUtils.getVersionCode(mContext)){
                                    isUpdateVersion = true;
                                }else {
                                    isUpdateVersion = false;
                                }
                            }
                        }
                        if (isUpdateVersion){
                            binding.tvVersionUpdateMsg.setVisibility(View.VISIBLE);
                        }else {
                            binding.tvVersionUpdateMsg.setVisibility(View.GONE);
                        }
                    }else {
                        // An empty or missing data list hides the badge and only logs the reply's
                        // code and message.
                        binding.tvVersionUpdateMsg.setVisibility(View.GONE);
                        LogUtils.d(AboutActivity.class.getSimpleName(),"checkVersion","=======code==" + updateVersionBean.getCode() + "======message===" + updateVersionBean.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed call hides the badge, again only while the binding still exists.
                if (binding != null) {
                    binding.tvVersionUpdateMsg.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle and VIEW intent are built on each tap. Only the web-link cases use the
        // intent, and only the version case uses the bundle.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // This string is the value of Intent.ACTION_VIEW, so startActivity hands each link to an
        // app that handles web addresses.
        intent.setAction("android.intent.action.VIEW");
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_user_agreement:
                // 用户协议
                intent.setData(Uri.parse("https://www.product.example/share/#/userAgreement"));
                startActivity(intent);
                break;
            case R.id.tv_privacy_agreement:
                // 隐私协议
                intent.setData(Uri.parse("https://www.product.example/share/#/PrivacyAgreementAPP"));
                startActivity(intent);
                break;
            case R.id.tv_privacy_agreement_digest:
                // 隐私协议摘要
                intent.setData(Uri.parse("https://www.product.example/share/#/PrivacyAgetAPP"));
                startActivity(intent);
                break;
            case R.id.tv_version_update:
                // mVersionBean is passed under the key "model", possibly null as described at its
                // field.
                bundle.putSerializable("model",mVersionBean);
                MyApplication.toActivity(mContext, VersionUpdateActivity.class, bundle);
                break;
            case R.id.tv_visit_the_website:
                // 访问官网
                intent.setData(Uri.parse("https://www.product.example/"));
                startActivity(intent);
                break;
            case R.id.tv_authority_management:
                toActivity(mContext, AuthorityManagementActivity.class, null);
                break;
            case R.id.tv_personal_information_collection_list:
                // 个人信息收集列表
                intent.setData(Uri.parse("https://www.product.example/share/#/informAtion"));
                startActivity(intent);
                break;
            case R.id.tv_entrust_processing:
                // 第三方委托处理
                intent.setData(Uri.parse("https://www.product.example/share/#/listing"));
                startActivity(intent);
                break;

        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing binding makes any reply still in flight skip its view updates.
        mVersionBean = null;
        binding = null;
    }
}
