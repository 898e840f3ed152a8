/*
 * Builds signed HTTP calls about the people collaborating on a file: a paged list of them, an edit
 * to one collaborator's entry, and leaving collaboration on a file. Each method fills a param bean
 * with its arguments and the stored session, wraps it with the shared base bean, and serializes it
 * once with Gson. It signs that exact JSON together with the endpoint path, a fresh nonce and the
 * GMT time. The resulting header values go to RetrofitServiceManager.getInstance, and the matching
 * ApiService method turns the body into a Call that is returned without being sent.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CooperationListBodyBean;
import com.iflytek.zhiying.bean.request.EditCooperationBodyBean;
import com.iflytek.zhiying.bean.request.ShareBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.CooperationListModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 参与协作model的实现类
 */
public class CooperationListModelImpl implements CooperationListModel {
    /**
     * Passed as the first argument of every LogUtils.d call here, so log lines carry the name
     * CooperationListModelImpl.
     */
    private static final String TAG = CooperationListModelImpl.class.getSimpleName();

    /**
     * 获取参与协作人员列表
     * @param page 页码
     * @param size 每页条数
     * @param fileId 文件标识
     */
    @Override
    public Call<ResponseBody> getCooperationList(int page, int size,String fileId) {

        /**
         * 构建请求参数
         */
        CooperationListBodyBean cooperationListBodyBean = new CooperationListBodyBean();
        CooperationListBodyBean.ParamBean param = new CooperationListBodyBean.ParamBean();
        // page and size are passed through unchecked, so zero or negative values reach the request
        // as given; page 1 with size 10 for a fileID yields a body with page 1, size 10 and that
        // fileID.
        param.setPage(page);
        param.setSize(size);
        param.setFileID(fileId);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        cooperationListBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        cooperationListBodyBean.setParam(param);

        /**
         * 构建请求body
         */
        Gson gson = new Gson();
        String json = gson.toJson(cooperationListBodyBean);
        LogUtils.d(TAG,"getCooperationList","RequestBody = " + json);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        // The signed path is the user list path that also appears in the logged address, and it is
        // combined with the MD5 of the JSON built above.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/user/list",
                contentMD5,"application/json",gmtTime,nonce);
        LogUtils.d(TAG,"getCooperationList","\ncontentMD5 = " + contentMD5 + "\nnonce = "
                + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"getCooperationList",
                "url = https://api.docs-service.example/v1/cloudstorage/collaborate/user/list");
        // The body is made from the same JSON string that was hashed, which keeps the content MD5
        // header consistent with what is sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        /**
         * 发送请求
         */
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example",contentMD5,gmtTime,nonce,authorization).creat(ApiService.class).getCooperationList(requestBody);
        return call;
    }

    /**
     * 编辑协作人
     * @param fileID 文件标识
     * @param opUserId 被操作的用户标识
     * @param operation 操作类型
     * @param role 角色
     */
    @Override
    public Call<ResponseBody> editCooperation(String fileID,String opUserId,String operation,String role){

        /**
         * 构建请求参数
         */
        EditCooperationBodyBean editCooperationBodyBean = new EditCooperationBodyBean();
        EditCooperationBodyBean.ParamBean paramBean = new EditCooperationBodyBean.ParamBean();
        // role, opUserId and operation are strings sent exactly as given; this method neither
        // validates them nor limits which operations may be requested, and any null among them is
        // left out of the JSON by the default Gson.
        paramBean.setRole(role);
        paramBean.setFileID(fileID);
        paramBean.setOpUserId(opUserId);
        paramBean.setOperation(operation);
        // The stored session travels in the same param bean as opUserId, so the body names both
        // the session and the user being operated on.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        editCooperationBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        editCooperationBodyBean.setParam(paramBean);

        /**
         * 构建请求体
         */
        Gson gson = new Gson();
        String json = gson.toJson(editCooperationBodyBean);
        LogUtils.d(TAG,"editCooperation","RequestBody = " + json);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        // Signed over the edit path; a change to any param value changes the JSON and therefore
        // the MD5 and the authorization.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/user/edit",
                contentMD5, "application/json",gmtTime,nonce);
        LogUtils.d(TAG,"editCooperation","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"editCooperation","url = https://api.docs-service.example/v1/cloudstorage/collaborate/user/edit");
        // Built from the same JSON string that was signed, after all logging is done.
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);

        /**
         * 发送请求
         */
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).editCooperation(requestBody);
        return call;
    }

    /**
     * 退出协作
     * @param fileID 文件标识
     */
    @Override
    public Call<ResponseBody> exitCooperation(String fileID) {

        /**
         * 构建请求参数
         */
        ShareBodyBean shareBodyBean = new ShareBodyBean();
        // exitCooperation reuses ShareBodyBean, whose param here holds only the fileID and the
        // session; no user identifier is set in this body.
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareBodyBean.setParam(paramBean);

        /**
         * 构建请求体
         */
        Gson gson = new Gson();
        String json = gson.toJson(shareBodyBean);
        LogUtils.d(TAG, "exitCooperation", "RequestBody = " + json);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        // Signed over the exit path using the MD5 of that two-field body.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/user/exit",
                contentMD5, "application/json", gmtTime, nonce);
        LogUtils.d(TAG, "exitCooperation", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "exitCooperation", "url = https://api.docs-service.example/v1/cloudstorage/collaborate/user/exit");
        // The request body again comes from the single JSON string that the signature covers.
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);

        /**
         * 发送请求
         */
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).exitCooperation(requestBody);
        // Returned unsent; the caller runs the Call and handles the response.
        return call;
    }
}
