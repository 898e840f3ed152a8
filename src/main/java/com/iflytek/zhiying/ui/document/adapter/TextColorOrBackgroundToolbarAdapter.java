/*
 * Shows a strip of color swatches for choosing a text color or background. Each swatch is painted
 * with the bean's color value and drawn solid or not according to the bean's click flag. Taps use
 * this adapter's own listener type instead of the base click handling. They pass the view,
 * position and bean to the listener set through setOnTextColorOrBackgroundToolClickListener.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemTextColorOrBackgroundToolbarBinding;
import com.iflytek.zhiying.ui.document.bean.TextColorOrBackgroundBean;

public class TextColorOrBackgroundToolbarAdapter extends AFinalRecyclerViewAdapter<TextColorOrBackgroundBean> {

    /**
     * Stays null until the host sets it; taps are ignored while it is null.
     */
    private OnTextColorOrBackgroundToolClickListener mOnTextColorOrBackgroundToolClickListener;

    public TextColorOrBackgroundToolbarAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_text_color_or_background_toolbar, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        private ItemTextColorOrBackgroundToolbarBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemTextColorOrBackgroundToolbarBinding.bind(view);
        }

        public void setData(final int position) {
            final TextColorOrBackgroundBean data = getItem(position);
            if (data != null) {
                binding.cvColor.setBgColor(data.getColorValue());
                // The clicked swatch is drawn with setSoild(false) and every other swatch with
                // true. Selection is carried only by the bean flag, so a new choice appears only
                // after the rows are bound again.
                if (data.isClick()) {
                    binding.cvColor.setSoild(false);
                } else {
                    binding.cvColor.setSoild(true);
                }
            }
            // Set outside the null check, so a null bean still gets a listener that passes null as
            // the item. Each bind replaces the previous listener on the recycled view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnTextColorOrBackgroundToolClickListener != null) {
                       mOnTextColorOrBackgroundToolClickListener.onTextColorOrBackgroundToolClick(view, position, data);
                    }
                }
            });
        }
    }

    public void setOnTextColorOrBackgroundToolClickListener(OnTextColorOrBackgroundToolClickListener onTextColorOrBackgroundToolClickListener) {
        mOnTextColorOrBackgroundToolClickListener = onTextColorOrBackgroundToolClickListener;
    }

    public interface OnTextColorOrBackgroundToolClickListener {
        void onTextColorOrBackgroundToolClick(View view, int position, TextColorOrBackgroundBean item);
    }
}
