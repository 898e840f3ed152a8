/*
 * Binds document items to the home list row layout, with three flags the host sets to change how
 * rows look. Each bind fills the time, name, icon, audit limit and new marker through base-class
 * helpers. It then sends taps on the row, the more button and the collect button to the base click
 * handling, along with the row position. A folder row (fsType 1) shows the owner name in the size
 * slot. A file row picks its icon from the meeting file type, falling back to the suffix.
 */
package com.iflytek.zhiying.ui.document.adapter;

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

public class DocumentAdapter extends AFinalRecyclerViewAdapter<DocumentBean> {

    public DocumentAdapter(Activity ctx) {
        super(ctx);
    }

    /**
     * The three flags are read only while a holder is built or bound, so rows already on screen
     * keep their old look until they are bound again.
     */
    private boolean isShowSelect = false; //是否显示选择框
    private boolean isShowMore = false;
    private boolean isScan = false;

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.frag_home_item_list_item, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        private FragHomeItemListItemBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = FragHomeItemListItemBinding.bind(view);
            // Read once when the holder is created: when true, the more button is hidden on
            // holders made from then on. Holders created earlier and then recycled keep whatever
            // visibility they already had.
            if (isShowMore) {
                binding.ivHomeDocumentMore.setVisibility(View.GONE);
            }
        }

        public void setData(int position) {
            DocumentBean data = getItem(position);
            //显示时间
            showDocumentTime(binding.tvHomeDocumentTime, data.getCreateTime(), data.getModifyTime());
            // Selection mode shows a checkbox image whose state comes from the item's own select
            // flag, so changing a selection means updating the bean and rebinding the row.
            if (isShowSelect) {
                binding.ivSelect.setVisibility(View.VISIBLE);
                if (data.isSelect()) {
                    binding.ivSelect.setImageResource(R.mipmap.ic_select_click);
                } else {
                    binding.ivSelect.setImageResource(R.mipmap.ic_select);
                }
            } else {
                binding.ivSelect.setVisibility(View.GONE);
            }
            //收藏隐藏
            binding.ivDocumentCollect.setVisibility(View.GONE);
            binding.tvHomeDocumentName.setText(data.getName());
            //扫码隐藏更多
            if (isScan) {
                // This adapter only ever sets the more button to GONE, so once scan mode or the
                // constructor check hides it, it stays hidden on that recycled row.
                binding.ivHomeDocumentMore.setVisibility(View.GONE);
            }
            // Folder rows get their icon from the role and collaboration status. File rows do not
            // set the size text in this adapter.
            if (data.getFsType() == 1) {//文件夹
                showDocumentFolderIcon(binding.ivHomeDocumentIcon, data.getRole(), data.getCollaborativeStatus());
                binding.tvDocumentSize.setText(mActivity.getResources().getString(R.string.owner_1) + data.getOwnerName());
            } else {
                if (!StringUtils.isEmpty(data.getMeetingFileType())) {
                    showDocumentName(binding.ivHomeDocumentIcon, data.getMeetingFileType());
                } else {
                    showDocumentName(binding.ivHomeDocumentIcon, data.getSuffix());
                }
            }
            showDocumentLimit(binding.tvDocumentLimit, data.getAuditFsItemDetail());
            // The first argument is fixed at 0 here, whereas the personal space adapter passes the
            // item's PDF transform status.
            showDocumentNewIcon(binding.ivNew, 0, data.getCreateTime());
            setOnClickListener(itemView, position);
            setOnClickListener(binding.ivHomeDocumentMore, position);
            setOnClickListener(binding.ivDocumentCollect, position);
        }
    }
}
