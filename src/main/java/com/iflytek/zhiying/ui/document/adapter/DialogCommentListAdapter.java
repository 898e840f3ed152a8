/*
 * Lists top-level comments in a dialog, each row showing author, time, avatar and text, with its
 * replies in a nested list. Text comes from the comment's ops converted by AnnotationHelper,
 * falling back to plain content when that yields nothing. Annotation taps, reply text taps and
 * reply item clicks all go to one OnCommentReplysListener set by the host. Reply clicks carry both
 * the comment's position and the reply's position.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemDialogCommentListBinding;
import com.iflytek.zhiying.ui.document.bean.CommentBean;
import com.iflytek.zhiying.ui.document.utils.AnnotationHelper;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.ImageUtils;
import com.iflytek.zhiying.utils.StringUtils;

public class DialogCommentListAdapter extends AFinalRecyclerViewAdapter<CommentBean.ItemsBean> {

    public DialogCommentListAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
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
            // The item may be null; then all text and reply binding is skipped and only the more
            // icon below is wired.
            CommentBean.ItemsBean parentsDrawBean = getItem(position);
            if (parentsDrawBean != null) {
                binding.tvUserName.setText(parentsDrawBean.getCreatorName());
                binding.tvCommentTime.setText(DateUtils.commentLongToString(mActivity, parentsDrawBean.getCreateTime()));
                ImageUtils.getPic(parentsDrawBean.getHeadPhotoUrl(), binding.civHeader, mActivity, R.mipmap.icon_default_avatar);
                // When the converted ops come out empty, the plain content string is shown
                // instead.
                CharSequence ops = AnnotationHelper.getContent(parentsDrawBean.getOps(), false);
                if (!StringUtils.isEmpty(ops)) {
                    binding.tvCommentMsg.setText(ops);
                } else {
                    binding.tvCommentMsg.setText(parentsDrawBean.getContent());
                }
                // LinkMovementMethod lets the clickable spans in the text receive taps; without it
                // links and annotations render but do nothing.
                binding.tvCommentMsg.setMovementMethod(LinkMovementMethod.getInstance());
                // The listener is registered through a static AnnotationHelper method rather than
                // on this view, and each bind passes a new one.
                AnnotationHelper.setOnTextClickListener(new AnnotationHelper.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String data) {
                        if (mOnCommentReplysListener != null) {
                            mOnCommentReplysListener.onTextClick(view, data);
                        }
                    }

                    @Override
                    public void onUrlClick(String url) {
                        // Opens the URL with the VIEW action; a parse or launch failure, such as
                        // no app able to open it, is caught and dropped.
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

                // Replies show only for a non-null, non-empty list; for example three replies set
                // the count text to the respond string followed by 3.
                if (parentsDrawBean.getReplys() != null && parentsDrawBean.getReplys().size() > 0) {
                    binding.tvRespondNum.setText(mActivity.getResources().getString(R.string.respond) + parentsDrawBean.getReplys().size());
                    binding.lltRespond.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                    binding.rlvReply.setLayoutManager(layoutManager);

                    // A new child adapter and layout manager are built on every bind of a row that
                    // has replies.
                    DialogCommentReplysListAdapter adapter = new DialogCommentReplysListAdapter(mActivity);
                    binding.rlvReply.setAdapter(adapter);
                    adapter.refreshList(parentsDrawBean.getReplys());
                    adapter.setOnTextClickListener(new DialogCommentReplysListAdapter.OnTextClickListener() {
                        @Override
                        public void onTextClick(View view, String data) {
                            if (mOnCommentReplysListener != null) {
                                mOnCommentReplysListener.onTextClick(view, data);
                            }
                        }
                    });
                    adapter.setOnItemClickListener(new OnItemClickListener<CommentBean.ItemsBean.ReplysBean>() {
                        @Override
                        public void onItemClick(View view, int childrenPosition, CommentBean.ItemsBean.ReplysBean bean) {
                            if (mOnCommentReplysListener != null) {
                                // position is this comment's adapter position captured in setData;
                                // childrenPosition is the reply's index in the nested list.
                                mOnCommentReplysListener.onCommentReplysClick(view, position, childrenPosition, bean);
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position, CommentBean.ItemsBean.ReplysBean model) {

                        }
                    });
                } else {
                    binding.lltRespond.setVisibility(View.GONE);
                }

            }

            // Runs even when the item is null, so the more icon is wired for every position.
            setOnClickListener(binding.ivCommentMore, position);
        }

    }

    /**
     * One host callback shared by all rows; while it is null, text and reply taps are ignored.
     */
    private OnCommentReplysListener mOnCommentReplysListener;

    public interface OnCommentReplysListener {

        void onCommentReplysClick(View view, int parentsPosition, int childrenPosition, CommentBean.ItemsBean.ReplysBean bean);

        void onTextClick(View view, String data);

    }

    public void setOnCommentReplysListener(OnCommentReplysListener onCommentReplysListener) {
        mOnCommentReplysListener = onCommentReplysListener;
    }


}
