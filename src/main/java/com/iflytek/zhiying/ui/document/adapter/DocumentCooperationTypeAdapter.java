/*
 * Shows a row of cooperation type labels, where the bean's click flag marks the selected one.
 * Selected labels get a drawable background with white text; the others get a transparent
 * background with grey-toned text. Taps on the label text go to the base class item click listener
 * with the bound position and bean, and the host decides how selection changes.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemDocumentCooperationTypeBinding;
import com.iflytek.zhiying.ui.document.bean.DocumentCooperationTypeBean;

public class DocumentCooperationTypeAdapter extends AFinalRecyclerViewAdapter<DocumentCooperationTypeBean> {
    public DocumentCooperationTypeAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_document_cooperation_type, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        private ItemDocumentCooperationTypeBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemDocumentCooperationTypeBinding.bind(view);
        }

        public void setData(final int position) {
            final DocumentCooperationTypeBean data = getItem(position);
            binding.tvCooperationType.setText(data.getType());
            // Both branches set the background and the text color, so a recycled label never keeps
            // the previous item's selected look.
            if (data.isClick()) {
                binding.tvCooperationType.setBackgroundResource(R.drawable.shape_175dff_12);
                binding.tvCooperationType.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                binding.tvCooperationType.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                binding.tvCooperationType.setTextColor(mActivity.getResources().getColor(R.color.color_4E5969));
            }
            // The listener sits on the label rather than the whole row, and it captures the
            // position and bean at bind time. Each bind replaces the previous listener, and the
            // null check lets the adapter run when no item listener has been set.
            binding.tvCooperationType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, data);
                    }
                }
            });
        }
    }
}
