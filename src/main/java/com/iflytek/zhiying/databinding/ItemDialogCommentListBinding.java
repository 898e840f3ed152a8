/*
 * Binds the item_dialog_comment_list layout: a RelativeLayout root holding an avatar, two
 * ImageViews, a LinearLayout, a RecyclerView, a TableLayout and five TextViews. inflate creates
 * the row, optionally attaches it, then calls bind. bind fetches all eleven children by id in a
 * fixed order. It builds the binding only if every one is found, and otherwise throws a
 * NullPointerException naming the first absent id. Every field is final and non-null once
 * construction succeeds.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CircleImageView;

/**
 * 人员评论
 **/
public final class ItemDialogCommentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final ImageView ivCommentMore;

  @NonNull
  public final ImageView ivCommentReplys;

  /**
   * 数量回复点击
   **/
  @NonNull
  public final LinearLayout lltRespond;

  /**
   * Resolved from R.id.rlv_reply; the binding only exposes the RecyclerView and leaves its adapter
   * and layout manager to the caller.
   */
  @NonNull
  public final RecyclerView rlvReply;

  @NonNull
  public final TableLayout tltLayout;

  /**
   * 评论内容 TextView
   **/
  @NonNull
  public final TextView tvCommentMsg;

  /**
   * 评论时间 TextView
   **/
  @NonNull
  public final TextView tvCommentTime;

  /**
   * 回复人名称 TextView
   **/
  @NonNull
  public final TextView tvReplysName;

  /**
   * 回复数量 TextView
   **/
  @NonNull
  public final TextView tvRespondNum;

  /**
   * 用户名称 TextView
   **/
  @NonNull
  public final TextView tvUserName;

  private ItemDialogCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civHeader, @NonNull ImageView ivCommentMore,
      @NonNull ImageView ivCommentReplys, @NonNull LinearLayout lltRespond,
      @NonNull RecyclerView rlvReply, @NonNull TableLayout tltLayout,
      @NonNull TextView tvCommentMsg, @NonNull TextView tvCommentTime,
      @NonNull TextView tvReplysName, @NonNull TextView tvRespondNum,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.ivCommentMore = ivCommentMore;
    this.ivCommentReplys = ivCommentReplys;
    this.lltRespond = lltRespond;
    this.rlvReply = rlvReply;
    this.tltLayout = tltLayout;
    this.tvCommentMsg = tvCommentMsg;
    this.tvCommentTime = tvCommentTime;
    this.tvReplysName = tvReplysName;
    this.tvRespondNum = tvRespondNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only contributes layout parameters; the
    // following addView attaches it once, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialog_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogCommentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so a break always leaves the id that failed; with
    // eleven checks run in field order, a layout missing both civ_header and tv_user_name reports
    // civ_header.
    missingId: {
      id = R.id.civ_header;
      CircleImageView civHeader = rootView.findViewById(id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.iv_comment_more;
      ImageView ivCommentMore = rootView.findViewById(id);
      if (ivCommentMore == null) {
        break missingId;
      }

      id = R.id.iv_comment_replys;
      ImageView ivCommentReplys = rootView.findViewById(id);
      if (ivCommentReplys == null) {
        break missingId;
      }

      id = R.id.llt_respond;
      LinearLayout lltRespond = rootView.findViewById(id);
      if (lltRespond == null) {
        break missingId;
      }

      id = R.id.rlv_reply;
      RecyclerView rlvReply = rootView.findViewById(id);
      if (rlvReply == null) {
        break missingId;
      }

      id = R.id.tlt_layout;
      TableLayout tltLayout = rootView.findViewById(id);
      if (tltLayout == null) {
        break missingId;
      }

      id = R.id.tv_comment_msg;
      TextView tvCommentMsg = rootView.findViewById(id);
      if (tvCommentMsg == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = rootView.findViewById(id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_replys_name;
      TextView tvReplysName = rootView.findViewById(id);
      if (tvReplysName == null) {
        break missingId;
      }

      id = R.id.tv_respond_num;
      TextView tvRespondNum = rootView.findViewById(id);
      if (tvRespondNum == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root; each child's type is fixed by the variable
      // it is assigned to, so a view of another class under one of these ids throws
      // ClassCastException rather than the missing-view error.
      return new ItemDialogCommentListBinding((RelativeLayout) rootView, civHeader, ivCommentMore,
          ivCommentReplys, lltRespond, rlvReply, tltLayout, tvCommentMsg, tvCommentTime,
          tvReplysName, tvRespondNum, tvUserName);
    }
    // getResourceName gives the package:type/entry form of the failing id, which becomes the
    // suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
