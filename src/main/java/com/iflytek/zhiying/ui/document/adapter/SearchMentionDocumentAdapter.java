/*
 * Lists the documents found by a mention search. Each row shows the document name and its
 * modification time, which DateUtils formats from the raw long using the activity as context. Row
 * taps go to the base click handling with the position.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemSearchMentionBinding;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;
import com.iflytek.zhiying.utils.DateUtils;

public class SearchMentionDocumentAdapter extends AFinalRecyclerViewAdapter<SearchMentionBean.FileInfoDTOListBean> {
    public SearchMentionDocumentAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_search_mention, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        private ItemSearchMentionBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemSearchMentionBinding.bind(view);
        }

        public void setData(int position) {
            SearchMentionBean.FileInfoDTOListBean data = getItem(position);
            // A null entry leaves the recycled row's old text in place, and the row still gets its
            // click handler below, because that call sits outside this check.
            if (data != null) {
                binding.tvName.setText(data.getName());
                String modifyTime = DateUtils.longToString(mActivity, data.getModifyTime());
                binding.tvMessage.setText(modifyTime);
            }
            setOnClickListener(itemView, position);
        }
    }
}
