/*
 * Binds recycle-bin entries into the shared home-list row layout, showing name, removal time and
 * permission text. Folders get a fixed folder icon and no size, while files get a size and an icon
 * chosen by type. Icon, size and permission rendering, as well as click wiring, are handed to
 * helpers inherited from the base adapter.
 */
package com.iflytek.zhiying.ui.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.FragHomeItemListItemBinding;
import com.iflytek.zhiying.ui.mine.bean.RecycleBinBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.StringUtils;

public class RecycleBinAdapter extends AFinalRecyclerViewAdapter<RecycleBinBean> {

    public RecycleBinAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.frag_home_item_list_item, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private FragHomeItemListItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = FragHomeItemListItemBinding.bind(view);
            // The selection and collect icons are hidden once per holder, since no bind path shows
            // them again.
            binding.ivSelect.setVisibility(View.GONE);
            binding.ivDocumentCollect.setVisibility(View.GONE);
        }

        public void setData(int position) {
            RecycleBinBean recycleBinBean = getItem(position);
            if (recycleBinBean != null) {
                binding.tvHomeDocumentName.setText(recycleBinBean.getName());
                // fsType 1 is a folder
                if (recycleBinBean.getFsType() == 1) {
                    binding.tvDocumentSize.setVisibility(View.GONE);
                    binding.ivHomeDocumentIcon.setImageResource(R.drawable.ic_document_folder);
                } else {
                    binding.tvDocumentSize.setVisibility(View.VISIBLE);
                    showDocumentSize(binding.tvDocumentSize, recycleBinBean.getSize());
                    // A non-empty meeting file type decides the icon; otherwise the icon is chosen
                    // from the file name.
                    if (!StringUtils.isEmpty(recycleBinBean.getMeetingFileType())) {
                        showDocumentName(binding.ivHomeDocumentIcon, recycleBinBean.getMeetingFileType());
                    } else {
                        showUserFileIcon(binding.ivHomeDocumentIcon, recycleBinBean.getName());
                    }
                }
                //设置时间
                binding.tvHomeDocumentTime.setText(DateUtils.dateToString(DateUtils.longToDate(recycleBinBean.getRemoveTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                //设置权限显示
                showDocumentLimit(binding.tvDocumentLimit, recycleBinBean.getAuditFsItemDetail());
            }
            // Click wiring runs even when the item is null, so the row, the select icon and the
            // more button are each handed to the inherited setOnClickListener with this position.
            setOnClickListener(itemView, position);
            setOnClickListener(binding.ivSelect, position);
            setOnClickListener(binding.ivHomeDocumentMore, position);
        }
    }
}
