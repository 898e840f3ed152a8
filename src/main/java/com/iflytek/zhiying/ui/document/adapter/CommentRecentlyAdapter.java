/*
 * Renders each SearchMentionBean as a row that holds two nested vertical lists, one of users and
 * one of files, and sends taps from either list out through one OnItemCommentClickListener. Each
 * bind builds new layout managers and new child adapters for rlvUserInfo and rlvDocument, then
 * fills them from the bean's two lists. It also hides the matching heading text when a list exists
 * but is empty. The nested click handlers read the outer listener only when a tap happens, so it
 * can be set before or after rows are bound.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemCommentRecyclerBinding;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;

/**
 * 最近评论
 */
public class CommentRecentlyAdapter extends AFinalRecyclerViewAdapter<SearchMentionBean> {

    /**
     * Outer listener that both nested lists forward to; while null, taps on nested users and files
     * do nothing.
     */
    private OnItemCommentClickListener mOnItemClickListener;

    public CommentRecentlyAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_comment_recycler, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private ItemCommentRecyclerBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemCommentRecyclerBinding.bind(itemView);
        }

        /**
         * Builds new child adapters and layout managers on every bind, so a recycled row keeps no
         * nested state from its previous item; a null item leaves the row's views untouched.
         */
        public void setData(int position) {
            SearchMentionBean model = getItem(position);
            if (model != null) {
                LinearLayoutManager userInfoLayoutManager = new LinearLayoutManager(mActivity);
                binding.rlvUserInfo.setLayoutManager(userInfoLayoutManager);
                SearchMentionUserInfoAdapter searchMentionUserInfoAdapter = new SearchMentionUserInfoAdapter(mActivity);
                binding.rlvUserInfo.setAdapter(searchMentionUserInfoAdapter);
                searchMentionUserInfoAdapter.refreshList(model.getUserInfoDTOList());
                // Inside this handler, position is the index within the user list, not the outer
                // row, because it shadows setData's parameter.
                searchMentionUserInfoAdapter.setOnItemClickListener(new OnItemClickListener<SearchMentionBean.UserInfoDTOListBean>() {
                    @Override
                    public void onItemClick(View view, int position, SearchMentionBean.UserInfoDTOListBean data) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemUserInfoClick(view, position, data);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position, SearchMentionBean.UserInfoDTOListBean data) {

                    }
                });
                // The heading is hidden only for a non-null empty list; a null list leaves its
                // visibility as it was.
                if (model.getUserInfoDTOList() != null && model.getUserInfoDTOList().size() == 0) {
                    binding.tvUserInfo.setVisibility(View.GONE);
                }

                LinearLayoutManager documentLayoutManager = new LinearLayoutManager(mActivity);
                binding.rlvDocument.setLayoutManager(documentLayoutManager);
                SearchMentionDocumentAdapter searchMentionDocumentAdapter = new SearchMentionDocumentAdapter(mActivity);
                binding.rlvDocument.setAdapter(searchMentionDocumentAdapter);
                searchMentionDocumentAdapter.refreshList(model.getFileInfoDTOList());
                // Same forwarding as the user list, but routed to onItemFileInfoClick with the
                // index inside the file list.
                searchMentionDocumentAdapter.setOnItemClickListener(new OnItemClickListener<SearchMentionBean.FileInfoDTOListBean>() {
                    @Override
                    public void onItemClick(View view, int position, SearchMentionBean.FileInfoDTOListBean data) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemFileInfoClick(view, position, data);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position, SearchMentionBean.FileInfoDTOListBean data) {

                    }
                });
                // Same rule as the user heading: only a non-null, zero-size file list hides
                // tvDocument.
                if (model.getFileInfoDTOList() != null && model.getFileInfoDTOList().size() == 0) {
                    binding.tvDocument.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Takes the comment-specific listener type, which is separate from the base adapter's generic
     * click listener.
     */
    public void setOnItemClickListener(OnItemCommentClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks carry the nested adapter's view, its index inside that nested list, and the nested
     * bean.
     */
    public interface OnItemCommentClickListener {
        void onItemUserInfoClick(View view, int position, SearchMentionBean.UserInfoDTOListBean data);

        void onItemFileInfoClick(View view, int position, SearchMentionBean.FileInfoDTOListBean data);
    }
}
