/*
 * Shows a bottom sheet with a web-based editor for writing a comment or a reply on an annotation,
 * and posts it to the server as a signed JSON request. The Builder writes static fields that are
 * shared by every instance, and the fragment then reads them. Editor callbacks drive the flow:
 * initialisation restores a saved draft or a placeholder, and the @ key opens a picker whose
 * result is inserted as a mention. Each contents request comes back through onContents. While
 * isDestroy is true the contents are stored as a draft; after the send button they go to
 * sendComment. Listeners hear when the dialog closes and when a send succeeds.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.request.SendCommentBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.databinding.DialogDcoumentSendCommentBinding;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.ui.document.activity.AddCommentMessageActivity;
import com.iflytek.zhiying.ui.document.bean.CommentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;
import com.iflytek.zhiying.ui.document.utils.AnnotationHelper;
import com.iflytek.zhiying.ui.document.widget.CustomCommentWebView;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.SoftInputUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.shehuan.niv.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * description:  发送评论
 */
public class SendCommentDialogFragment extends BottomSheetDialogFragment implements CustomCommentWebView.OnJSCallCommentListener, View.OnClickListener {
    private static final String TAG = "SendCommentDialogFragment";
    public static final int REQUEST_CODE = 10009;
    private DialogDcoumentSendCommentBinding binding;
    /**
     * Computed once when the class loads, from the application context: 150 dp in pixels.
     * onInputHeight uses it to cap the editor height.
     */
    private static final int MAX_INPUT_HEIGHT = Utils.dp2px(MyApplication.getInstance().getApplicationContext(), 150);
    /**
     * Static, so a setter on any instance, or the Builder, replaces the listener for all
     * instances. dismiss and onDestroy set it to null after reporting, so only one close report is
     * sent per assignment.
     */
    private static OnCommentListener mOnSendCommentListener;
    /**
     * The Builder sets these static fields. They keep their values for the next dialog unless they
     * are set again. onDestroy resets only the reply id, the reply message and isFromCommentList.
     */
    private static DocumentBean mDocumentBean;
    private static String mReplyId = "";//评论或回复的id,回复评论时使用
    private static String mReplyName = "";//回复评论时使用
    private static String mReplyMessage = "";//回复评论时owner的评论信息
    private static String mAnnotationGid = "";//评论所属的批注id
    private static List<String> mUserIdsComment = new ArrayList<>();
    /**
     * Number of comments the annotation already has. Each successful send adds one. Zero means the
     * host is told the annotation can be removed when the dialog closes.
     */
    private static int mCount = 0;
    private static boolean isFromCommentList = false;//是否从评论列表添加的评论
    private boolean isRemoveComment = false;
    /**
     * True means the next onContents stores a draft. Pressing send sets it to false so that
     * onContents sends instead. A failed or empty send sets it back to true.
     */
    private boolean isDestroy = true;
    private boolean isShowSoftInput = false;
    private boolean isInputLength = false;//字符长度达到1000时的提示是否正在显示
    private boolean isInputFinish = false;//从@选择页返回且未选择任何内容
    /**
     * Set while a create request is in flight, so repeated taps on send are ignored.
     */
    private boolean isSendComment = false;
    /**
     * Assigned inside the runnable posted by refreshDialogHeight, so it stays null until that
     * runnable has run.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;

    public void setOnSendCommentListener(OnCommentListener onSendCommentListener) {
        this.mOnSendCommentListener = onSendCommentListener;
    }

    /**
     * 拖动时保持收起状态
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //设置Dialog主题
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 手动注入高度信息
     */
    private void refreshDialogHeight() {
        View view = getView();
        // Posting defers the work until the view is attached to the sheet container. The
        // container's CoordinatorLayout params carry the BottomSheetBehavior, which is cast and
        // stored.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);

                getActivity().getWindowManager().getDefaultDisplay();
                // The peek height is the comment bar's declared layout height. It falls back to 0
                // if the binding is gone.
                int peekHeight = 0;
                if (binding != null) {
                    peekHeight = binding.lltComment.getLayoutParams().height;
                }

                mBottomSheetBehavior.setPeekHeight(peekHeight);

                // Clears the container's background so that only the inflated layout's own
                // background shows.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogDcoumentSendCommentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached before initView so that the editor's callbacks, starting with
        // onInitEditor, reach this fragment.
        refreshDialogHeight();
        binding.cwvLayout.setOnJSCallCommentListener(this);
        binding.cwvLayout.initView();
        binding.ivDocumentCommentAt.setOnClickListener(this);
        binding.ivDocumentCommentSend.setOnClickListener(this);
        binding.ivDocumentCommentKeyboard.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Reports the close with isRemoveComment true only when mCount is 0. For example, a first
        // comment that was never sent gives true. Clearing the listener stops onDestroy from
        // reporting a second time.
        if (mOnSendCommentListener != null) {
            if (mCount > 0) {
                isRemoveComment = false;
            } else {
                isRemoveComment = true;
            }
            mOnSendCommentListener.onCommentDismiss(mAnnotationGid, isRemoveComment);
            SoftInputUtils.hideInput(getActivity());
            mOnSendCommentListener = null;
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        // Covers closes that skip dismiss. The close report is sent here only for a new comment,
        // not for a reply.
        if (mOnSendCommentListener != null) {
            if (mCount > 0) {
                isRemoveComment = false;
            } else {
                isRemoveComment = true;
            }
            if (StringUtils.isEmpty(mReplyId)) {
                mOnSendCommentListener.onCommentDismiss(mAnnotationGid, isRemoveComment);
            }
            SoftInputUtils.hideInput(getActivity());
            mOnSendCommentListener = null;
        }
        // If no send switched routing off, this asks the editor for its contents. onContents then
        // saves them as a draft for the next dialog.
        if (isDestroy) {
            isInputLength = false;
            binding.cwvLayout.getContents();
        }
        // Clears the reply context so the next dialog starts as a plain comment unless the Builder
        // sets a reply again.
        mReplyId = "";
        mReplyMessage = "";
        super.onDestroy();
        isSendComment = false;
        isFromCommentList = false;
    }

    @Override
    public void onInitEditor() {
        // The editor signals it is ready to be configured. initTextView then leads to
        // onInitEditorSuccess.
        binding.cwvLayout.initTextView();
    }

    @Override
    public void onInitEditorSuccess() {
        // This callback can arrive after the fragment has left its activity, so nothing runs
        // without one.
        if (getActivity() != null) {
            binding.cwvLayout.setEnable(true);
            // Focus and the keyboard are requested 200 ms later rather than at once.
            binding.cwvLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.cwvLayout.setFocus();
                    SoftInputUtils.showKeyboard(binding.cwvLayout);
                }
            }, 200);
            // Restores a draft stored by onContents when AnnotationHelper reports that it holds
            // text, then asks for its length so the limit check runs. Otherwise it shows a
            // placeholder: a reply to mReplyName, an add-comment prompt when opened from the
            // comment list, or the default send prompt.
            String contents = MyApplication.mPreferenceProvider.getCommentEditer();
            boolean isBeforeText = AnnotationHelper.isBeforeText(contents);
            if (isBeforeText) {
                binding.cwvLayout.setContents(contents);
                binding.cwvLayout.getLength();
            } else {
                if (!StringUtils.isEmpty(mReplyName)) {
                    binding.cwvLayout.beforeText(getActivity().getResources().getString(R.string.respond) + "  " + mReplyName);
                } else if (isFromCommentList) {
                    binding.cwvLayout.beforeText(getActivity().getResources().getString(R.string.add_comment));
                } else {
                    binding.cwvLayout.beforeText(getActivity().getResources().getString(R.string.send_comment));
                }
            }
        }
    }

    @Override
    public void onInputHeight(String json) {
        // The editor reports its height in JSON. It is scaled by screen density, halved, and
        // capped at MAX_INPUT_HEIGHT. For example, height 100 at density 3 gives 300, then 150 px,
        // which is under the cap.
        Integer height = JSONUtils.getNoteJsonInt(json, "height");
        if (height != null) {
            ViewGroup.LayoutParams params = binding.cwvLayout.getLayoutParams();
            int inputWebViewHeight = (int) (height * ScreenUtils.getScreenDensity());
            int actual = inputWebViewHeight / 2;
            if (actual > MAX_INPUT_HEIGHT) {
                actual = MAX_INPUT_HEIGHT;
            }
            params.height = actual;
            binding.cwvLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onContents(String json) {
        // ops is the editor's operations JSON. It is the form saved as a draft and sent to the
        // server.
        String ops = JSONUtils.getNoteJson(json, "ops");
        // Set when the mention picker closed without a choice. The editor is reloaded with the
        // plain content extracted from ops, the length is checked again, and the keyboard is
        // reopened after 200 ms.
        if (isInputFinish) {
            isInputFinish = false;
            String content = AnnotationHelper.getContent(ops);
            if (!StringUtils.isEmpty(content)) {
                binding.cwvLayout.setContents(content);
                binding.cwvLayout.getLength();
                binding.cwvLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftInputUtils.showKeyboard(binding.cwvLayout);
                    }
                }, 200);
            }
        }

        // Routing point for every contents request: a draft while isDestroy is true, otherwise a
        // send.
        if (isDestroy) {
            MyApplication.mPreferenceProvider.setCommentEditer(ops);
        } else {
            sendComment(ops);
        }
    }

    @Override
    public void onInputAT(String json) {
        Boolean inputing = JSONUtils.getNoteJsonBoolean(json, "inputing");
        // When the editor reports that an @ is being typed and a document is known, this opens the
        // picker with the file id. The answer returns to onActivityResult under REQUEST_CODE.
        if (inputing && mDocumentBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fileID", mDocumentBean.getFileID());
            MyApplication.toActivity(getActivity(), AddCommentMessageActivity.class, bundle, REQUEST_CODE);
        }
    }

    @Override
    public void onDdeltaLength(String json) {
        // isShowSoftInput is set after a mention is inserted, so the next length report reopens
        // the keyboard once.
        if (isShowSoftInput) {
            isShowSoftInput = false;
            SoftInputUtils.showKeyboard(binding.cwvLayout);
        }
        int length = JSONUtils.getNoteJsonInt(json, "length");
        // At 1000 or more characters the editor's setTextLength is called. isInputLength keeps the
        // notice dialog from stacking, and confirming the dialog clears it.
        if (length >= 1000) {
            binding.cwvLayout.setTextLength();
            if (!isInputLength) {
                isInputLength = true;
                MessageDialogUtils.showLayout(getActivity(), "", getActivity().getResources().getString(R.string.edit_no_1000), "", getActivity().getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        isInputLength = false;

                    }
                });
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_document_comment_at:
                binding.cwvLayout.appendText("@");
                break;
            case R.id.iv_document_comment_send:
                // Sending needs an annotation id and no request in flight. Setting isDestroy to
                // false makes the coming onContents call sendComment.
                if (!StringUtils.isEmpty(mAnnotationGid) && !isSendComment) {
                    isSendComment = true;
                    isDestroy = false;
                    isInputLength = false;
                    binding.cwvLayout.getContents();
                }
                break;
            case R.id.iv_document_comment_keyboard:
                // The keyboard button just closes the sheet. The draft is saved during onDestroy.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Null data means the picker closed with nothing picked. Contents are requested with
            // isInputFinish set so that onContents reloads them.
            if (data == null) {
                isInputFinish = true;
                binding.cwvLayout.getContents();
            } else {
                SearchMentionBean.UserInfoDTOListBean userInfo = (SearchMentionBean.UserInfoDTOListBean) data.getSerializableExtra("userInfo");
                SearchMentionBean.FileInfoDTOListBean fileInfo = (SearchMentionBean.FileInfoDTOListBean) data.getSerializableExtra("fileInfo");
                if (userInfo != null) {
                    isShowSoftInput = true;
                    // A user mention carries the nickname, the uid and the current file id. A file
                    // mention carries the name, the fid and a type string.
                    binding.cwvLayout.insertMention(userInfo.getNickname(), userInfo.getUid() + "", mDocumentBean.getFileID(), "user");
                }
                if (fileInfo != null) {
                    int sourceType = fileInfo.getSourceType();
                    String suffix = fileInfo.getDocType();
                    // The type is the doc type, or the suffix when sourceType is 2. When it is
                    // empty it becomes the literal text "null".
                    if (sourceType == 2) {
                        suffix = fileInfo.getSuffix();
                    }
                    if (StringUtils.isEmpty(suffix)) {
                        suffix = "null";
                    }
                    isShowSoftInput = true;
                    binding.cwvLayout.insertMention(fileInfo.getName(), "", fileInfo.getFid(), suffix);
                }
            }
        }
    }

    private void sendComment(String ops) {
        // Plain-text message and reply message extracted from the ops, plus the ids mentioned in
        // the new comment.
        String message = AnnotationHelper.getContent(ops, true).toString();
        String replyMessage = AnnotationHelper.getContent(mReplyMessage, true).toString();
        String useridsMention = AnnotationHelper.getUserIdsMention(ops);

        // Builds a comma-separated list of people to notify: earlier commenters plus the document
        // owner, leaving out the current user and dropping repeats in first-seen order. For
        // example, list ["5","7"], owner 7 and uid 5 give "7".
        StringBuilder newUserIds = new StringBuilder();
        List<String> newList = new ArrayList<>();
        if (mUserIdsComment != null && mUserIdsComment.size() > 0) {
            boolean isContain = false;
            for (int i = 0; i < mUserIdsComment.size(); i++) {
                if (mUserIdsComment.get(i).equals(mDocumentBean.getOwner() + "")) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                // The Builder stores the caller's list reference, so adding the owner here changes
                // the caller's list too.
                mUserIdsComment.add(mDocumentBean.getOwner() + "");
            }

            for (int i = 0; i < mUserIdsComment.size(); i++) {
                if (i == mUserIdsComment.size() - 1) {
                    if (!MyApplication.mPreferenceProvider.getUid().equals(mUserIdsComment.get(i))) {
                        if (newList.size() != 0) {
                            if (!newList.contains(mUserIdsComment.get(i))) {
                                newList.add(mUserIdsComment.get(i));
                            }
                        } else {
                            newList.add(mUserIdsComment.get(i));
                        }
                    }
                } else {
                    if (!MyApplication.mPreferenceProvider.getUid().equals(mUserIdsComment.get(i))) {
                        if (newList.size() != 0) {
                            if (!newList.contains(mUserIdsComment.get(i))) {
                                newList.add(mUserIdsComment.get(i));
                            }
                        } else {
                            newList.add(mUserIdsComment.get(i));
                        }
                    }
                }
            }
        } else {
            // With no earlier commenters, only the owner is notified, and only when the owner is
            // not the current user.
            if (!MyApplication.mPreferenceProvider.getUid().equals(mDocumentBean.getOwner() + "")) {
                newUserIds.append(mDocumentBean.getOwner());
            }
        }

        // Joins the ids with commas and no trailing comma, so ["7","9"] becomes "7,9".
        if (newList.size() > 0) {
            for (int i = 0; i < newList.size(); i++) {
                if (i == newList.size() - 1) {
                    newUserIds.append(newList.get(i));
                } else {
                    newUserIds.append(newList.get(i) + ",");
                }
            }
        }

        String useridsComment = newUserIds.toString();

        // Sends only when there is text or at least one mention. Otherwise the flags are reset so
        // the sheet stays open and a later close saves a draft.
        if (!StringUtils.isEmpty(message) || !StringUtils.isEmpty(useridsMention)) {
            // message and replyMessage are cut to 200 characters. The full ops are sent unchanged.
            if (message.length() > 200) {
                message = message.substring(0, 200);
            }
            if (!StringUtils.isEmpty(replyMessage) && replyMessage.length() > 200) {
                replyMessage = replyMessage.substring(0, 200);
            }
            SendCommentBodyBean sendCommentBodyBean = new SendCommentBodyBean();
            SendCommentBodyBean.ParamBean paramBean = new SendCommentBodyBean.ParamBean();
            paramBean.setFid(mDocumentBean.getFileID());
            paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
            paramBean.setFname(mDocumentBean.getName());
            paramBean.setReplyId(mReplyId);
            paramBean.setOps(ops);
            paramBean.setMessage(message);
            paramBean.setReplyMessage(replyMessage);
            paramBean.setAnnotationGid(mAnnotationGid);
            paramBean.setUseridsMention(useridsMention);
            paramBean.setUseridsComment(useridsComment);

            // The signature covers the exact Gson JSON string. Its MD5, a nonce and a GMT date go
            // into the Authorization value and into the Retrofit client headers. The body sent
            // must be this same string.
            sendCommentBodyBean.setBase(BusinessRequestUtils.getBaseBean());
            sendCommentBodyBean.setParam(paramBean);
            String requestBody = new Gson().toJson(sendCommentBodyBean);
            LogUtils.d(TAG, "sendComment", "RequestBody = " + requestBody);
            String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
            String Nonce = SignUtils.getRandom();
            String date = SignUtils.getGMTTime();

            String Authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/annotation/create", contentMD5, "application/json", date, Nonce);
            LogUtils.d(TAG, "sendComment", "\n" +
                    "contentMD5 = " + contentMD5 + "\n" + "nonce = " + Nonce + "\n" +
                    "date = " + date + "\n" + "content_Type = " + "application/json");
            LogUtils.d(TAG, "sendComment", "url = " + "https://api.docs-service.example" + "/v1/cloudstorage/annotation/create");
            // The request body wraps the JSON string that was signed.
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type:" + "application/json"), requestBody);
            Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, date, Nonce, Authorization).creat(ApiService.class).createComment(body);
            call.enqueue(new RequestCallback(getActivity(), 1) {
                @Override
                public void onSuccess(String respones) {
                    // Only a parsable CommentBean counts as success. The count is increased, the
                    // new total and the annotation id are reported, and the draft is cleared.
                    // dismiss then reports the close with isRemoveComment false, because mCount is
                    // now above 0.
                    isSendComment = false;
                    CommentBean commentBean = JSONUtils.jsonString2Bean(respones, CommentBean.class);
                    if (commentBean != null) {
                        isRemoveComment = false;
                        if (mOnSendCommentListener != null) {
                            mCount++;
                            mOnSendCommentListener.onCommentSuccess(mCount, commentBean.getAnnotationGid());
                        }
                        MyApplication.mPreferenceProvider.setCommentEditer(null);
                        SendCommentDialogFragment.this.dismiss();
                    } else {
                        // If the response cannot be parsed, the dialog stays open and a later
                        // close saves the text as a draft.
                        isDestroy = true;
                    }
                }

                @Override
                public void onFailure(int errorNo) {
                    isSendComment = false;
                    // Resets the flags so the user can retry, and shows a toast with the message
                    // for the error code.
                    isDestroy = true;
                    if (mCount > 0) {
                        isRemoveComment = false;
                    } else {
                        isRemoveComment = true;
                    }
                    ToastUtils.show(SendCommentDialogFragment.this.getActivity(), StatusCodeUtils.getStatusCodeMsg(errorNo));
                }
            });
        } else {
            isSendComment = false;
            isDestroy = true;
        }
    }

    /**
     * Each setter writes a shared static field straight away, so the values apply even before
     * build. build only creates a fragment with an empty argument Bundle.
     */
    public static class Builder {

        public Builder setFromCommentList(boolean fromCommentList) {
            isFromCommentList = fromCommentList;
            return this;
        }

        public Builder setCount(int count) {
            mCount = count;
            return this;
        }

        public Builder setUseridsComment(List<String> userIdsComment) {
            mUserIdsComment = userIdsComment;
            return this;
        }

        public Builder setAnnotationGid(String annotationGid) {
            mAnnotationGid = annotationGid;
            return this;
        }

        public Builder setReplyMessage(String replyMessage) {
            mReplyMessage = replyMessage;
            return this;
        }

        public Builder setReplyId(String replyId) {
            mReplyId = replyId;
            return this;
        }

        public Builder setReplyName(String replyName) {
            mReplyName = replyName;
            return this;
        }

        public Builder setDocumentBean(DocumentBean documentBean) {
            mDocumentBean = documentBean;
            return this;
        }

        public Builder setOnDialogListener(OnCommentListener onCommentListener) {
            mOnSendCommentListener = onCommentListener;
            return this;
        }

        public SendCommentDialogFragment build() {
            Bundle bundle = new Bundle();
            SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
            sendCommentDialogFragment.setArguments(bundle);
            return sendCommentDialogFragment;
        }
    }

    /**
     * 创建评论的回调
     */
    public interface OnCommentListener {
        /**
         * isRemoveComment is true when the annotation had no comments at close time, which tells
         * the host it can drop the annotation.
         */
        void onCommentDismiss(String annotationGid, boolean isRemoveComment);

        /**
         * count is the running total of comments on the annotation after the send that just
         * succeeded.
         */
        void onCommentSuccess(int count, String annotationGid);
    }
}
