/*
 * Binds the item_message_notication layout: a RelativeLayout root with a CircleImageView, a
 * TableLayout, four TextViews and a plain View. inflate creates the row, optionally attaches it,
 * and passes it to bind. bind resolves the seven children by id in a fixed order. It constructs
 * the binding only when all are present; otherwise it throws, naming the first missing id.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CircleImageView;

/**
 * 消息通知
 **/
public final class ItemMessageNoticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 头像
   **/
  @NonNull
  public final CircleImageView civHeader;

  /**
   * Resolved from R.id.tlt_layout; findViewById returns the first match in a depth-first walk from
   * the root, so only one view with that id is captured.
   */
  @NonNull
  public final TableLayout tltLayout;

  /**
   * 消息内容
   **/
  @NonNull
  public final TextView tvMessageContent;

  /**
   * 消息时间
   **/
  @NonNull
  public final TextView tvMessageTime;

  /**
   * Required like the other children: bind throws if the layout has no R.id.tv_user_msg.
   */
  @NonNull
  public final TextView tvUserMsg;

  /**
   * 用户名称
   **/
  @NonNull
  public final TextView tvUserName;

  /**
   * 小红点
   **/
  @NonNull
  public final View viewRed;

  /**
   * Private and unchecked; all null checks happen in bind, which is the only caller.
   */
  private ItemMessageNoticationBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civHeader, @NonNull TableLayout tltLayout,
      @NonNull TextView tvMessageContent, @NonNull TextView tvMessageTime,
      @NonNull TextView tvUserMsg, @NonNull TextView tvUserName, @NonNull View viewRed) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.tltLayout = tltLayout;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.tvUserMsg = tvUserMsg;
    this.tvUserName = tvUserName;
    this.viewRed = viewRed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNoticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNoticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does it when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_message_notication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNoticationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so breaking from this block leaves the failing id; the checks
    // run header, table, content, time, user msg, user name, red view, and the earliest missing
    // one is reported.
    missingId: {
      id = R.id.civ_header;
      CircleImageView civHeader = rootView.findViewById(id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.tlt_layout;
      TableLayout tltLayout = rootView.findViewById(id);
      if (tltLayout == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = rootView.findViewById(id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = rootView.findViewById(id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_user_msg;
      TextView tvUserMsg = rootView.findViewById(id);
      if (tvUserMsg == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class carrying this id satisfies the check.
      id = R.id.view_red;
      View viewRed = rootView.findViewById(id);
      if (viewRed == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemMessageNoticationBinding((RelativeLayout) rootView, civHeader, tltLayout,
          tvMessageContent, tvMessageTime, tvUserMsg, tvUserName, viewRed);
    }
    // Translates the stored numeric id into its resource name so that the NullPointerException
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
