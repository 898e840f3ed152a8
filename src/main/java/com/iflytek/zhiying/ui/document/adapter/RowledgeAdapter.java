/*
 * RecyclerView adapter that renders each TextAttributeToolbarBean as a single text row. The entry
 * whose isClick is true is marked through view selection and color. Clicks go through the base
 * adapter's setOnClickListener, which is called again on every bind with the current position.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemTextAttributeToolbarBinding;
import com.iflytek.zhiying.ui.document.bean.TextAttributeToolbarBean;

/**
 * 编辑工具栏：行距（点击交给 mOnItemClickListener）
 */
public class RowledgeAdapter extends AFinalRecyclerViewAdapter<TextAttributeToolbarBean> {

    public RowledgeAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_text_attribute_toolbar, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        private ItemTextAttributeToolbarBinding binding;

        public ViewHolder(View view) {
            super(view);
            // The binding is created once per holder and reused each time the recycled view is
            // bound again.
            binding = ItemTextAttributeToolbarBinding.bind(view);
        }

        public void setData(final int position) {
            // A null item leaves the row untouched, keeping the text, color and listener from an
            // earlier bind of this recycled view.
            TextAttributeToolbarBean data = getItem(position);
            if (data == null) {
                return;
            }
            binding.tvTitle.setText(data.getTextAttribute());
            binding.tvTitle.setSelected(data.isClick());
            // isClick drives both selected state and color, so they always agree: true gives
            // color_175DFF, false gives color_4E5969.
            binding.tvTitle.setTextColor(mActivity.getResources().getColor(data.isClick() ? R.color.color_175DFF : R.color.color_4E5969));
            // Passes the position of this bind, so a recycled row reports its current position.
            setOnClickListener(itemView, position);
        }
    }
}
