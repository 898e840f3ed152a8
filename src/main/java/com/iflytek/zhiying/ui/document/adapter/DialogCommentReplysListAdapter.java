/*
 * Binds the replies of one comment into the same row layout the comment list uses. Each row shows
 * author, time, avatar and text, plus a reply-target icon and name when the reply names a user.
 * Annotated text taps go to the OnTextClickListener set by the parent comment adapter. URL taps
 * open an external viewer.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemDialogCommentListBinding;
import com.iflytek.zhiying.ui.document.bean.CommentBean;
import com.iflytek.zhiying.ui.document.utils.AnnotationHelper;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.ImageUtils;
import com.iflytek.zhiying.utils.StringUtils;

public class DialogCommentReplysListAdapter extends AFinalRecyclerViewAdapter<CommentBean.ItemsBean.ReplysBean> {

    public DialogCommentReplysListAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // Reuses the comment row layout, so both adapters bind through
        // ItemDialogCommentListBinding.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_dialog_comment_list, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {


        private ItemDialogCommentListBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemDialogCommentListBinding.bind(itemView);
        }

        public void setData(int position) {
            CommentBean.ItemsBean.ReplysBean recordListBeanBean = getItem(position);
            if (recordListBeanBean != null) {
                binding.tvUserName.setText(recordListBeanBean.getCreatorName());

                // The icon and target name are shown or hidden together; GONE removes their space
                // from the row.
                if (!StringUtils.isEmpty(recordListBeanBean.getReplyUsername())) {
                    binding.ivCommentReplys.setVisibility(View.VISIBLE);
                    binding.tvReplysName.setVisibility(View.VISIBLE);
                    binding.tvReplysName.setText(recordListBeanBean.getReplyUsername());
                } else {
                    binding.ivCommentReplys.setVisibility(View.GONE);
                    binding.tvReplysName.setVisibility(View.GONE);
                }

                binding.tvCommentTime.setText(DateUtils.commentLongToString(mActivity, recordListBeanBean.getCreateTime()));
                ImageUtils.getPic(recordListBeanBean.getHeadPhotoUrl(), binding.civHeader, mActivity, R.mipmap.icon_default_avatar);
                // Converted ops take priority; raw content is used only when they come out empty.
                CharSequence ops = AnnotationHelper.getContent(recordListBeanBean.getOps(), false);
                if (!StringUtils.isEmpty(ops)) {
                    binding.tvCommentMsg.setText(ops);
                } else {
                    binding.tvCommentMsg.setText(recordListBeanBean.getContent());
                }
                // Needed so the clickable spans built by AnnotationHelper respond to taps.
                binding.tvCommentMsg.setMovementMethod(LinkMovementMethod.getInstance());
                AnnotationHelper.setOnTextClickListener(new AnnotationHelper.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String data) {
                        // Stays null until the parent adapter calls setOnTextClickListener; taps
                        // before then are ignored.
                        if (mOnTextClickListener != null) {
                            mOnTextClickListener.onTextClick(view, data);
                        }
                    }

                    @Override
                    public void onUrlClick(String url) {
                        // Parse and launch failures are caught, so a URL no app can open leaves
                        // the row as it is.
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
            }
            // Wired even when the bean is null, so the more icon is set for every position.
            setOnClickListener(binding.ivCommentMore, position);
        }
    }


    /**
     * One callback shared by every reply row of this adapter.
     */
    private OnTextClickListener mOnTextClickListener;

    public interface OnTextClickListener {
        void onTextClick(View view, String data);
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        mOnTextClickListener = onTextClickListener;
    }

}
