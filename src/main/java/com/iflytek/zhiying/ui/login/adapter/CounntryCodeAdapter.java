/*
 * Lists country calling codes in a RecyclerView, one row per CounntryCodeBean showing its prefix
 * and its cn text. The base adapter supplies the item list, getItem and mOnItemClickListener; rows
 * are inflated in onCreateCustomerViewHolder and filled by ViewHolder.setData on each bind, and a
 * row tap forwards the view, position and bean to the listener.
 */
package com.iflytek.zhiying.ui.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemSpinnerViewBinding;
import com.iflytek.zhiying.utils.CountryCodelUtils;

public class CounntryCodeAdapter extends AFinalRecyclerViewAdapter<CountryCodelUtils.CounntryCodeBean> {

    public CounntryCodeAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_view,viewGroup,false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        final ViewHolder viewHolder = (ViewHolder) baseRecyclerViewHolder;
        viewHolder.setData(position);
    }

    /**
     * Kept as an inner class, not static, so setData can reach the adapter's getItem and
     * mOnItemClickListener.
     */
    public class ViewHolder extends BaseRecyclerViewHolder{

        private ItemSpinnerViewBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemSpinnerViewBinding.bind(itemView);
        }

        public void setData(int position){
            final CountryCodelUtils.CounntryCodeBean item = getItem(position);
            binding.tvCountryCode.setText(item.getPrefix());
            binding.tvCountryName.setText(item.getCn());
            // Each bind replaces the row's listener with one capturing that bind's position and
            // item. The null check runs at tap time, so a listener set after binding still
            // receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position, item);
                    }
                }
            });
        }
    }
}
