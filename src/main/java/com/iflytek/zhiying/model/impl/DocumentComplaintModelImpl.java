/*
 * Builds and signs the JSON requests for three document endpoints: filing a complaint on a file,
 * checking a complaint for a file, and fetching file info. Each method follows the same path. It
 * fills a body bean with the file id, the stored session and the shared base bean, then serializes
 * it with Gson and hashes the exact JSON string. It then signs the path, hash, content type, a
 * fresh timestamp and a fresh nonce. Those signing values go to RetrofitServiceManager together,
 * so the headers it sends match what was signed, and each method returns a Retrofit Call that the
 * caller must still run.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.DocumentComplaintBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.DocumentComplaintModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no per-instance state; every call reads the session afresh and builds a new signature, so
 * one instance can serve repeated calls.
 */
public class DocumentComplaintModelImpl implements DocumentComplaintModel {

    private static final String TAG = DocumentComplaintModelImpl.class.getSimpleName();

    @Override
    public Call<ResponseBody> documentComplaint(String fid, String msg) {
        DocumentComplaintBodyBean documentComplaintBodyBean = new DocumentComplaintBodyBean();
        DocumentComplaintBodyBean.ParamBean paramBean = new DocumentComplaintBodyBean.ParamBean();
        paramBean.setFid(fid);
        paramBean.setMsg(msg);
        // The session is read from preferences on every call, so a session changed since the last
        // request is picked up without rebuilding this object.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        documentComplaintBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        documentComplaintBodyBean.setParam(paramBean);

        Gson gson = new Gson();
        String bodyString = gson.toJson(documentComplaintBodyBean);
        LogUtils.d(TAG, "documentComplaint", "RequestBody = " + bodyString);

        // The MD5 is taken over this exact string, and the body sent below is the same string, so
        // any change to the body after this point would no longer match the signed hash.
        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyString);
        // A new nonce and GMT timestamp per call keep each signature distinct even when two calls
        // carry identical bodies.
        String nonce_str = SignUtils.getRandom();
        String timestamp = SignUtils.getGMTTime();
        // The signature covers this path, so if the endpoint changes, this string has to change
        // with it.
        String signaturePath = "/v1/audit/cloud/complaint";
        String authorization = BusinessRequestUtils.getAuthorization(
                signaturePath,
                contentMD5,
                "application/json",
                timestamp,
                nonce_str);
        LogUtils.d(TAG, "documentComplaint",
                "\ncontentMD5 = " + contentMD5 +
                        "\nnonce = " + nonce_str +
                        "\ndate = " + timestamp +
                        "\nauthorization = " + authorization +
                        "\ncontent_Type = application/json");
        // Built only for the log line; the request itself is addressed through the base URL handed
        // to RetrofitServiceManager below.
        String url = "https://api.docservice.example" + signaturePath;
        LogUtils.d(TAG, "documentComplaint", "url = " + url);

        RequestBody body = RequestBody.create(MediaType
                .parse("Content-Type:application/json"), bodyString);

        // The same hash, timestamp, nonce and authorization computed above go in here, so the
        // outgoing request carries exactly the values that were signed; the returned Call has not
        // been executed yet.
        return RetrofitServiceManager.getInstance(
                "https://api.docservice.example",
                contentMD5,
                timestamp,
                nonce_str,
                authorization).creat(ApiService.class).documentComplaint(body);
    }

    @Override
    public Call<ResponseBody> checkDocumentComplaint(String fid) {
        DocumentComplaintBodyBean documentComplaintCheckBodyBean = new DocumentComplaintBodyBean();
        DocumentComplaintBodyBean.ParamBean paramBean = new DocumentComplaintBodyBean.ParamBean();
        paramBean.setFid(fid);
        // No message is set here, unlike documentComplaint; apart from that, only the signed path
        // and the ApiService method differ from that method.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        documentComplaintCheckBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        documentComplaintCheckBodyBean.setParam(paramBean);

        Gson gson = new Gson();
        String bodyString = gson.toJson(documentComplaintCheckBodyBean);
        LogUtils.d(TAG, "checkDocumentComplaint", "RequestBody = " + bodyString);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyString);
        String nonce_str = SignUtils.getRandom();
        String timestamp = SignUtils.getGMTTime();
        // Signed path for the check request; as above, it has to track the endpoint the call
        // actually reaches.
        String signaturePath = "/v1/audit/cloud/complaint/check";
        String authorization = BusinessRequestUtils.getAuthorization(
                signaturePath,
                contentMD5,
                "application/json",
                timestamp,
                nonce_str);
        LogUtils.d(TAG, "checkDocumentComplaint",
                "\ncontentMD5 = " + contentMD5 +
                        "\nnonce = " + nonce_str +
                        "\ndate = " + timestamp +
                        "\nauthorization = " + authorization +
                        "\ncontent_Type = application/json");
        String url = "https://api.docservice.example" + signaturePath;
        LogUtils.d(TAG, "checkDocumentComplaint", "url = " + url);

        RequestBody body = RequestBody.create(MediaType
                .parse("Content-Type:application/json"), bodyString);

        return RetrofitServiceManager.getInstance(
                "https://api.docservice.example",
                contentMD5,
                timestamp,
                nonce_str,
                authorization).creat(ApiService.class).documentComplaintCheck(body);
    }

    @Override
    public Call<ResponseBody> getDocumentInfo(String fid) {
        // File info reuses CollectOrUnCollectBodyBean, whose id is set through setFileID rather
        // than the setFid used by the complaint bodies.
        CollectOrUnCollectBodyBean getDocumentInfoBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        getDocumentInfoBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        getDocumentInfoBodyBean.setParam(paramBean);

        Gson gson = new Gson();
        String bodyString = gson.toJson(getDocumentInfoBodyBean);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + bodyString);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyString);
        String nonce_str = SignUtils.getRandom();
        String timestamp = SignUtils.getGMTTime();
        // Signed path for the info lookup, kept in step with the endpoint the same way as the
        // complaint paths.
        String signaturePath = "/v1/cloudstorage/fs/info";
        String authorization = BusinessRequestUtils.getAuthorization(
                    signaturePath,
                    contentMD5,
                    "application/json",
                    timestamp,
                    nonce_str);
        LogUtils.d(TAG, "getDocumentInfo",
                "\ncontentMD5 = " + contentMD5 +
                        "\nnonce = " + nonce_str +
                        "\ndate = " + timestamp +
                        "\nauthorization = " + authorization +
                        "\ncontent_Type = application/json");
        String url = "https://api.docservice.example" + signaturePath;
        LogUtils.d(TAG, "getDocumentInfo", "url = " + url);

        RequestBody body = RequestBody.create(MediaType
                .parse("Content-Type:application/json"), bodyString);

        // Same hand-off as the complaint methods: the four signing values travel with the builder
        // so the headers match the signature computed from this body.
        return RetrofitServiceManager.getInstance(
                "https://api.docservice.example",
                contentMD5,
                timestamp,
                nonce_str,
                authorization).creat(ApiService.class).getDocumentInfo(body);
    }
}
