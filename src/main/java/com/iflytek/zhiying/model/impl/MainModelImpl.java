/*
 * Builds signed JSON POST requests for cloud-storage operations and returns them as Retrofit calls
 * that have not yet run. Every method except checkVersion follows the same order. It puts the
 * session from MyApplication.mPreferenceProvider and BusinessRequestUtils' base bean into a
 * request bean and serializes it once with Gson. From that one string it derives the content MD5,
 * a nonce, a GMT date and the authorization, and it passes all four to
 * RetrofitServiceManager.getInstance before calling the matching ApiService method. checkVersion
 * fills its own base bean from BaseConstans and app info, signs a signing string it assembles
 * itself, and targets ApiUrl.VERSION_URL.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.FileNameSearchBodyBean;
import com.iflytek.zhiying.bean.request.UploadFileBodyBean;
import com.iflytek.zhiying.bean.request.VersionUpdateBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.config.ApiUrl;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.MainModel;
import com.iflytek.zhiying.ui.mine.acitvity.AboutActivity;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no instance state. Each call reads the session again from the shared preference provider,
 * so a request sends whatever session is stored when the method runs.
 */
public class MainModelImpl implements MainModel {

    private static final String TAG = MainModelImpl.class.getSimpleName();

    @Override
    public Call<ResponseBody> uploadFile(String fileName, String parentid) {
        UploadFileBodyBean requestBean = new UploadFileBodyBean();
        UploadFileBodyBean.ParamBean paramBean = new UploadFileBodyBean.ParamBean();
        paramBean.setName(fileName);
        paramBean.setParentFileID(parentid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);
        // Serialized exactly once because the MD5, the authorization and the body sent all come
        // from this one string. Editing the bean or serializing again after this line would send a
        // body that no longer matches the signed values. Gson omits null fields by default, so a
        // missing session or name drops the key instead of sending null.
        String requestBody = new Gson().toJson(requestBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        // A fresh nonce and date are made for each request. The same variables go into the
        // authorization and into getInstance, so the two always agree.
        String dateStr = SignUtils.getGMTTime();
        // The path given to getAuthorization matches the path in the URL log line below. Changing
        // the endpoint means changing both strings.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/uploadinvoke", contentMD5,
                "application/json", dateStr, nonce);

        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        // getInstance receives this request's MD5, date, nonce and authorization, which is why the
        // service is obtained on every call and only after all four exist.
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class);
        LogUtils.d(TAG, "uploadFile", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "uploadFile", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        LogUtils.d(TAG, "uploadFile", "url = https://api.cloud-docs.example/v1/cloudstorage/oss/uploadinvoke");
        Call<ResponseBody> data = apiService.uploadInvoke(rb);
        return data;
    }

    @Override
    public Call<ResponseBody> fileNameSearch(String fileName) {
        FileNameSearchBodyBean requestBean = new FileNameSearchBodyBean();
        FileNameSearchBodyBean.ParamBean paramBean = new FileNameSearchBodyBean.ParamBean();
        // Always asks for page 0 with size 10. Only that first page is requested, and callers
        // cannot page further through this method.
        paramBean.setPage(0);
        paramBean.setSize(10);
        paramBean.setName(fileName);
        paramBean.setParentFileID(MyApplication.mPreferenceProvider.getUserFid());
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);
        String requestBody = new Gson().toJson(requestBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/fsByName", contentMD5,
                "application/json", dateStr, nonce);

        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class);
        LogUtils.d(TAG, "fileNameSearch", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "fileNameSearch", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        LogUtils.d(TAG, "fileNameSearch", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/fsByName");
        Call<ResponseBody> data = apiService.fileNameSearch(rb);

        return data;
    }

    @Override
    public Call<ResponseBody> uploadreport(String fid) {
        CollectOrUnCollectBodyBean requestBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);
        String requestBody = new Gson().toJson(requestBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/uploadreport", contentMD5,
                "application/json", dateStr, nonce);

        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class);
        LogUtils.d(TAG, "uploadreport", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "uploadreport", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        LogUtils.d(TAG, "uploadreport", "url = https://api.cloud-docs.example/v1/cloudstorage/oss/uploadreport");
        Call<ResponseBody> data = apiService.uploadreport(rb);

        return data;
    }

    @Override
    public Call<ResponseBody> cloudInfo() {
        BusinessLoginBodyBean requestBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);
        String requestBody = new Gson().toJson(requestBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/space/info", contentMD5,
                "application/json", dateStr, nonce);

        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class);
        LogUtils.d(TAG, "cloudInfo", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "cloudInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        LogUtils.d(TAG, "cloudInfo", "url = https://api.cloud-docs.example/v1/cloudstorage/space/info");
        Call<ResponseBody> data = apiService.cloudInfo(rb);

        return data;

    }

    @Override
    public Call<String> checkVersion() {

        VersionUpdateBodyBean requestBean = new VersionUpdateBodyBean();
        VersionUpdateBodyBean.BaseBean baseBean = new VersionUpdateBodyBean.BaseBean();
        VersionUpdateBodyBean.ParamBean paramBean = new VersionUpdateBodyBean.ParamBean();
        List<VersionUpdateBodyBean.ParamBean.AppsBean> appsBeanList = new ArrayList<>();
        VersionUpdateBodyBean.ParamBean.AppsBean appsBean = new VersionUpdateBodyBean.ParamBean.AppsBean();

        baseBean.setProductId(BaseConstans.PRODUCT_ID);
        baseBean.setModelId(BaseConstans.MODE_ID);
        baseBean.setAppid(BaseConstans.APP_ID);
        // Appending an empty string turns the version code into text, so a version code of 12 is
        // sent as "12".
        baseBean.setClientVer(AppUtils.getVersionCode(MyApplication.getInstance()) + "");
        baseBean.setpVer("1.1");
        baseBean.setRomVer("1");
        baseBean.setOsid("android");
        // The device ID field is filled from the stored user ID read through getUesrId.
        baseBean.setDeviceId(MyApplication.mPreferenceProvider.getUesrId());
        appsBean.setPkgName(AppUtils.getAppName(MyApplication.getInstance()));
        appsBean.setAppVersion(AppUtils.getVerName(MyApplication.getInstance()));
        // A single AppsBean, holding this app's name and version name, is the only entry in the
        // apps list.
        appsBeanList.add(appsBean);
        paramBean.setApps(appsBeanList);
        requestBean.setBase(baseBean);
        requestBean.setParam(paramBean);
        String json = new Gson().toJson(requestBean);
        LogUtils.d(AboutActivity.class.getSimpleName(), "checkVersion", "json = " + json);

        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        // The URL that enters the signature is the API_PRE_FX prefix plus the path, while the
        // request itself goes to the ApiUrl.VERSION_URL base below.
        String url = BaseConstans.API_PRE_FX + "/firmware/checkAppVersion";
        // Eight newline-terminated fields in a fixed order: POST, the URL, a blank field, the MD5,
        // application/json, the date, the nonce, and a final blank field. With MD5 m, date d and
        // nonce n, the lines read POST, url, blank, m, application/json, d, n, blank. Any change
        // in order or in the blank fields changes the signature.
        String signingString = "POST\n" + url + "\n" + "\n" + contentMD5 + "\n" + "application/json" + "\n"
                + dateStr + "\n" + nonce + "\n" + "\n";
        String signature = SignUtils.getMacSign(BaseConstans.ACCESS_KEY_SERVICE, signingString);
        // The header value is the word hardware, a space, the access key ID, a colon, then the
        // signature.
        String authorization = "hardware " + BaseConstans.ACCESS_KEY_ID + ":" + signature;
        LogUtils.d(TAG, "checkVersion", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance(ApiUrl.VERSION_URL, contentMD5, dateStr, nonce,
                authorization).creat(ApiService.class);
        LogUtils.d(TAG, "checkVersion", "url = " + ApiUrl.VERSION_URL + "/firmware/checkAppVersion");
        Call<String> versionData = apiService.checkVersion(rb);
        return versionData;
    }

    @Override
    public Call<ResponseBody> getDocumentInfo(String fid) {
        CollectOrUnCollectBodyBean requestBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);

        String requestBody = new Gson().toJson(requestBean);
        // The body is logged before signing here; where the log line sits has no effect on the
        // request.
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + requestBody);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/info", contentMD5,
                "application/json", dateStr, nonce);

        LogUtils.d(TAG, "getDocumentInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " +
                nonce + "\ndate = " + dateStr
                + "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");

        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/info");
        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class)
                .getDocumentInfo(rb);
    }

    /**
     * pdf转换状态
     */
    @Override
    public Call<ResponseBody> pdfTransformStatus(String fid) {
        // Builds the same file-ID body as getDocumentInfo; only the signed path and the ApiService
        // method called differ.
        CollectOrUnCollectBodyBean requestBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);

        String requestBody = new Gson().toJson(requestBean);
        LogUtils.d(TAG, "pdfTransformStatus", "RequestBody = " + requestBody);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/pdfTransformStatus",
                contentMD5, "application/json",
                dateStr,
                nonce);

        LogUtils.d(TAG, "pdfTransformStatus", "\ncontentMD5 = " + contentMD5 + "\nnonce = " +
                nonce + "\ndate = " + dateStr
                + "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");

        LogUtils.d(TAG, "pdfTransformStatus", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/pdfTransformStatus");
        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class)
                .pdfTransformStatus(rb);
    }

}
