/*
 * Binds the user's cloud-space orders into list rows showing the first commodity's name and
 * validity range, the payment time, trade number and amount. When built with select mode on, each
 * row shows a tappable selector whose click is reported to the listener with the position and the
 * toggled state. The adapter itself never changes the bean, so the listener must update
 * isOrderIfSelect and refresh the row for the tick to change.
 */
package com.iflytek.zhiying.ui.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.RvItemCloudOrderListBinding;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderListBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.StringUtils;

import java.util.Date;

/**
 * Description:  我的订单
 */
public class CloudSpaceOrderListAdapter extends AFinalRecyclerViewAdapter<CloudSpaceOrderListBean> {

    /**
     * Fixed at construction; decides on every bind whether the selection control is shown.
     */
    private boolean mIsHaveSelect = false;

    private OnItemSelectStateChangeListener mOnItemSelectStateChangeListener;

    public CloudSpaceOrderListAdapter(Activity ctx, boolean isHaveSelect, OnItemSelectStateChangeListener onItemSelectStateChangeListener) {
        super(ctx);
        this.mIsHaveSelect = isHaveSelect;
        this.mOnItemSelectStateChangeListener = onItemSelectStateChangeListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.rv_item_cloud_order_list, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private RvItemCloudOrderListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = RvItemCloudOrderListBinding.bind(view);
        }

        public void setData(int position) {
            // Each row reads only commodity index 0, so every bound order must carry a non-empty
            // commodity list.
            CloudSpaceOrderListBean orderInfoBean = getItem(position);
            if (orderInfoBean != null) {
                binding.tvName.setText(orderInfoBean.getCommodityInfos().get(0).getName());
                // An empty pay time yields a blank label instead of a parse attempt; otherwise the
                // string is parsed and reformatted with yyyy-MM-dd HH:mm.
                if (StringUtils.isEmpty(orderInfoBean.getPaytime())) {
                    binding.tvPayTime.setText("");
                } else {
                    Date date = DateUtils.stringToDate(orderInfoBean.getPaytime(), "yyyy-MM-dd HH:mm");
                    binding.tvPayTime.setText(DateUtils.dateToString(date, "yyyy-MM-dd HH:mm"));
                }
                String startTime = orderInfoBean.getCommodityInfos().get(0).getStarttime();
                String expTime = orderInfoBean.getCommodityInfos().get(0).getExpirationtime();
                // If either bound is missing the range is blank; otherwise it renders as the start
                // date, then the localized "to" text, then the expiry date, each as yyyy-MM-dd.
                if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(expTime)) {
                    binding.tvValidityTime.setText("");
                } else {
                    Date dateStart = DateUtils.stringToDate(startTime, "yyyy-MM-dd");
                    Date dateExp = DateUtils.stringToDate(expTime, "yyyy-MM-dd");
                    binding.tvValidityTime.setText(DateUtils.dateToString(dateStart, "yyyy-MM-dd") + mActivity.getResources().getString(R.string.to) + DateUtils.dateToString(dateExp, "yyyy-MM-dd"));
                }
                binding.tvOrderNum.setText(StringUtils.isEmpty(orderInfoBean.getBiztradeno()) ? "" : orderInfoBean.getBiztradeno());
                binding.tvPrice.setText(String.valueOf(orderInfoBean.getAmount()));
                if (mIsHaveSelect) {
                    binding.rlSelect.setVisibility(View.VISIBLE);
                    binding.ivSelect.setSelected(orderInfoBean.isOrderIfSelect());
                    // The listener receives the inverse of the icon's current selected state, so a
                    // ticked row reports false and an unticked one reports true.
                    binding.rlSelect.setOnClickListener(v -> mOnItemSelectStateChangeListener.setSelect(position, !binding.ivSelect.isSelected()));
                } else {
                    binding.ivSelect.setVisibility(View.GONE);
                }
                // Only the last row shows the divider: with 5 orders, position 4 gets it and
                // positions 0 to 3 hide it. Both branches set visibility so a recycled holder does
                // not keep a stale state.
                if (position == getList().size() - 1) {
                    binding.viewDivider.setVisibility(View.VISIBLE);
                } else {
                    binding.viewDivider.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Callback for selection taps; position is the adapter position the row was bound with.
     */
    public interface OnItemSelectStateChangeListener {
        void setSelect(int position, boolean isSelect);
    }

}
