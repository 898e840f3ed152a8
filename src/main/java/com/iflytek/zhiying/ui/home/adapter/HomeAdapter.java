/*
 * Binds DocumentBean items into the home list row, skipping null items. Rows with fsType 1 show
 * the folder icon, the owner name after a prefix string in the size slot, and the base-class time
 * text. Other rows show the modify time formatted as date and time, a new marker driven by PDF
 * transform status, the size and a suffix icon. The collect icon is hidden when the holder is
 * built and again in both branches, though its image still follows the collection flag. Row,
 * collect and more clicks report the item position.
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
import com.iflytek.zhiying.utils.DateUtils;

public class HomeAdapter extends AFinalRecyclerViewAdapter<DocumentBean> {

    public HomeAdapter(Activity ctx) {
        super(ctx);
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
     * 首页列表VH
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        private FragHomeItemListItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = FragHomeItemListItemBinding.bind(view);
            binding.ivDocumentCollect.setVisibility(View.GONE);
        }

        public void setData(int position) {
            DocumentBean bean = getItem(position);
            // A null item leaves the row as previously bound and registers no click listeners for
            // this position.
            if (bean == null) return;
            binding.tvHomeDocumentName.setText(bean.getName());
            showDocumentLimit(binding.tvDocumentLimit, bean.getAuditFsItemDetail());
            if (bean.getFsType() == 1) {
                binding.ivDocumentCollect.setVisibility(View.GONE);
                showDocumentTime(binding.tvHomeDocumentTime, bean.getCreateTime(),bean.getModifyTime());
                // Folders reuse the size text view to show the owner: the owner_1 prefix string
                // followed directly by the owner name.
                binding.tvDocumentSize.setText(mActivity.getResources().getString(R.string.owner_1) + bean.getOwnerName());
                showDocumentFolderIcon(binding.ivHomeDocumentIcon, bean.getRole(), bean.getCollaborativeStatus());
                showDocumentNewIcon(binding.ivNew, 0, bean.getCreateTime());
            } else {
                binding.ivDocumentCollect.setVisibility(View.GONE);
                if (bean.isCollection()) {
                    binding.ivDocumentCollect.setImageResource(R.mipmap.ic_document_collect_click);
                } else {
                    binding.ivDocumentCollect.setImageResource(R.mipmap.ic_document_collect);
                }
                // The modify time is turned into a Date and then formatted with the same
                // yyyy-MM-dd HH:mm:ss pattern.
                binding.tvHomeDocumentTime.setText(DateUtils.dateToString(DateUtils.longToDate(bean.getModifyTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                // Files pass their PDF transform status here, where folders pass a fixed 0.
                showDocumentNewIcon(binding.ivNew, bean.getPdfTransformStatus(), bean.getCreateTime());
                showDocumentSize(binding.tvDocumentSize, bean.getSize());
                showDocumentIcon(binding.ivHomeDocumentIcon, bean.getSuffix());
            }
            setOnClickListener(itemView, position);
            setOnClickListener(binding.ivDocumentCollect, position);
            setOnClickListener(binding.ivHomeDocumentMore, position);
        }
    }
}
