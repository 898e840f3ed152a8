/*
 * Shows avatars of cooperating users in a strip where the fifth slot, position 4, becomes a "more"
 * icon instead of an avatar. Positions 0 to 3 load each user's head photo, with the default avatar
 * as the placeholder. Positions above 4 get no image set here. Every position is wired to the base
 * adapter's click handling.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemCompileHeaderBinding;
import com.iflytek.zhiying.ui.document.bean.CooperationUserInfoBean;
import com.iflytek.zhiying.utils.ImageUtils;

/**
 * 可编写人员头像列表
 */
public class CompileHeaderAdapter extends AFinalRecyclerViewAdapter<CooperationUserInfoBean> {


    public CompileHeaderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_compile_header, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private ItemCompileHeaderBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemCompileHeaderBinding.bind(itemView);
        }

        public void setData(int position) {
            CooperationUserInfoBean bean = getItem(position);
            // For a list of 6 users, positions 0–3 show photos, position 4 shows icon_more, and
            // position 5 gets no image from this method.
            if (position == 4) {
                binding.ivHeader.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_more));
            } else if (position < 4) {
                // getHeadPhotoUrl is called directly, so items at positions 0–3 must be non-null.
                ImageUtils.getPic(bean.getHeadPhotoUrl(), binding.ivHeader, mActivity, R.mipmap.icon_default_avatar);
            }
            // The click is registered for every position, including the "more" slot, so click
            // handlers can tell that slot apart by position 4.
            setOnClickListener(itemView, position);
        }
    }
}
