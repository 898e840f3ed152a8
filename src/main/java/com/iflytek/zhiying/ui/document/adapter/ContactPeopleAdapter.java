/*
 * Lists contacts grouped by initial letter, where each ContactPeopleBean row shows its letter
 * above a nested vertical list of that group's users. Each bind creates a new
 * SearchMentionUserInfoAdapter and layout manager for the row and fills them from the bean's user
 * list. Taps on a nested user go out through OnItemContactPeopleListener, which is read only when
 * the tap happens.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemContactPeopleBinding;
import com.iflytek.zhiying.ui.document.bean.ContactPeopleBean;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;

/**
 * 人员
 */
public class ContactPeopleAdapter extends AFinalRecyclerViewAdapter<ContactPeopleBean> {

    /**
     * Receives taps on nested users; while null, those taps do nothing.
     */
    private OnItemContactPeopleListener mOnItemContactPeopleListener;

    public ContactPeopleAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_contact_people, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private ItemContactPeopleBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemContactPeopleBinding.bind(itemView);
        }

        /**
         * A null item skips all binding, so the row keeps whatever it showed before.
         */
        public void setData(int position) {
            ContactPeopleBean model = getItem(position);
            if (model != null) {
                // Group heading, taken as-is from the bean's first-letter value.
                binding.tvPinyin.setText(model.getFirstLetter());
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                binding.rlvLayout.setLayoutManager(layoutManager);
                // A new child adapter per bind keeps recycled rows from sharing nested data or
                // click handlers.
                SearchMentionUserInfoAdapter searchMentionUserInfoAdapter = new SearchMentionUserInfoAdapter(mActivity);
                binding.rlvLayout.setAdapter(searchMentionUserInfoAdapter);
                searchMentionUserInfoAdapter.refreshList(model.getUserInfoDTOList());
                searchMentionUserInfoAdapter.setOnItemClickListener(new OnItemClickListener<SearchMentionBean.UserInfoDTOListBean>() {
                    @Override
                    public void onItemClick(View view, int position, SearchMentionBean.UserInfoDTOListBean data) {
                        if (mOnItemContactPeopleListener != null) {
                            mOnItemContactPeopleListener.onItemClick(view, position, data);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position, SearchMentionBean.UserInfoDTOListBean data) {

                    }
                });
            }
        }
    }

    /**
     * Can be set at any time, because nested handlers read the field when clicked, not when bound.
     */
    public void setOnItemContactPeopleListener(OnItemContactPeopleListener onItemContactPeopleListener) {
        this.mOnItemContactPeopleListener = onItemContactPeopleListener;
    }

    /**
     * Single callback that gets the nested row's view, its index within its letter group, and the
     * user bean.
     */
    public interface OnItemContactPeopleListener {
        void onItemClick(View view, int position, SearchMentionBean.UserInfoDTOListBean data);
    }
}
