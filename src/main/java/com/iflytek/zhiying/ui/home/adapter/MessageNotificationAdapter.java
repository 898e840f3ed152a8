/*
 * Binds message notification items into a row with an unread dot, avatar, sender name, time and
 * message text. The text comes from a localized template picked by msgtype: types 1 to 3 fill
 * placeholders with the file name and message fields. Type 4 instead shows a system notification
 * label, the raw message and a fixed system icon. Other msgtype values leave the content text
 * untouched. The row click listener is set even when the item is null.
 */
package com.iflytek.zhiying.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.adapter.BaseRecyclerViewHolder;
import com.iflytek.zhiying.databinding.ItemMessageNoticationBinding;
import com.iflytek.zhiying.ui.home.bean.MessageNotificationBean;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.ImageUtils;
import com.iflytek.zhiying.utils.StringUtils;

public class MessageNotificationAdapter extends AFinalRecyclerViewAdapter<MessageNotificationBean> {

    public MessageNotificationAdapter(Activity ctx) {
        super(ctx);
    }

    //创建ViewHolder
    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_notication, parent, false));
    }


    //绑定ViewHolder
    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    /**
     * 消息通知列表VH
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        private ItemMessageNoticationBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemMessageNoticationBinding.bind(view);
        }

        public void setData(int position) {
            MessageNotificationBean bean = getItem(position);
            if (bean != null) {
                // An unreadsign of 0 shows the red dot; any other value hides it.
                if (bean.getUnreadsign() == 0) {
                    binding.viewRed.setVisibility(View.VISIBLE);
                } else {
                    binding.viewRed.setVisibility(View.GONE);
                }
                ImageUtils.getPic(bean.getAvatar(), binding.civHeader, mActivity, R.mipmap.icon_default_avatar);
                if (!StringUtils.isEmpty(bean.getHostusername())) {
                    binding.tvUserName.setText(bean.getHostusername());
                }
                // The create time string is parsed to a Date and shown in MM-dd HH:mm form.
                binding.tvMessageTime.setText(DateUtils.dateToString(DateUtils.strToDate(bean.getCreateTime()), "MM-dd HH:mm"));
                if (bean.getMsgtype() == 1) {
                    // The %@ marker in the template becomes the file name and $@ becomes the
                    // comment message.
                    String str = mActivity.getResources().getString(R.string.comment_le).replace("%@", bean.getFname());
                    str = str.replace("$@", bean.getMessage());
                    binding.tvMessageContent.setText(str);
                } else if (bean.getMsgtype() == 2) {
                    String str = mActivity.getResources().getString(R.string.respond_le).replace("%@", bean.getFname());
                    // An empty reply message clears the $@ marker so it does not appear in the
                    // text; #@ then takes the message.
                    if (!StringUtils.isEmpty(bean.getReplymessage())) {
                        str = str.replace("$@", bean.getReplymessage());
                    } else {
                        str = str.replace("$@", "");
                    }
                    str = str.replace("#@", bean.getMessage());
                    binding.tvMessageContent.setText(str);
                } else if (bean.getMsgtype() == 3) {
                    String str = mActivity.getResources().getString(R.string.replayat_le).replace("%@", bean.getFname());
                    binding.tvMessageContent.setText(str);
                } else if (bean.getMsgtype() == 4) {
                    // Runs after the generic avatar and name steps, so system notifications
                    // replace the sender name and header image set above.
                    binding.tvUserName.setText(mContext.getResources().getString(R.string.system_notification));
                    binding.tvMessageContent.setText(bean.getMessage());
                    binding.civHeader.setImageResource(R.drawable.ic_system_notification);
                }
            }
            setOnClickListener(itemView, position);
        }
    }
}
