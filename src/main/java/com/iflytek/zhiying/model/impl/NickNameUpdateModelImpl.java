/*
 * Prepares two signed calls for editing the user's nickname: one reads the current profile, the
 * other sends a new nickname. Both wrap the stored session with the shared base fields and
 * serialize the bean tree with Gson. They hash the resulting JSON and sign the endpoint path with
 * that hash, a per-call nonce and a GMT date through BusinessRequestUtils. The JSON string is then
 * sent unchanged as the body of an unexecuted Retrofit call.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.request.UpdatePersonalInfoBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.NickNameUpdateModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class NickNameUpdateModelImpl implements NickNameUpdateModel {
    private static final String TAG = NickNameUpdateModelImpl.class.getSimpleName();

    /**
     * Builds the same request as MineModelImpl.userInfo, signing the same query path and calling
     * the same service method.
     */
    @Override
    public Call<ResponseBody> queryPersonalInfo() {
        BusinessLoginBodyBean businessLoginBodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        // The session is read from stored preferences when the method runs, so each call carries
        // whatever session is current at that moment.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        businessLoginBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        businessLoginBodyBean.setParam(paramBean);
        String RequestBody = new Gson().toJson(businessLoginBodyBean);
        String CONTENT_MD5 = BusinessRequestUtils.getContentMD5(RequestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/user/userinfo/query", CONTENT_MD5, "application/json", date, nonce);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), RequestBody);
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloud-docs.example", CONTENT_MD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "queryPersonalInfo", "RequestBody = " + RequestBody);
        LogUtils.d(TAG, "queryPersonalInfo", "\n" + "contentMD5 = " + CONTENT_MD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization =" + authorization + "\n" + "content_Type = " + "application/json");
        LogUtils.d(TAG, "queryPersonalInfo", "url = " + "https://api.cloud-docs.example/v1/user/userinfo/query");
        return service.queryUserInfo(body);
    }

    /**
     * Gson follows the bean nesting, so the nickname ends up inside an update-info object within
     * param, next to the session.
     */
    @Override
    public Call<ResponseBody> updatePersonalInfo(String nickName) {
        UpdatePersonalInfoBodyBean updatePersonalInfoBodyBean = new UpdatePersonalInfoBodyBean();
        UpdatePersonalInfoBodyBean.ParamBean paramBean = new UpdatePersonalInfoBodyBean.ParamBean();
        UpdatePersonalInfoBodyBean.ParamBean.UpdateInfo updateInfo = new UpdatePersonalInfoBodyBean.ParamBean.UpdateInfo();
        // The nickname is copied as given. A null value would be left out of the JSON, since a
        // default Gson skips null fields.
        updateInfo.setNickName(nickName);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        paramBean.setUpdateInfo(updateInfo);
        updatePersonalInfoBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        updatePersonalInfoBodyBean.setParam(paramBean);
        String RequestBody = new Gson().toJson(updatePersonalInfoBodyBean);
        // Hashing happens after the whole bean tree is serialized, so the nickname is covered by
        // the MD5 and therefore by the signature.
        String CONTENT_MD5 = BusinessRequestUtils.getContentMD5(RequestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The update path is signed here; the service method used below has to post to this same
        // path for the signature to describe the request.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/user/userinfo/update", CONTENT_MD5, "application/json", date, nonce);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), RequestBody);
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloud-docs.example", CONTENT_MD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "updatePersonalInfo", "RequestBody = " + RequestBody);
        LogUtils.d(TAG, "updatePersonalInfo", "\n" + "contentMD5 = " + CONTENT_MD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = " + "application/json");
        LogUtils.d(TAG, "updatePersonalInfo", "url = " + "https://api.cloud-docs.example/v1/user/userinfo/update");
        return service.updatePersonalInfo(body);
    }
}
