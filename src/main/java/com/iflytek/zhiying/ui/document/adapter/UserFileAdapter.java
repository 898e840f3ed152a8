/*
 * Binds a user's personal space files to rows showing name, suffix icon, modification time, size,
 * new marker and collection state. When isShowView is on, the last list entry is not drawn; it is
 * kept as a hidden 120 dp row, while every other row is 70 dp. Row, collect and more taps go to
 * the base click handling with the position.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemUserFileBinding;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.DensityUtil;

/**
 * 个人空间
 */
public class UserFileAdapter extends AFinalRecyclerViewAdapter<DocumentBean> {
    /**
     * Read on each bind, so toggling it takes effect on the last row only after that row is bound
     * again.
     */
    private boolean isShowView = false;

    public UserFileAdapter(Activity ctx) {
        super(ctx);
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_user_file, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private ItemUserFileBinding binding;

        public ViewHolder(View view) {
            super(view);
            // The collect button is hidden once when the holder is built; setData changes only its
            // image, not its visibility.
            binding = ItemUserFileBinding.bind(view);
            //隐藏收藏
            binding.ivDocumentCollect.setVisibility(View.GONE);
        }

        public void setData(int position) {
            // 开启时最后一项作为隐藏的占位项
            if (isShowView && position >= getList().size() - 1) {
                // Example: with five entries and isShowView on, position 4 becomes the hidden
                // placeholder and positions 0 to 3 bind normally. With one entry, position 0
                // itself is the placeholder.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // dip2px converts the density-independent size into pixels for the current screen.
                layoutParams.height = DensityUtil.dip2px(mContext, 120);
                itemView.setLayoutParams(layoutParams);
                itemView.setVisibility(View.GONE);
            } else {
                // Both branches set height and visibility, because a recycled row may come from
                // the placeholder position and would otherwise stay hidden at 120 dp.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext, 70);
                itemView.setLayoutParams(layoutParams);
                itemView.setVisibility(View.VISIBLE);
                // The modify time is turned into a Date and back into a string with the same
                // pattern, which gives a full date and time text.
                DocumentBean data = getItem(position);
                //显示时间
                binding.tvHomeDocumentTime.setText(DateUtils.dateToString(DateUtils.longToDate(data.getModifyTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                binding.tvHomeDocumentName.setText(data.getName());
                showDocumentIcon(binding.ivHomeDocumentIcon, data.getSuffix());
                //显示新旧
                showDocumentNewIcon(binding.ivNew, data.getPdfTransformStatus(), data.getCreateTime());
                //显示大小
                showDocumentSize(binding.tvDocumentSize, data.getSize());

                if (data.isCollection()) {
                    binding.ivDocumentCollect.setImageResource(R.mipmap.ic_document_collect_click);
                } else {
                    binding.ivDocumentCollect.setImageResource(R.mipmap.ic_document_collect);
                }
                setOnClickListener(itemView, position);
                setOnClickListener(binding.ivDocumentCollect, position);
                setOnClickListener(binding.ivHomeDocumentMore, position);
            }
        }
    }
}
