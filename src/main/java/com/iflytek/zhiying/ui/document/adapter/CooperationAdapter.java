/*
 * Lists cooperating users with each row's name and avatar, loading the head photo with the default
 * avatar as placeholder. Each row also has an action view, tvCooperationClick, that reports a tap
 * through the base adapter's mOnItemClickListener with the row's position and bean. A role string
 * can be stored through setRole.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemCooperationListBinding;
import com.iflytek.zhiying.ui.document.bean.CooperationUserInfoBean;
import com.iflytek.zhiying.utils.ImageUtils;

/**
 * 人员
 */
public class CooperationAdapter extends AFinalRecyclerViewAdapter<CooperationUserInfoBean> {

    private String mUserRole;

    public void setRole(String mRole) {
        this.mUserRole = mRole;
    }

    public CooperationAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_cooperation_list, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private ItemCooperationListBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemCooperationListBinding.bind(itemView);
            // The action view starts hidden for every new holder, and setData does not change its
            // visibility.
            binding.tvCooperationClick.setVisibility(View.GONE);
        }

        public void setData(int position) {
            // data is used without a null check, so every item in the list must be non-null.
            CooperationUserInfoBean data = getItem(position);
            binding.tvCooperationName.setText(data.getName());
            ImageUtils.getPic(data.getHeadPhotoUrl(), binding.civCooperationHeader, mActivity, R.mipmap.icon_default_avatar);
            // Captures this bind's position and bean; the listener field is read at tap time, so
            // setting it after binding still works.
            binding.tvCooperationClick.setOnClickListener(new View.OnClickListener() {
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
