/*
 * Shows a bottom dialog that lists the comments and replies of one annotation in a document. From
 * that list the user can reply to an entry, delete it, add a new comment, or open a document that
 * a comment mentions. The static Builder writes the annotation id, count, document and listener
 * into static fields and a Bundle, and onCreate reads the Bundle back. onViewCreated wires the
 * adapter and fetches the list. Each server call builds a JSON body, signs it with an MD5 of that
 * body, a nonce and a GMT date, and enqueues it through Retrofit. Tapping an entry records it as
 * the reply target, and initCommentMore clears that target after every action.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.CommentListBodyBean;
import com.iflytek.zhiying.bean.request.DeleteCommentBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.databinding.DialogCommentListBinding;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.pop.CommentListMorePop;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.adapter.DialogCommentListAdapter;
import com.iflytek.zhiying.ui.document.bean.CommentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.JsOpsMentionBean;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.SoftInputUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One onClick handles the backdrop, the close icon and the add-comment button, which are all
 * registered in onViewCreated.
 */
public class CommentListDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private final String TAG = CommentListDialogFragment.class.getSimpleName();

    public static final int REQUEST_CODE = 100010;
    //批注列表适配器
    private DialogCommentListAdapter mCommentListAdapter;

    //回复的信息
    private String mReplyId = "";
    /**
     * Both this field and the next one are filled from the tapped entry only when the user picks
     * reply in the popup, and are passed to SendCommentDialogFragment; otherwise they stay empty.
     */
    private String mReplyName = "";
    private String mReplyMessage = "";

    //是否删除当前的批注
    private boolean isRemoveComment = false;
    /**
     * Static so the Builder can set it before any instance exists. Every instance shares it, and
     * onDestroy resets it to empty only when a listener was registered.
     */
    private static String mAnnotationGid = "";
    //批注数量
    private static int mCount = 0;
    //文档信息
    private static DocumentBean mDocumentBean;

    /**
     * True only while a reply is being sent from the popup. sendComment uses it to choose the
     * notified users from the tapped entry instead of from every item.
     */
    private boolean isRevert = false;

    /**
     * -1 means nothing is selected. The reply index stays -1 when a top-level item was tapped,
     * which is how sendComment tells a reply to a reply from a reply to an item.
     */
    private int mReplysBeanPosition = -1;
    private int mItemsBeanPosition = -1;

    /**
     * Set after a successful delete so that the next list refresh reports the new count to the
     * listener. It is cleared there.
     */
    private boolean isDelete = false;

    //事件通知
    private static OnCommentListener mOnCommentListener;
    private DialogCommentListBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the title-less
        // BottomDialog theme would not apply to it.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the static fields keep whatever the Builder last wrote. The defaults
        // are an empty gid and a count of 0.
        if (getArguments() != null) {
            mAnnotationGid = getArguments().getString("annotationGid", "");
            mCount = getArguments().getInt("count", 0);
            mDocumentBean = (DocumentBean) getArguments().getSerializable("documentBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogCommentListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.rlvCommentList.setLayoutManager(manager);
        mCommentListAdapter = new DialogCommentListAdapter(getActivity());
        binding.rlvCommentList.setAdapter(mCommentListAdapter);
        // A tap on a top-level item makes it the reply target and opens the shared popup menu for
        // it.
        mCommentListAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<CommentBean.ItemsBean>() {

            @Override
            public void onItemClick(View view, int position, CommentBean.ItemsBean model) {
                mReplyId=model.getId();
                mItemsBeanPosition = position;
                // initView gets true for an owner or admin role, or when the current uid equals
                // the item's creator. The creator is a long, so it is compared as a string; for
                // example, 1024 becomes "1024".
                if ("owner".equals(mDocumentBean.getRole())||"admin".equals(mDocumentBean.getRole())){
                    CommentListMorePop.getInstance(getActivity()).initView(mReplyId,true,model.getContent());
                }else{
                    long creator= model.getCreator();
                    if (MyApplication.mPreferenceProvider.getUid().equals(creator + "")){
                        CommentListMorePop.getInstance(getActivity()).initView(mReplyId,true,model.getContent());
                    }else{
                        CommentListMorePop.getInstance(getActivity()).initView(mReplyId,false,model.getContent());
                    }
                }
                // The popup comes from getInstance and is shared, so its listener is replaced on
                // every tap to capture this model. Index 1 starts a reply, 2 asks to delete, and
                // any other value clears the reply state.
                CommentListMorePop.getInstance(getActivity()).setOnCommentListMoreListener(new CommentListMorePop.OnCommentListMoreListener() {
                    @Override
                    public void onCommentListMore(int index, String commentId) {
                        if (index == 1) {
                            // The quoted name and content are stored before sendComment, which
                            // reads them together with the positions recorded above.
                            isRevert = true;
                            mReplyMessage = model.getContent();
                            mReplyName = model.getCreatorName();
                            sendComment();
                        } else if (index == 2) {
                            showDeleteCommentDialog(commentId);
                        }else {
                            initCommentMore();
                        }
                    }
                });
                // Opens the menu anchored to the tapped row.
                CommentListMorePop.getInstance(getActivity()).showMenuPop(view);

            }

            @Override
            public void onItemLongClick(View view, int position, CommentBean.ItemsBean model) {
            }
        });
        // Replies nested under an item follow the same flow as items, except that both the item
        // index and the reply index are recorded.
        mCommentListAdapter.setOnCommentReplysListener(new DialogCommentListAdapter.OnCommentReplysListener() {

            @Override
            public void onCommentReplysClick(View view, int infoPosition, int replysPosition, CommentBean.ItemsBean.ReplysBean model) {
                mReplyId=model.getId();
                // Keeping both indexes lets sendComment find this reply's creator as
                // list[infoPosition].replys[replysPosition].
                mReplysBeanPosition = replysPosition;
                mItemsBeanPosition = infoPosition;
                if ("owner".equals(mDocumentBean.getRole())||"admin".equals(mDocumentBean.getRole())){
                    CommentListMorePop.getInstance(getActivity()).initView(mReplyId,true,model.getContent());
                }else{
                    long creator= model.getCreator();
                    if (MyApplication.mPreferenceProvider.getUid().equals(creator + "")){
                        CommentListMorePop.getInstance(getActivity()).initView(mReplyId,true,model.getContent());
                    }else{
                        CommentListMorePop.getInstance(getActivity()).initView(mReplyId,false,model.getContent());
                    }
                }
                CommentListMorePop.getInstance(getActivity()).setOnCommentListMoreListener(new CommentListMorePop.OnCommentListMoreListener() {
                    @Override
                    public void onCommentListMore(int index, String commentId) {
                        if (index == 1) {
                            isRevert = true;
                            mReplyName = model.getCreatorName();
                            mReplyMessage = model.getContent();
                            sendComment();
                        } else if (index == 2) {
                            showDeleteCommentDialog(commentId);
                        }else {
                            initCommentMore();
                        }
                    }
                });

                CommentListMorePop.getInstance(getActivity()).showMenuPop(view);
            }

            @Override
            public void onTextClick(View view, String message) {
                // A tap on a mention inside comment text arrives as JSON. Mentions of type "user"
                // are ignored, and any other non-empty type opens the referenced document by its
                // fid.
                JsOpsMentionBean bean = JSONUtils.jsonString2Bean(message, JsOpsMentionBean.class);
                if (bean != null) {
                    String type = bean.getType();
                    if (!StringUtils.isEmpty(type) && !type.equals("user")) {
                        getDocumentInfo(bean.getFid());
                    }
                }
            }
        });
        binding.rltRoot.setOnClickListener(this);
        binding.tvAddComment.setOnClickListener(this);
        binding.ivCommentClear.setOnClickListener(this);

        // First load of the list; it runs only after the adapter and its listeners exist, because
        // the response callback fills mCommentListAdapter.
        getCommentList();
    }

    //删除评论或回复
    private void showDeleteCommentDialog(String commentId) {
        // The confirmation dialog is shown on the child fragment manager, and deleteComment runs
        // only once the user confirms with the id passed back.
        new DeleteCommentDialogFragment.Builder()
                .setId(commentId)
                .setOnDialogListener(new DeleteCommentDialogFragment.OnDeleteCommentListener() {
                    @Override
                    public void onDeleteComment(String id) {
                        deleteComment(id);
                    }
                })
                .build().show(getChildFragmentManager(), TAG);
    }

    //点击删除评论
    private void deleteComment(String id) {
        // Deletes one comment or reply by id. On success the list is reloaded, and because
        // isDelete is set, that reload reports the new count to the listener.
        DeleteCommentBodyBean bodyBean = new DeleteCommentBodyBean();
        DeleteCommentBodyBean.ParamBean paramBean = new DeleteCommentBodyBean.ParamBean();
        paramBean.setId(id);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        // The MD5 is computed over this exact JSON string, which is also the body sent, so the
        // string must not change after this point.
        String body = new Gson().toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(body);
        // The nonce and the date are passed both to getAuthorization and to
        // RetrofitServiceManager.getInstance, so each request carries a single matching set.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/annotation/deletebyid", contentMD5, "application/json", date, nonce);
        RequestBody commentBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), body);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, date, nonce, authorization);
        ApiService service = manager.creat(ApiService.class);
        LogUtils.d(TAG, "deleteComment", "RequestBody = " + body);
        LogUtils.d(TAG, "deleteComment", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "deleteComment", "url = https://api.docs-service.example/v1/cloudstorage/annotation/deletebyid");
        service.deleteComment(commentBody).enqueue(new RequestCallback(getActivity(), 1) {
            @Override
            public void onSuccess(String respones) {
                // The response can arrive after the dialog is gone; without this check, the toast
                // and the reload would touch a null activity or a destroyed binding.
                if (getActivity() == null || getView() == null) return;
                // The flag must be set before getCommentList, whose success callback checks it to
                // notify the listener.
                isDelete = true;
                initCommentMore();
                ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.delete_comment_success));
                getCommentList();
            }

            @Override
            public void onFailure(int errorCode) {
                if (getActivity() == null || getView() == null) return;
                // A failed delete also clears the reply target, so a later add-comment is not
                // treated as a reply.
                initCommentMore();
                ToastUtils.show(getActivity(), StatusCodeUtils.getStatusCodeMsg(errorCode));
            }
        });
    }

    //获取批注列表
    public void getCommentList() {
        CommentListBodyBean bodyBean = new CommentListBodyBean();
        CommentListBodyBean.ParamBean paramBean = new CommentListBodyBean.ParamBean();
        paramBean.setFid(mDocumentBean.getFileID());
        paramBean.setAnnotationGidList(new String[]{mAnnotationGid});
        paramBean.setDataType(0);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        String body = new Gson().toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(body);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/annotation/list", contentMD5, "application/json", date, nonce);
        RequestBody commentBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), body);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, date, nonce, authorization);
        ApiService service = manager.creat(ApiService.class);
        LogUtils.d(TAG, "getCommentList", "RequestBody = " + body);
        LogUtils.d(TAG, "getCommentList", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getCommentList", "url = https://api.docs-service.example/v1/cloudstorage/annotation/list");
        service.commentList(commentBody).enqueue(new RequestCallback(getActivity(), 1) {
            @Override
            public void onSuccess(String respones) {
                if (getActivity() == null || getView() == null) return;
                // The popup is closed on both outcomes, so a menu left open from an earlier tap
                // does not outlive the refresh.
                CommentListMorePop.getInstance(getActivity()).dismiss();
                // An empty body or the literal "success" means there are no comments. The count
                // drops to 0, the header shows the label without a number, and the list is
                // cleared.
                if (StringUtils.isEmpty(respones) || "success".equals(respones)) {
                    //没有数据
                    if (mCommentListAdapter!=null){
                        mCount = 0;
                        binding.tvAllComment.setText(getActivity().getResources().getString(R.string.all_comment));
                        mCommentListAdapter.clear();
                    }
                    return;
                }
                // Only the annotation whose gid matches updates the header text and the list;
                // entries with other gids are skipped.
                List<CommentBean> commentList = JSONUtils.jsonString2Beans(respones, CommentBean.class);
                if (commentList != null && commentList.size() > 0) {
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getAnnotationGid().equals(mAnnotationGid)) {
                            List<CommentBean.ItemsBean> items = commentList.get(i).getItems();
                            binding.tvCommentText.setText(commentList.get(i).getContent());
                            mCommentListAdapter.refreshList(items);
                            // The count covers items plus all of their replies. For example, 2
                            // items with 1 and 3 replies give 2 + 1 + 3 = 6, shown as the label
                            // followed by （6）.
                            mCount = items.size();
                            for (int j = 0; j < items.size(); j++) {
                                List<CommentBean.ItemsBean.ReplysBean> replys = items.get(j).getReplys();
                                mCount += replys.size();
                            }
                            binding.tvAllComment.setText(getActivity().getResources().getString(R.string.all_comment) + "（" + mCount + "）");
                            // The listener is notified here only after a delete. For a newly sent
                            // comment, the send dialog's callback reports the count instead.
                            if (mOnCommentListener != null && isDelete) {
                                isDelete = false;
                                mOnCommentListener.onCommentSuccess(mCount, mAnnotationGid);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (getActivity() == null || getView() == null) return;
                CommentListMorePop.getInstance(getActivity()).dismiss();
                ToastUtils.show(getActivity(), StatusCodeUtils.getStatusCodeMsg(errorCode));
            }
        });
    }

    //获取文档的信息
    private void getDocumentInfo(String fid) {
        // Without a network the method returns before the loading indicator is shown, so there is
        // nothing to dismiss.
        if (!NetWorkUtils.checkNetWord(getActivity())) return;
        LoadingUtils.showLoading(getActivity());
        CollectOrUnCollectBodyBean bodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        String body = new Gson().toJson(bodyBean);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + body);
        String contentMD5 = BusinessRequestUtils.getContentMD5(body);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // Same signing scheme as the other calls, but for the file-info path with the mentioned
        // file id.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/info", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "getDocumentInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.docs-service.example/v1/cloudstorage/fs/info");
        RequestBody requestbody = RequestBody.create(MediaType.parse("Content-Type:application/json"), body);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, date, nonce, authorization);
        ApiService service = manager.creat(ApiService.class);
        service.getDocumentInfo(requestbody)
                .enqueue(new RequestCallback(getActivity(), 1) {
                    @Override
                    public void onSuccess(String respones) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求成功");
                        // The loading indicator is dismissed before the activity check, so it is
                        // hidden even if the fragment has gone.
                        LoadingUtils.dismissLoading();
                        if (getActivity() == null) return;
                        DocumentBean bean = JSONUtils.jsonString2Bean(respones, DocumentBean.class);
                        if (bean != null) {
                            // An fsStatus of 2 or 3 shows the document_delete message and opens
                            // nothing.
                            if (bean.getFsStatus() == 2 || bean.getFsStatus() == 3){
                                ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.document_delete));
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", bean);
                            // The fetched bean is passed under the key "model". A meetingFileType
                            // of "audio" opens the audio player; any other value, including an
                            // empty one, opens the document editor.
                            if (!StringUtils.isEmpty(bean.getMeetingFileType()) && bean.getMeetingFileType().equals("audio")){
                                //音频跳转
                                MyApplication.toActivity(getActivity(), AudioPlayActivity.class,bundle);
                            }else{
                                //跳转到文档编辑页面
                                MyApplication.toActivity(getActivity(), DocumentCompileActivity.class, bundle);
                            }
                        } else {
                            ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.information_acquisition_failure));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                        if (getActivity() == null) {
                            LoadingUtils.dismissLoading();
                            return;
                        }
                        // Error code 4204 is shown with the same document_delete text; every other
                        // code gets its generic status message.
                        if (errorCode == 4204){
                            ToastUtils.show(getActivity(), getResources().getString(R.string.document_delete));
                        }else {
                            ToastUtils.show(getActivity(), StatusCodeUtils.getStatusCodeMsg(errorCode));
                        }
                        LoadingUtils.dismissLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The root layout and the close icon both dismiss the dialog.
        switch (v.getId()) {
            case R.id.rlt_root:
            case R.id.iv_comment_clear:
                dismiss();
                break;
            case R.id.tv_add_comment:
                // The reply state is cleared first, so sendComment takes the non-reply path and
                // notifies the authors of every item.
                initCommentMore();
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * Works out which users to notify and then opens the send dialog with the current reply
     * target, if any.
     */
    private void sendComment() {
        //userIds：需要通知的用户（除自己外），没有时传文档所有者
        List<String> userIds = new ArrayList<>();
        String currentUid = MyApplication.mPreferenceProvider.getUid();
        if (isRevert) {
            // For a reply to a reply, only that reply's creator is notified, and not when it is
            // the current user.
            if (mReplysBeanPosition >= 0) {
                long uid = mCommentListAdapter.getList().get(mItemsBeanPosition).getReplys().get(mReplysBeanPosition).getCreator();
                if (!currentUid.equals(uid + "")){
                    userIds.add(uid+"");
                }
            } else {
                if (mItemsBeanPosition >= 0) {
                    List<CommentBean.ItemsBean> itemsBean = mCommentListAdapter.getList();
                    for (int i = 0; i < itemsBean.size(); i++) {
                        long uid = mCommentListAdapter.getList().get(mItemsBeanPosition).getCreator();
                        if (i == mItemsBeanPosition) {
                            userIds.add(uid+"");
                            break;
                        }
                        userIds.add(uid+"");
                    }
                }
            }
        }else {
            // For a new comment, every item creator other than the current user is added. Someone
            // who wrote several items appears once per item.
            List<CommentBean.ItemsBean> itemsBean = mCommentListAdapter.getList();
            for (int i = 0; i < itemsBean.size(); i++) {
                if (!currentUid.equals(itemsBean.get(i).getCreator() + "")){
                    userIds.add(itemsBean.get(i).getCreator()+"");
                }
            }
        }
        // When nobody else qualifies, the document owner is notified so the list is never empty.
        if (userIds.size() == 0){
            userIds.add(mDocumentBean.getOwner()+"");
        }
        // The send dialog is shown on the activity's fragment manager, not this fragment's child
        // manager. It receives the static count, gid and document, along with the reply fields
        // recorded from the last tap.
        new SendCommentDialogFragment.Builder()
                .setCount(mCount)     //批注的数量
                .setReplyId(mReplyId)  //回复的id
                .setReplyName(mReplyName)  //回复的名称
                .setFromCommentList(true)
                .setUseridsComment(userIds)
                .setReplyMessage(mReplyMessage)
                .setAnnotationGid(mAnnotationGid)  //批注的id
                .setDocumentBean(mDocumentBean)    //文档的信息
                .setOnDialogListener(new SendCommentDialogFragment.OnCommentListener() {  //添加批注或回复的回调接口
                    @Override
                    public void onCommentSuccess(int count, String annotationGid) {
                        // After a successful send, the reply target is cleared, the list is
                        // reloaded, and the new count is forwarded to the caller's listener.
                        initCommentMore();
                        getCommentList();
                        if (mOnCommentListener != null) {
                            mOnCommentListener.onCommentSuccess(count, annotationGid);
                        }
                    }

                    @Override
                    public void onCommentDismiss(String message, boolean dismiss) {
                        initCommentMore();
                    }
                }).build().show(getActivity().getSupportFragmentManager(), TAG);
    }

    @Override
    public void onDestroy() {
        // Cleanup runs only when a listener was registered. isRemoveComment is true when no
        // comments remain; the keyboard is hidden, the listener is told, and the static gid and
        // listener are reset for the next Builder.
        super.onDestroy();
        if (mOnCommentListener != null) {
            if (mCount > 0) {
                isRemoveComment = false;
            } else {
                isRemoveComment = true;
            }
            initCommentMore();
            mCount = 0;
            SoftInputUtils.hideInput(getActivity());
            mOnCommentListener.onCommentDismiss(isRemoveComment, mAnnotationGid);
            mAnnotationGid = "";
            mOnCommentListener = null;
        }
    }

    /**
     * Clears the reply target after each popup action, server response or send. Without this, a
     * later add-comment would read a stale isRevert and stale positions and be sent as a reply.
     */
    private void initCommentMore(){
        isRevert = false;
        mReplyId = "";
        mReplyName = "";
        mReplyMessage = "";
        mReplysBeanPosition = -1;
        mItemsBeanPosition = -1;
    }

    /**
     * onCommentSuccess delivers the count after a send, or after a delete followed by a reload.
     * onCommentDismiss reports on destroy whether the annotation has no comments left.
     */
    public interface OnCommentListener {

        void onCommentSuccess(int count, String gid);

        void onCommentDismiss(boolean isRemoveComment, String gid);
    }

    /**
     * The setters write straight into the fragment's static fields, not into the Builder, so their
     * values are shared by every instance. The listener is kept only in the static field and never
     * in the Bundle.
     */
    public static class Builder {

        public Builder setAnnotationGid(String annotationGid) {
            mAnnotationGid = annotationGid;
            return this;
        }

        public Builder setCount(int count) {
            mCount = count;
            return this;
        }

        public Builder setDocumentBean(DocumentBean documentBean) {
            mDocumentBean = documentBean;
            return this;
        }

        public Builder setOnDialogListener(OnCommentListener onCommentListener) {
            mOnCommentListener = onCommentListener;
            return this;
        }

        /**
         * The Bundle keys must match the ones onCreate reads: annotationGid, count and
         * documentBean.
         */
        public CommentListDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("annotationGid", mAnnotationGid);
            bundle.putInt("count", mCount);
            bundle.putSerializable("documentBean", mDocumentBean);
            CommentListDialogFragment fragment = new CommentListDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
