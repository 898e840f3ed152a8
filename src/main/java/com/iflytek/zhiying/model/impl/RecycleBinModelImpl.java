/*
 * Builds signed Retrofit calls for the cloud-storage recycle bin: listing a page of entries,
 * deleting or reverting a set of file IDs, and renaming a file through
 * /v1/cloudstorage/fs/updatename. Each method places its arguments and the stored session in a
 * request bean, adds the base bean and serializes it once with Gson. It then derives the digest,
 * nonce, date and authorization from that JSON and the endpoint path before getting an ApiService
 * from RetrofitServiceManager. The methods share nothing but the log tag, and the caller still has
 * to run each returned Call.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.DeleteOrRverteBodyBean;
import com.iflytek.zhiying.bean.request.RecyleBinListBodyBean;
import com.iflytek.zhiying.bean.request.UpdateNameBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.RecycleBinModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no instance state, so requests for different pages or ID sets can be built from one
 * instance.
 */
public class RecycleBinModelImpl implements RecycleBinModel{
    private static final String TAG = "RecycleBinModelImpl";

    /**
     * Page and size are copied into the body unchecked, so zero, negative or oversized values
     * reach the server as given. For page 2 and size 20, the param holds exactly those two numbers
     * plus the session.
     */
    @Override
    public Call<ResponseBody> getRecycleBinList(int page, int size) {
        RecyleBinListBodyBean mBodyBeanBean = new RecyleBinListBodyBean();
        RecyleBinListBodyBean.ParamBean mParamBean = new RecyleBinListBodyBean.ParamBean();
        mParamBean.setPage(page);
        mParamBean.setSize(size);
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mBodyBeanBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBeanBean.setParam(mParamBean);
        // The same JSON string is digested and sent as the body, which keeps the signature tied to
        // the transmitted content.
        String json = new Gson().toJson(mBodyBeanBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        // Nonce and date are fresh on each call and must be the same values given to
        // getAuthorization and getInstance.
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/recycle/list", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "getRecycleBinList", "RequestBody = " + json);
        LogUtils.d(TAG, "getRecycleBinList", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getRecycleBinList", "url = https://api.docs-service.example/v1/cloudstorage/recycle/list");
        // The Call is returned unexecuted. Running it twice requires clone, which would resend the
        // same nonce and date.
        Call<ResponseBody> call = authService.getRecycleBinList(body);
        return call;
    }

    /**
     * Sends the given file IDs to /v1/cloudstorage/recycle/delete.
     */
    @Override
    public Call<ResponseBody> deleteRecycleBin(List<String> fileIDList) {
        DeleteOrRverteBodyBean mBodyBean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean mParamBean = new DeleteOrRverteBodyBean.ParamBean();
        // The list is copied into an array in order: ["a","b"] gives fileIDs of length 2 with "a"
        // at index 0. An empty list yields an empty array and is still sent, while a null list
        // throws NullPointerException at size().
        String[] fileIDs = new String[fileIDList.size()];
        for (int i = 0;i < fileIDList.size();i++){
            fileIDs[i] = fileIDList.get(i);
        }
        mParamBean.setFileIDs(fileIDs);
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBean.setParam(mParamBean);
        String json = new Gson().toJson(mBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/recycle/delete", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "deleteRecycleBin", "RequestBody = " + json);
        LogUtils.d(TAG, "deleteRecycleBin", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "deleteRecycleBin", "url = https://api.docs-service.example/v1/cloudstorage/recycle/delete");
        Call<ResponseBody> call = authService.deleteRecycleBin(body);
        return call;
    }

    /**
     * Builds the same DeleteOrRverteBodyBean body as deleteRecycleBin; only the signed path
     * /v1/cloudstorage/recycle/revert and the ApiService method differ. If the body changes, both
     * methods must be kept in step.
     */
    @Override
    public Call<ResponseBody> revertRecycleBin(List<String> fileIDList) {
        DeleteOrRverteBodyBean mBodyBean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean mParamBean = new DeleteOrRverteBodyBean.ParamBean();
        String[] fileIDs = new String[fileIDList.size()];
        for (int i = 0;i < fileIDList.size();i++){
            fileIDs[i] = fileIDList.get(i);
        }
        mParamBean.setFileIDs(fileIDs);
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBean.setParam(mParamBean);
        String json = new Gson().toJson(mBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        // The path is part of the authorization input, so it must stay the one that
        // ApiService.revertRecycleBin targets.
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/recycle/revert", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "revertRecycleBin", "RequestBody = " + json);
        LogUtils.d(TAG, "revertRecycleBin", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "revertRecycleBin", "url = https://api.docs-service.example/v1/cloudstorage/recycle/revert");
        Call<ResponseBody> call = authService.revertRecycleBin(body);
        return call;
    }

    /**
     * Renames the file fileID to name and sends isNewName through setNew. Although it lives in
     * this recycle-bin model, it signs the /v1/cloudstorage/fs/updatename path.
     */
    @Override
    public Call<ResponseBody> updateName(String fileID,String name,boolean isNewName) {
        UpdateNameBodyBean mBodyBean = new UpdateNameBodyBean();
        UpdateNameBodyBean.ParamBean mParamBean = new UpdateNameBodyBean.ParamBean();
        mParamBean.setFileID(fileID);
        mParamBean.setName(name);
        mParamBean.setNew(isNewName);
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBean.setParam(mParamBean);
        String json = new Gson().toJson(mBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/updatename", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "updateName", "RequestBody = " + json);
        LogUtils.d(TAG, "updateName", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "updateName", "url = https://api.docs-service.example/v1/cloudstorage/fs/updatename");
        // The ApiService method is the lowercase updatename, which differs from this method's own
        // name.
        Call<ResponseBody> call = authService.updatename(body);
        return call;
    }
}
