/*
 * Binds search result items into a row whose title and content views mark the current keyword,
 * with the collect and more buttons always hidden. Each bind sets the shared keyword on both views
 * and shows content only when it has non-blank text. It picks the title and icon by kind: folders
 * get a fixed default icon and meeting files get an icon from their type. Other files go through a
 * base-class helper that receives both the raw name and the HTML-stripped name. Null items are
 * skipped, including their click listeners.
 */
package com.iflytek.zhiying.ui.home.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemSearchBinding;
import com.iflytek.zhiying.ui.home.bean.SearchBean;
import com.iflytek.zhiying.utils.StringUtils;

public class SearchAdapter extends AFinalRecyclerViewAdapter<SearchBean> {
    /**
     * Shared by all rows and read at bind time, so set it before the list refreshes for a new
     * search.
     */
    private String keyword;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchAdapter(Activity ctx) {
        super(ctx);
    }

    //创建ViewHolder
    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false));
    }


    //绑定ViewHolder
    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    /**
     * 搜索列表VH
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        private ItemSearchBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemSearchBinding.bind(view);
            binding.ivDocumentCollect.setVisibility(View.GONE);
            binding.ivHomeDocumentMore.setVisibility(View.GONE);
            // Sign text colors are set once per holder because they do not vary by item.
            binding.stvContent.setSignTextColor(mActivity.getResources().getColor(R.color.color_303079FE));
            binding.stvTitleName.setSignTextColor(mActivity.getResources().getColor(R.color.color_403079FE));
        }

        public void setData(int position) {
            SearchBean item = getItem(position);
            if (item != null) {
                String fname = item.getName();
                // Html.fromHtml parses the name as HTML and toString drops the markup, leaving
                // plain text for the file branch.
                String documentName = Html.fromHtml(fname).toString();
                binding.stvTitleName.setSignText(keyword);
                binding.stvContent.setSignText(keyword);
                // Content made only of whitespace counts as empty after trim and hides the view.
                if (StringUtils.isEmpty(item.getContent()) || StringUtils.isEmpty(item.getContent().trim())) {
                    binding.stvContent.setVisibility(View.GONE);
                } else {
                    binding.stvContent.setVisibility(View.VISIBLE);
                    binding.stvContent.setText(item.getContent());
                }
                if (item.getFsType() == 1) {
                    binding.stvTitleName.setText(fname);
                    binding.ivHomeDocumentIcon.setImageResource(R.drawable.ic_document_default);//文件夹icon
                } else if (!StringUtils.isEmpty(item.getMeetingFileType())) {
                    binding.stvTitleName.setText(fname);
                    showDocumentName(binding.ivHomeDocumentIcon, item.getMeetingFileType());
                } else {
                    showSearchDeocument(binding.ivHomeDocumentIcon, binding.stvTitleName, fname, documentName);
                }
                showDocumentTime(binding.tvHomeDocumentTime, item.getCreateTime(),item.getModifyTime());
                setOnClickListener(itemView, position);
                setOnClickListener(binding.ivDocumentCollect, position);
            }
        }

    }
}
