/*
 * Retrofit interface mapping each remote POST endpoint to a method; Retrofit generates the
 * implementation at runtime, and each path comes from a constant in ApiUrl, resolved against
 * whatever base URL the Retrofit instance was built with. Every method takes a caller-built
 * okhttp3 RequestBody, so content type and serialization are settled before the call, and none of
 * the request beans is referenced here. Most methods hand back the raw ResponseBody for the caller
 * to parse, while a few declare typed results that depend on converters registered on the Retrofit
 * instance.
 */
package com.iflytek.zhiying.config;

import static com.iflytek.zhiying.config.ApiUrl.*;

import com.iflytek.zhiying.bean.AuthorizationBean;
import com.iflytek.zhiying.bean.BaseBean;
import com.iflytek.zhiying.bean.response.BaseBusinessBean;
import com.iflytek.zhiying.bean.response.BaseResponsePageBean;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each returned Call can run only once, through execute or enqueue; a retry needs clone(). A raw
 * ResponseBody must be closed or fully read by the caller, or OkHttp does not release the
 * underlying connection.
 */
public interface ApiService {

    /**
     * upload
     *
     * @param body
     * @return
     */
    @POST(upload_url)
    Call<ResponseBody> uploadUrl(@Body RequestBody body);

    /**
     * download
     *
     * @param body
     * @return
     */
    @POST(download_url)
    Call<ResponseBody> downloadUrl(@Body RequestBody body);

    /**
     * share
     *
     * @param body
     * @return
     */
    @POST(share_url)
    Call<ResponseBody> share(@Body RequestBody body);

    /**
     * unCollect document
     *
     * @param body
     * @return
     */
    @POST(uncollect_doucment)
    Call<ResponseBody> unColloctDocument(@Body RequestBody body);

    /**
     * colloct document
     *
     * @param body
     * @return
     */
    @POST(collect_doucment)
    Call<ResponseBody> colloctDocument(@Body RequestBody body);

    /**
     * documentList
     *
     * @param body
     * @return
     */
    @POST(doucment_list)
    Call<ResponseBody> getDocumentList(@Body RequestBody body);


    /**
     * desktop_list
     *
     * @param body
     * @return
     */
    @POST(desktop_list)
    Call<BaseResponsePageBean<DocumentBean>> getDestopList(@Body RequestBody body);

    /**
     * collected documents
     *
     * @param body
     * @return
     */
    @POST(collect_doucment_list)
    Call<ResponseBody> getCollection(@Body RequestBody body);

    /**
     * remove to recycle_bin
     *
     * @param body
     * @return
     */
    @POST(remove_doucment)
    Call<ResponseBody> removeDocument(@Body RequestBody body);

    /**
     * document information
     *
     * @param body
     * @return
     */
    @POST(get_document_info)
    Call<ResponseBody> getDocumentInfo(@Body RequestBody body);

    /**
     * updatename
     *
     * @param body
     * @return
     */
    @POST(updatename)
    Call<ResponseBody> updatename(@Body RequestBody body);

    /**
     * 上传状态
     *
     * @param body
     * @return
     */
    @POST(upload_status)
    Call<ResponseBody> uploadStatus(@Body RequestBody body);

    /**
     * pdfTransform status
     *
     * @param body
     * @return
     */
    @POST(pdfTransformStatus)
    Call<ResponseBody> pdfTransformStatus(@Body RequestBody body);

    /**
     * 上传调用
     *
     * @param body
     * @return
     */
    @POST(upload_invoke)
    Call<ResponseBody> uploadInvoke(@Body RequestBody body);

    /**
     * 上传报告
     *
     * @param body
     * @return
     */
    @POST(uploadreport)
    Call<ResponseBody> uploadreport(@Body RequestBody body);

    /**
     * 编辑器token
     *
     * @param body
     * @return
     */
    @POST(token)
    Call<BaseBusinessBean<AuthorizationBean>> onAuthorization(@Body RequestBody body);


    /**
     * 业务系统登录
     *
     * @param body
     * @return
     */
    @POST(business_login)
    Call<BaseBusinessBean<BusinessLoginBean>> businessLogin(@Body RequestBody body);

    /**
     * 检查session是否有效
     *
     * @param body
     * @return
     */
    @POST(check_session)
    Call<String> checkSession(@Body RequestBody body);

    /**
     * Posts to /v1/user/session/logout and returns the raw body; unlike businessLogin above it
     * declares no typed result, so the caller parses any reply.
     */
    @POST(logout)
    Call<ResponseBody> logout(@Body RequestBody body);

    /**
     * 接口查询用户信息
     *
     * @param body
     * @return
     */
    @POST(query_userinfo)
    Call<ResponseBody> queryUserInfo(@Body RequestBody body);

    /**
     * 查询权益有效期
     *
     * @param body
     * @return
     */
    @POST(query_cloud_space_validity_time)
    Call<ResponseBody> queryCloudSpaceValidityTime(@Body RequestBody body);

    /**
     * 接口查询用户云空间信息
     *
     * @param body
     * @return
     */
    @POST(cloud_info)
    Call<ResponseBody> cloudInfo(@Body RequestBody body);

    /**
     * 单文件搜索
     *
     * @param body
     * @return
     */
    @POST(search_doucment)
    Call<ResponseBody> searchDocumentList(@Body RequestBody body);

    /**
     * 离线秘钥解密
     *
     * @param body
     * @return
     */
    @POST(extractcode)
    Call<ResponseBody> getFileExtract(@Body RequestBody body);

    /**
     * 离线分享解密
     *
     * @param body
     * @return
     */
    @POST(share_extract)
    Call<ResponseBody> getShareFile(@Body RequestBody body);

    /**
     * 分享信息
     *
     * @param body
     * @return
     */
    @POST(share_info_url)
    Call<ResponseBody> getShareFileInfo(@Body RequestBody body);

    /**
     * 获取md5文件列表查询同步状态
     *
     * @param body
     * @return
     */
    @POST(queryFsSyncStatus)
    Call<ResponseBody> queryFsSyncStatus(@Body RequestBody body);

    /**
     * 手机号处理
     *
     * @param body
     * @return
     */
    @POST(phone_sync)
    Call<ResponseBody> phoneSync(@Body RequestBody body);

    /**
     * 个人信息更新
     *
     * @param body
     * @return
     */
    @POST(update_personal_info)
    Call<ResponseBody> updatePersonalInfo(@Body RequestBody body);

    /**
     * 个人头像地址保存
     *
     * @param body
     * @return
     */
    @POST(save_haeder)
    Call<ResponseBody> updatePersonalAvatar(@Body RequestBody body);

    /**
     * 会员中心获取订单列表
     *
     * @param body
     * @return
     */
    @POST(get_order_list)
    Call<ResponseBody> getOrderList(@Body RequestBody body);

    /**
     * 获取发票信息列表
     *
     * @param body
     * @return
     */
    @POST(get_invoice_list_data)
    Call<ResponseBody> getInvoiceListData(@Body RequestBody body);

    /**
     * 获取订单详情
     *
     * @param body
     * @return
     */
    @POST(get_order_dec)
    Call<ResponseBody> getOrderDec(@Body RequestBody body);

    /**
     * 申请开票
     *
     * @param body
     * @return
     */
    @POST(open_invoice)
    Call<ResponseBody> openInvoice(@Body RequestBody body);

    /**
     * 修改发票邮箱
     *
     * @param body
     * @return
     */
    @POST(modify_email_address)
    Call<ResponseBody> modifyEmailAddress(@Body RequestBody body);

    /**
     * 关闭分享
     *
     * @param body
     * @return
     */
    @POST(close_share_url)
    Call<ResponseBody> closeShare(@Body RequestBody body);

    /**
     * 文件名字搜索
     *
     * @param body
     * @return
     */
    @POST(file_name_search)
    Call<ResponseBody> fileNameSearch(@Body RequestBody body);


    /**
     * 离线上传
     *
     * @param body
     * @return
     */
    @POST(offline_upload)
    Call<ResponseBody> offlineUpload(@Body RequestBody body);

    /**
     * 下单
     *
     * @param body
     * @return
     */
    @POST(place_an_order)
    Call<ResponseBody> placeAnOrder(@Body RequestBody body);

    /**
     * 授权登录
     *
     * @param body
     * @return
     */
    @POST(document_token)
    Call<BaseBean<AuthorizationBean>> onAuthorization1(@Body RequestBody body);

    /**
     * Shares its path with updateVersion below, /hardware/firmware/checkAppVersion rather than the
     * shorter upgrade_url. Only the declared result differs: Call<String>, like checkSession,
     * needs a converter on the Retrofit instance that can produce a String, because Retrofit's
     * built-in converters do not.
     */
    @POST(upgrade_url_1)
    Call<String> checkVersion(@Body RequestBody body);

    /**
     * Raw-body twin of checkVersion on the same path; given the same body, the request sent is
     * identical, and the choice only decides who parses the reply.
     */
    @POST(upgrade_url_1)
    Call<ResponseBody> updateVersion(@Body RequestBody body);

    /**
     * Posts to /v1/cloudstorage/doc/exportDoc; nothing in this interface links it to
     * queryExportDocResult below, so any ordering or polling between the two is up to callers.
     */
    @POST(exportDoc)
    Call<ResponseBody> exportDoc(@Body RequestBody body);

    /**
     * Reads from /v1/cloudstorage/doc/queryExportDocResult, under the same doc/ prefix as
     * exportDoc and offlineUpload.
     */
    @POST(queryExportDocResult)
    Call<ResponseBody> queryExportDocResult(@Body RequestBody body);

    /**
     * Path /v1/cloudstorage/get/share/info, distinct from share_info_url used by getShareFileInfo;
     * the two methods reach different endpoints.
     */
    @POST(get_share_info_url)
    Call<ResponseBody> getShareInfo(@Body RequestBody body);

    /**
     * The four message calls starting here share the /v1/cloudstorage/message/ prefix and differ
     * only in the last segment: count, list, read and delete.
     */
    @POST(get_message_unread_count)
    Call<ResponseBody> getMessageUnreadCount(@Body RequestBody body);

    @POST(get_message_list)
    Call<ResponseBody> getMessageList(@Body RequestBody body);

    @POST(comment_message_read)
    Call<ResponseBody> commentMessageRead(@Body RequestBody body);

    @POST(delete_messages)
    Call<ResponseBody> deleteMessages(@Body RequestBody body);

    /**
     * Comment calls use the annotation/ prefix rather than comment/: list here, then create,
     * deletebyid and deletebygid below; searchMention goes to mention/get instead.
     */
    @POST(comment_list)
    Call<ResponseBody> commentList(@Body RequestBody body);

    @POST(search_mention)
    Call<ResponseBody> searchMention(@Body RequestBody body);

    /**
     * Like every method here it takes a prebuilt body, so any request bean, comment fields
     * included, must already be serialized into the RequestBody before this is called.
     */
    @POST(create_comment)
    Call<ResponseBody> createComment(@Body RequestBody body);

    /**
     * deleteComment and deleteCommentList differ only in the final path segment, deletebyid versus
     * deletebygid; which identifier each body carries is set by the caller.
     */
    @POST(delete_comment)
    Call<ResponseBody> deleteComment(@Body RequestBody body);

    @POST(delete_comment_list)
    Call<ResponseBody> deleteCommentList(@Body RequestBody body);

    /**
     * Maps to collaboration/permit, while every other cooperation call below uses collaborate/ in
     * its path.
     */
    @POST(join_collaboration)
    Call<ResponseBody> permit(@Body RequestBody body);

    /**
     * Posts to collaborate/invitation/url; cooperationVerify and resetLink further down share the
     * same invitation/ segment.
     */
    @POST(cooperation_invitation)
    Call<ResponseBody> invitationCooperation(@Body RequestBody body);

    @POST(cooperation_edit)
    Call<ResponseBody> editCooperation(@Body RequestBody body);

    @POST(exit_cooperation)
    Call<ResponseBody> exitCooperation(@Body RequestBody body);

    /**
     * Lists through collaborate/user/list; editCooperation and exitCooperation above share the
     * user/ segment.
     */
    @POST(cooperation_list)
    Call<ResponseBody> getCooperationList(@Body RequestBody body);

    @POST(cooperation_history_list)
    Call<ResponseBody> cooperationHistoryList(@Body RequestBody body);

    @POST(cooperation_verify)
    Call<ResponseBody> cooperationVerify(@Body RequestBody body);

    /**
     * Posts to collaborate/invitation/reset, though the method name carries no cooperation prefix.
     */
    @POST(reset_link)
    Call<ResponseBody> resetLink(@Body RequestBody body);

    @POST(cooperation_recently_list)
    Call<ResponseBody> getRecentlyCooperationList(@Body RequestBody body);

    /**
     * Recycle bin calls share /v1/cloudstorage/recycle/: delete here, then list and revert;
     * removeDocument above targets fs/remove instead.
     */
    @POST(recycle_bin_delete)
    Call<ResponseBody> deleteRecycleBin(@Body RequestBody body);

    @POST(recycle_bin_list)
    Call<ResponseBody> getRecycleBinList(@Body RequestBody body);

    @POST(recycle_bin_revert)
    Call<ResponseBody> revertRecycleBin(@Body RequestBody body);

    /**
     * Posts to /v1/cloudstorage/metadata/update and returns the raw body; the two complaint calls
     * below use /v1/audit/cloud/ instead of the cloudstorage prefix.
     */
    @POST(updateMetadata)
    Call<ResponseBody> updateMetadata(@Body RequestBody body);

    /**
     * 投诉举报信息
     *
     * @param body
     * @return
     */
    @POST(document_complaint)
    Call<ResponseBody> documentComplaint(@Body RequestBody body);

    /**
     * 投诉举报检查
     *
     * @param body
     * @return
     */
    @POST(document_complaint_check)
    Call<ResponseBody> documentComplaintCheck(@Body RequestBody body);
}
