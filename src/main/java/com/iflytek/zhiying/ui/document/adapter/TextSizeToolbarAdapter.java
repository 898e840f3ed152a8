/*
 * Adapter for a toolbar list of TextAttributeToolbarBean rows that shows each entry's text and
 * highlights the one whose isClick is true. Each row gets its own View.OnClickListener, which
 * forwards the clicked view, the bound position and the bean to an optional
 * OnTextSizeToolbarClickListener. The listener field is read at click time, so a listener set
 * after binding still receives clicks.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemTextSizeToolbarBinding;
import com.iflytek.zhiying.ui.document.bean.TextAttributeToolbarBean;

/**
 * 编辑工具栏：文字大小
 */
public class TextSizeToolbarAdapter extends AFinalRecyclerViewAdapter<TextAttributeToolbarBean> {

    /**
     * Stays null until the setter is called; while it is null, row clicks do nothing.
     */
    private OnTextSizeToolbarClickListener mOnTextSizeToolbarClickListener;

    public TextSizeToolbarAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_text_size_toolbar, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        private ItemTextSizeToolbarBinding binding;

        public ViewHolder(View view) {
            super(view);
            // Created once per holder and reused for every later bind of the recycled view.
            binding = ItemTextSizeToolbarBinding.bind(view);
        }

        public void setData(final int position) {
            // Declared final so the anonymous click listener can capture the bean together with
            // the position.
            final TextAttributeToolbarBean data = getItem(position);
            // A null item returns early, leaving any earlier text, color and click listener on the
            // recycled row.
            if (data == null) {
                return;
            }
            binding.tvTitle.setText(data.getTextAttribute());
            binding.tvTitle.setSelected(data.isClick());
            // The same isClick flag sets both selection and color, so a selected row always shows
            // color_175DFF and others color_4E5969.
            binding.tvTitle.setTextColor(mActivity.getResources().getColor(data.isClick() ? R.color.color_175DFF : R.color.color_4E5969));
            // Each bind installs a new listener that replaces the previous one, so clicks report
            // the latest position and bean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnTextSizeToolbarClickListener != null) {
                        mOnTextSizeToolbarClickListener.OnTextSizeToolbarClick(view, position, data);
                    }
                }
            });
        }
    }

    public void setOnTextSizeToolbarClickListener(OnTextSizeToolbarClickListener onTextSizeToolbarClickListener) {
        mOnTextSizeToolbarClickListener = onTextSizeToolbarClickListener;
    }

    /**
     * Receives the clicked row view, the position captured at bind time and the bean shown in that
     * row.
     */
    public interface OnTextSizeToolbarClickListener {
        void OnTextSizeToolbarClick(View view, int position, TextAttributeToolbarBean item);
    }
}
