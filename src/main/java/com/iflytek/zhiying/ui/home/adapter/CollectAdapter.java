/*
 * Binds DocumentBean items into the shared home list row for the collection list, with two
 * adapter-level flags that change the row: one shows a selection mark whose image follows each
 * item's select state, the other hides the more button. Each bind fills time, name and limit text,
 * then branches on fsType: value 1 rows hide the collect icon and size and use folder and new
 * icons, while other rows show collect state, size and an icon chosen from meeting file type or
 * suffix. Clicks on the row, the more button and the collect icon all report the item position.
 */
package com.iflytek.zhiying.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.FragHomeItemListItemBinding;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.StringUtils;

public class CollectAdapter extends AFinalRecyclerViewAdapter<DocumentBean> {

    /**
     * Read on every bind, so a change takes effect on any row bound after it.
     */
    private boolean isShowSelect = false;
    /**
     * Read only in the ViewHolder constructor, so it must be set before rows are created; holders
     * already built keep their more button as it was.
     */
    private boolean isShowMore = false;

    public CollectAdapter(Activity ctx) {
        super(ctx);
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    //创建ViewHolder
    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.frag_home_item_list_item, parent, false));
    }


    //绑定ViewHolder
    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);

    }


    /**
     * 收藏列表VH
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        private FragHomeItemListItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = FragHomeItemListItemBinding.bind(view);
            if (isShowMore) {
                binding.ivHomeDocumentMore.setVisibility(View.GONE);
            }
        }

        public void setData(int position) {
            DocumentBean bean = getItem(position);
            showDocumentTime(binding.tvHomeDocumentTime, bean.getCreateTime(),bean.getModifyTime());
            if (isShowSelect) {
                binding.ivSelect.setVisibility(View.VISIBLE);
                if (bean.isSelect()) {
                    binding.ivSelect.setImageResource(R.mipmap.ic_select_click);
                } else {
                    binding.ivSelect.setImageResource(R.mipmap.ic_select);
                }
            } else {
                binding.ivSelect.setVisibility(View.GONE);

            }
            binding.tvHomeDocumentName.setText(bean.getName());
            if (bean.getFsType() == 1) {
                binding.ivDocumentCollect.setVisibility(View.GONE);
                binding.tvDocumentSize.setVisibility(View.GONE);
                showDocumentFolderIcon(binding.ivHomeDocumentIcon, bean.getRole(), bean.getCollaborativeStatus());
                showDocumentNewIcon(binding.ivNew, 0, bean.getCreateTime());
            } else {
                showDocumentCollect(binding.ivDocumentCollect, bean.isCollection());
                showDocumentSize(binding.tvDocumentSize, bean.getSize());
                // An empty meeting file type falls back to the suffix-based icon; otherwise the
                // meeting type picks the icon.
                if (StringUtils.isEmpty(bean.getMeetingFileType())) {
                    showDocumentIcon(binding.ivHomeDocumentIcon, bean.getSuffix());
                }else{
                    showDocumentName(binding.ivHomeDocumentIcon,bean.getMeetingFileType());
                }
            }
            showDocumentLimit(binding.tvDocumentLimit, bean.getAuditFsItemDetail());

            // Listeners are set again on each bind so the position passed to clicks matches the
            // item this recycled holder now shows.
            setOnClickListener(itemView, position);
            setOnClickListener(binding.ivHomeDocumentMore, position);
            setOnClickListener(binding.ivDocumentCollect, position);
        }
    }
}
