/*
 * Binds the folder and file entries of a directory listing to the home list row layout. Folders
 * take their icon from role and collaboration status and never show the collect button. The user
 * and minutes root folders, whose IDs come from stored preferences, also lose the more button.
 * Files show their size, and their icon depends on the meeting file type and on mType. Scan mode
 * then overrides visibility, and every row sends row, collect and more taps to the base click
 * handling with its position.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.FragHomeItemListItemBinding;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.StringUtils;

public class DocumentFileAdapter extends AFinalRecyclerViewAdapter<DocumentBean> {

    /**
     * Set through setType before binding. The value only matters for file rows that have no
     * meeting file type.
     */
    private int mType = 0;//为0时文件显示目录图标，否则按后缀显示图标

    public DocumentFileAdapter(Activity ctx) {
        super(ctx);
    }

    private boolean isScan = false;

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public void setType(int type) {
        mType = type;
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
        }

        public void setData(final int position) {

            DocumentBean data = getItem(position);
            String file = data.getName();
            String userFid = MyApplication.mPreferenceProvider.getUserFid();
            String minutesFid = MyApplication.mPreferenceProvider.getMinutesFid();
            binding.tvHomeDocumentName.setText(file);
            // Reset on every bind so that a recycled row, hidden earlier for a root folder or for
            // scan mode, shows the more button again when this item allows it.
            binding.ivHomeDocumentMore.setVisibility(View.VISIBLE);

            if (data.getFsType() == 1) {//文件夹
                // Calls equals on the item's file ID to compare it with the two stored folder IDs,
                // so folder items need a non-null file ID.
                if (data.getFileID().equals(userFid) || data.getFileID().equals(minutesFid)) {//用户目录和纪要目录不显示更多
                    binding.ivHomeDocumentMore.setVisibility(View.GONE);
                    binding.ivDocumentCollect.setVisibility(View.GONE);
                } else {
                    binding.ivDocumentCollect.setVisibility(View.GONE);//文件夹不显示收藏
                }
                showDocumentFolderIcon(binding.ivHomeDocumentIcon, data.getRole(), data.getCollaborativeStatus());

            } else {//文件
                showDocumentSize(binding.tvDocumentSize, data.getSize());
                // Example: with mType 0, a plain file with suffix "pdf" still gets the folder
                // drawable; with any other mType it gets the suffix icon. Files that do have a
                // meeting file type ignore mType and show a collect button that reflects
                // isCollection.
                if (StringUtils.isEmpty(data.getMeetingFileType())) {
                    if (mType == 0) {
                        binding.ivHomeDocumentIcon.setImageResource(R.drawable.ic_document_folder);
                    } else {
                        showDocumentIcon(binding.ivHomeDocumentIcon, data.getSuffix());
                    }
                    // For plain files, a source type of 2 hides the collect button.
                    if (data.getSourceType() == 2) {
                        binding.ivDocumentCollect.setVisibility(View.GONE);
                    }
                } else {//纪要收藏
                    showDocumentName(binding.ivHomeDocumentIcon, data.getMeetingFileType());
                    showDocumentCollect(binding.ivDocumentCollect, data.isCollection());
                }
            }
            // Placed after the type branches so that scan mode overrides every visibility chosen
            // above.
            if (isScan) {
                binding.ivHomeDocumentMore.setVisibility(View.GONE);
                binding.ivDocumentCollect.setVisibility(View.GONE);
            }
            showDocumentLimit(binding.tvDocumentLimit, data.getAuditFsItemDetail());
            showDocumentTime(binding.tvHomeDocumentTime, data.getCreateTime(), data.getModifyTime());
            setOnClickListener(itemView, position);
            setOnClickListener(binding.ivDocumentCollect, position);
            setOnClickListener(binding.ivHomeDocumentMore, position);
        }
    }
}
