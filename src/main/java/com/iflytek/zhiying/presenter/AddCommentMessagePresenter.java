/*
 * Searches for people to mention in a comment and hands the parsed result to the view. It runs
 * only with a live activity, a network connection and a model; in any other case it returns
 * without telling the view. Success delivers a SearchMentionBean, and failure delivers an error
 * message built from the callback's response code.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.AddCommentMessageModel;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.AddCommentMessageView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AddCommentMessagePresenter extends BasePresenter<AddCommentMessageModel, AddCommentMessageView> {
    private final String TAG = AddCommentMessagePresenter.class.getSimpleName();

    /**
     * 获取查询人员bean
     */
    public void getSearchMentionBean(Activity activity, String fid, String filestr) {
        if (activity == null) {
            return;
        }
        // This checks the network itself before getModel, which checks it again; both checks must
        // pass for a request to be sent.
        if (!NetWorkUtils.checkNetWord(activity)) {
            return;
        }
        AddCommentMessageModel model = getModel();

        if (model != null) {
            // fid and filestr go to the model unchanged, together with the fixed values 50 and
            // 200.
            Call<ResponseBody> searchMentionCall = model.searchMention(fid, filestr, 50, 200);
            searchMentionCall.enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getSearchMentionBean", "请求成功");

                        SearchMentionBean bean = JSONUtils.jsonString2Bean(respones, SearchMentionBean.class);

                        getView().onSearchMentionSuccess(bean);
                    }
                }

                @Override
                public void onFailure(int responseCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(responseCode));
                        LogUtils.d(TAG, "getSearchMentionBean", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(responseCode));
                    }
                }
            });
        }
    }

}
