/*
 * Shows a paged list of message notifications for the integer type passed to newInstance. initData
 * asks the presenter for page mPage, and results come back through onMessageNotificationList,
 * which either replaces or appends rows and ends the refresh or load-more indicator. Pull-down
 * resets mPage to 0, while load-more advances it, and onError rolls it back, so mPage is shared
 * state between the requests and their callbacks. Tapping an item marks it read and opens its
 * document. Long-pressing offers deletion, which is then applied to the adapter's list. binding
 * must be set in initOnCreateView before any of this runs.
 */
package com.iflytek.zhiying.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragment;
import com.iflytek.zhiying.databinding.RecyclerLayoutBinding;
import com.iflytek.zhiying.dialog.DocumentMoreDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.model.MessageNotificationListModel;
import com.iflytek.zhiying.model.impl.MessageNotificationListModelImpl;
import com.iflytek.zhiying.presenter.MessageNotificationListPresent;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.activity.MessageNotificationActivity;
import com.iflytek.zhiying.ui.home.adapter.MessageNotificationAdapter;
import com.iflytek.zhiying.ui.home.bean.MessageNotificationBean;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.MessageNotificationListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * fragment  --  消息通知
 */
public class MessageNotificationFramgent extends BaseFragment<MessageNotificationListModel, MessageNotificationListView,
        MessageNotificationListPresent> implements MessageNotificationListView, AFinalRecyclerViewAdapter.OnItemClickListener<MessageNotificationBean> {
    /**
     * Owns the rows on screen, and deleteMessage edits its list directly.
     */
    private MessageNotificationAdapter mNotificationAdapter;
    /**
     * Zero-based page index. The response callbacks read it to decide whether to replace or
     * append, so it must still equal the requested page when the response arrives.
     */
    private int mPage = 0;
    /**
     * The callbacks test against the literal 10 rather than this field, so changing it alone would
     * misjudge where the data ends.
     */
    private int mSize = 10;
    private RecyclerLayoutBinding binding;

    /**
     * Requires the fragment to be built through newInstance, since otherwise getArguments()
     * returns null.
     */
    private int getType() {
        return getArguments().getInt("type");
    }

    public static MessageNotificationFramgent newInstance(int type) {
        MessageNotificationFramgent notificationFramgent = new MessageNotificationFramgent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        notificationFramgent.setArguments(bundle);
        return notificationFramgent;
    }

    /**
     * Reloads the current page whenever the base class invokes this hook.
     */
    @Override
    protected void setUserVisibleHint() {
        initData();
    }

    /**
     * Starts the refresh animation and sends the page request. It then only chooses the
     * empty-state text, stopping both indicators when offline because no response will end them.
     */
    private void initData() {
        binding.srlLayout.autoRefresh();
        presenter.getMessageList(mActivity, getType(), mPage, mSize);
        // The request above has already been sent, so this check affects only the UI state.
        if (!NetWorkUtils.checkNetState(mActivity)) {
            binding.layoutEmpty.tvTip.setText(mActivity.getResources().getString(R.string.no_network_no_data));
            binding.srlLayout.finishRefresh();
            binding.srlLayout.finishLoadMore();
            return;
        }
        binding.layoutEmpty.tvTip.setText(mActivity.getResources().getString(R.string.no_more_information));
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initOnCreateView(View fragment_root) {
        binding = RecyclerLayoutBinding.bind(fragment_root);
    }

    /**
     * The listeners and adapter are set up before initData because the response callback writes
     * into mNotificationAdapter.
     */
    @Override
    protected void initOnActivityCreate(Intent intent, Bundle savedInstance) {
        initRefreshLayout();
        initRecyclerView();
        initData();
    }

    private void initRefreshLayout() {
        // 下拉刷新
        binding.srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Returning to page 0 makes the response replace the list. The cast below requires
                // the host to be MessageNotificationActivity.
                mPage = 0;
                initData();
                ((MessageNotificationActivity) mActivity).getMessageUnreadCount();
            }
        });
        // 上拉加载
        binding.srlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If this page fails, onError steps mPage back so that the next load-more retries
                // the same page.
                mPage += 1;
                initData();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        binding.rlvLayout.setLayoutManager(linearLayoutManager);
        mNotificationAdapter = new MessageNotificationAdapter(mActivity);
        binding.rlvLayout.setAdapter(mNotificationAdapter);
        mNotificationAdapter.setOnItemClickListener(this);
    }

    @Override
    public MessageNotificationListModel onCreateModel() {
        return new MessageNotificationListModelImpl();
    }

    @Override
    public MessageNotificationListPresent onCreatePresenter() {
        return new MessageNotificationListPresent();
    }

    @Override
    public MessageNotificationListView onCreateView() {
        return this;
    }

    /**
     * Ends loading and both indicators. If a load-more failed, it undoes the increment: for
     * example, mPage 2 becomes 1, and the next pull-up requests page 2 again. A message equal to
     * the code_4204 string is shown as document-deleted text.
     */
    @Override
    public void onError(String message) {
        LoadingUtils.dismissLoading();
        if (binding.srlLayout.isLoading() && mPage > 0) {
            mPage -= 1;
        }
        binding.srlLayout.finishRefresh();
        binding.srlLayout.finishLoadMore();
        if (mActivity.getResources().getString(R.string.code_4204).equals(message)) {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.document_delete));
        } else {
            ToastUtils.show(mActivity, message);
        }
    }

    @Override
    public void onItemClick(View view, int position, MessageNotificationBean model) {
        if (model.getUnreadsign() == 0) {
            LoadingUtils.showLoading(mActivity);
            int[] id = {model.getId()};
            presenter.setCommentMessageRead(mActivity, id);
        }
        // Type-4 messages without a file ID stop after the read step.
        if (model.getMsgtype() == 4 && StringUtils.isEmpty(model.getFid())) {
            return;
        }
        // 跳转文档
        if (!StringUtils.isEmpty(model.getFid())) {
            LoadingUtils.showLoading(mActivity);
            presenter.getDocumentInfo(mActivity, model.getFid());
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position, MessageNotificationBean model) {
        // The message id travels through the dialog as its "file id" string and is parsed back
        // with Integer.valueOf on deletion.
        showFileMoreDialog(String.valueOf(model.getId()));
    }

    private void showFileMoreDialog(String fileId) {
        DocumentMoreDialogFragment.Builder builder = new DocumentMoreDialogFragment.Builder()
                .setRole("message")
                .setFileId(fileId)
                .setOnDialogListener((docType, fileId1) -> {
                    // 4: 删除消息
                    if (docType == 4) {
                        // Dialog action 4 means delete. A confirmation dialog appears first, and
                        // the request is sent only after confirming and passing the network check.
                        String deleteMessageTitle =
                                mActivity.getResources().getString(R.string.confirm_delete_message_title);
                        String deleteMessageText = mActivity.getResources().getString(R.string.confirm_delete_message_info);
                        String okText = mActivity.getResources().getString(R.string.delete);
                        MessageDialogUtils.showLayout(mActivity, deleteMessageTitle, deleteMessageText,
                                mActivity.getResources().getString(R.string.cancel), okText, 2,
                                new MessageDialogUtils.OnMessageDialogListener() {
                                    @Override
                                    public void onMessageDialogClick() {
                                        if (NetWorkUtils.checkNetWord(mActivity)) {
                                            int[] id = {Integer.valueOf(fileId1)};
                                            presenter.deleteMessages(mActivity, id);
                                        }
                                    }
                                });
                    }
                });
        // Uses the child fragment manager so the dialog is tied to this fragment.
        builder.build().show(getChildFragmentManager(), MessageNotificationFramgent.class.getSimpleName());
    }

    @Override
    public void onMessageNotificationList(List<MessageNotificationBean> messageNotificationBeanList) {
        if (messageNotificationBeanList != null && messageNotificationBeanList.size() > 0) {
            if (mPage == 0) {
                binding.layoutEmpty.llytNoData.setVisibility(View.GONE);
                mNotificationAdapter.refreshList(messageNotificationBeanList);
                if (messageNotificationBeanList.size() < 10) {
                    binding.srlLayout.finishRefreshWithNoMoreData();
                } else {
                    binding.srlLayout.finishRefresh();
                }
            } else {
                mNotificationAdapter.appendToList(messageNotificationBeanList);
                if (messageNotificationBeanList.size() < 10) {
                    binding.srlLayout.finishLoadMoreWithNoMoreData();
                } else {
                    binding.srlLayout.finishLoadMore();
                }
            }
        } else {
            if (mPage == 0) {
                mNotificationAdapter.clear();
                binding.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                binding.srlLayout.finishRefreshWithNoMoreData();
            } else {
                binding.srlLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onCommentMessageReadSuccess(int[] msgIds) {
        LoadingUtils.dismissLoading();
        mPage = 0;
        initData();
        ((MessageNotificationActivity) mActivity).refreshMessages();
    }

    @Override
    public void onDeleteMessageSuccess(int[] msgIds) {
        deleteMessage(msgIds[0]);
    }

    @Override
    public void onDocumentInfoSuccess(DocumentBean documentBean) {
        LoadingUtils.dismissLoading();
        if (documentBean != null) {
            int fsStatus = documentBean.getFsStatus();
            if (fsStatus == 2 || fsStatus == 3) {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.document_delete));
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", documentBean);
        MyApplication.toActivity(mActivity, DocumentCompileActivity.class, bundle);
    }

    /**
     * Sends an empty id array rather than the listed ids, and sends nothing when the list is empty
     * or null.
     */
    public void clearAllMessage() {
        List<MessageNotificationBean> notificationBeanList = mNotificationAdapter.getList();
        if (notificationBeanList != null && notificationBeanList.size() > 0) {
            int[] idArray = new int[]{};
            presenter.setCommentMessageRead(mActivity, idArray);
        }
    }

    /**
     * Removes the first row whose id matches from the list returned by getList, then redraws.
     * Later duplicates of that id stay, and an absent id changes nothing but still triggers a
     * redraw.
     */
    public void deleteMessage(int id) {
        List<MessageNotificationBean> notificationBeanList = mNotificationAdapter.getList();
        if (notificationBeanList != null && notificationBeanList.size() > 0) {
            for (int i = 0; i < notificationBeanList.size(); i++) {
                if (id == notificationBeanList.get(i).getId()) {
                    notificationBeanList.remove(i);
                    break;
                }
            }
            mNotificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the current mPage without resetting it to 0.
     */
    public void refreshMessages() {
        initData();
    }
}
