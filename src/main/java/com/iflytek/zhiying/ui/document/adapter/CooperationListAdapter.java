/*
 * Binds each collaborator to a row with avatar, name and an action label, and decides from roles
 * whether that label can be tapped. The host sets the viewer's role with setRole and an invite
 * mode with setInvite before binding, because every bind reads both fields. setData first picks
 * the label text from the row's describe text, its role, or the empty-role add state. refreshData
 * then restyles the name colour, label colour, weight, trailing icon and enabled state. It works
 * from the row's role, whether the row is the signed-in user, and the viewer's role. Label taps go
 * to the inherited item click listener.
 */
package com.iflytek.zhiying.ui.document.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemCooperationListBinding;
import com.iflytek.zhiying.ui.document.bean.CooperationListBean;
import com.iflytek.zhiying.utils.ImageUtils;
import com.iflytek.zhiying.utils.StringUtils;

/**
 * Items are CooperationListBean; getItem, mActivity and mOnItemClickListener used below come from
 * the base adapter.
 */
public class CooperationListAdapter extends AFinalRecyclerViewAdapter<CooperationListBean> {

    /**
     * When true, editor and reader rows always get the clickable icon, bold weight and an enabled
     * label, whoever is viewing and whoever the row belongs to; owner and admin rows ignore it.
     */
    private boolean isInvite;

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    /**
     * Role of the person viewing the list, compared with "owner" and "admin" in refreshData to
     * decide whether other members' admin, editor and reader rows are enabled; null or any other
     * value leaves those rows disabled unless invite mode covers them.
     */
    private String mUserRole;

    public void setRole(String role) {
        mUserRole = role;
    }

    public CooperationListAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while layout params
        // still come from the parent.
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
        }

        /**
         * position and the bean are captured by the click listener below, so a click reports the
         * values from this bind.
         */
        public void setData(int position) {
            CooperationListBean data = getItem(position);
            binding.tvCooperationName.setText(data.getNickName());
            ImageUtils.getPic(data.getHeadPhotoUrl(), binding.civCooperationHeader, mActivity, R.mipmap.icon_default_avatar);
            // A non-empty describe text takes priority and skips the role text; refreshData still
            // runs afterwards and restyles the label when the row has a role.
            if (!StringUtils.isEmpty(data.getDescribe())){
                binding.tvCooperationClick.setText(data.getDescribe());
            }else if (StringUtils.isEmpty(data.getRole())){
                Drawable drawable = mActivity.getResources()
                        .getDrawable(R.drawable.ic_cooperation_clickable);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon has zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvCooperationClick.setCompoundDrawables(null, null, drawable, null);
                binding.tvCooperationClick.setText(mActivity.getResources().getString(R.string.add));
                binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                binding.tvCooperationClick.setEnabled(true);
                binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            } else {
                // Only the text, and for non-owner roles the colour, is chosen here; a role
                // outside these four sets no text, and refreshData then changes nothing for it
                // either.
                switch (data.getRole()) {
                    case "owner":
                        binding.tvCooperationClick.setText(mActivity.getResources().getString(R.string.owner));
                        break;
                    case "admin":
                        binding.tvCooperationClick.setText(mActivity.getResources().getString(R.string.manageable));
                        binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                        break;
                    case "editor":
                        binding.tvCooperationClick.setText(mActivity.getResources().getString(R.string.editable));
                        binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                        break;
                    case "reader":
                        binding.tvCooperationClick.setText(mActivity.getResources().getString(R.string.check));
                        binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                        break;
                }
            }

            /** 刷新用户身份 */
            refreshData(data.getRole(), data.getAppUserId());

            // The listener is replaced on every bind; a disabled label does not deliver taps, so
            // rows that refreshData disables never reach mOnItemClickListener.
            binding.tvCooperationClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position, data);
                    }
                }
            });
        }

        /** 刷新用户状态 */
        public void refreshData(String role,String mAppUserId) {
            // Id of the signed-in user; each branch compares it with the row's id to tell whether
            // this row is the viewer's own.
            String appUserId = MyApplication.mPreferenceProvider.getUesrId();
            // If any of the three values is empty nothing is restyled, which keeps the add styling
            // set in setData.
            if (StringUtils.isEmpty(role)
                    || StringUtils.isEmpty(mAppUserId)
                    || StringUtils.isEmpty(appUserId)){
                return;
            }
            switch (role) {
                // An owner row is never tappable: the label is set to color_30000000, normal
                // weight and disabled, and only the name colour varies, color_027AFF on the
                // viewer's own row and color_666666 otherwise.
                case "owner":
                    if (appUserId.equals(mAppUserId)) {
                        binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_027AFF));
                    } else {
                        binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                    }
                    binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_30000000));
                    binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    binding.tvCooperationClick.setEnabled(false);
                    break;
                // An admin row is enabled for the admin themself (bold, color_027AFF name) or when
                // the viewer is owner (normal weight); any other viewer gets the no-click icon and
                // a disabled label.
                case "admin":
                    if (appUserId.equals(mAppUserId)) {
                        binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_027AFF));
                        Drawable drawable2 = mActivity.getResources()
                                .getDrawable(R.drawable.ic_cooperation_clickable);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                        binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                        binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        binding.tvCooperationClick.setEnabled(true);
                    } else {
                        if ("owner".equals(mUserRole)) {
                            Drawable drawable2 = mActivity.getResources()
                                    .getDrawable(R.drawable.ic_cooperation_clickable);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                            binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                            binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            binding.tvCooperationClick.setEnabled(true);
                            binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                        }else {
                            // Any viewer role other than owner, including admin or null, falls
                            // here.
                            Drawable drawable2 = mActivity.getResources()
                                    .getDrawable(R.drawable.ic_cooperation_clickable_no);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                            binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_30000000));
                            binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            binding.tvCooperationClick.setEnabled(false);
                            binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                        }
                    }
                    break;
                // Editor and reader rows share one path, checked in order: invite mode, then the
                // viewer's own row, then the viewer's role. Example: a reader row for another
                // user, no invite mode, viewer role "admin" gives the clickable icon, bold weight
                // and an enabled label; the same row with viewer role "editor" gives
                // ic_cooperation_clickable_no, color_30000000 and a disabled label.
                case "editor":
                case "reader":
                    if (isInvite){
                        binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                        Drawable drawable2 = mActivity.getResources()
                                .getDrawable(R.drawable.ic_cooperation_clickable);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                        binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                        binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        binding.tvCooperationClick.setEnabled(true);
                    }else if (appUserId.equals(mAppUserId)) {
                        binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_027AFF));
                        Drawable drawable2 = mActivity.getResources()
                                .getDrawable(R.drawable.ic_cooperation_clickable);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                        binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                        binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        binding.tvCooperationClick.setEnabled(true);
                    } else {
                        // An owner viewer gets normal weight and an admin viewer bold weight; both
                        // leave the label enabled with the clickable icon.
                        if ("owner".equals(mUserRole)) {
                            Drawable drawable2 = mActivity.getResources()
                                    .getDrawable(R.drawable.ic_cooperation_clickable);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                            binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                            binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            binding.tvCooperationClick.setEnabled(true);
                            binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                        }else if ("admin".equals(mUserRole)){
                            Drawable drawable2 = mActivity.getResources()
                                    .getDrawable(R.drawable.ic_cooperation_clickable);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                            binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_000000));
                            binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            binding.tvCooperationClick.setEnabled(true);
                            binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                        } else{
                            // Viewers with any other role, or none, see the no-click icon and a
                            // disabled label.
                            Drawable drawable2 = mActivity.getResources()
                                    .getDrawable(R.drawable.ic_cooperation_clickable_no);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            binding.tvCooperationClick.setCompoundDrawables(null, null, drawable2, null);
                            binding.tvCooperationClick.setTextColor(mActivity.getResources().getColor(R.color.color_30000000));
                            binding.tvCooperationClick.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            binding.tvCooperationClick.setEnabled(false);
                            binding.tvCooperationName.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                        }
                    }
                    break;
            }
        }

    }

}
