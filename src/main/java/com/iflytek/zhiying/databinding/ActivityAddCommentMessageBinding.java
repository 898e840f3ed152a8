/*
 * Binds the add-comment-message layout: a search EditText with a clear icon, a tab strip from the
 * XTabLayout library, a ViewPager and a cancel text, all under a LinearLayout root. inflate passes
 * the tree to bind, which returns a fully set binding or throws on the first missing id.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.R;

public final class ActivityAddCommentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivClear;

  /**
   * Despite its prefix this field holds a ViewPager, and bind casts to that type, so changing the
   * widget in the layout means changing this type too.
   */
  @NonNull
  public final ViewPager nsvLayout;

  @NonNull
  public final XTabLayout tbLayout;

  @NonNull
  public final TextView tvCancel;

  private ActivityAddCommentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtSearch, @NonNull ImageView ivClear, @NonNull ViewPager nsvLayout,
      @NonNull XTabLayout tbLayout, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
    this.nsvLayout = nsvLayout;
    this.tbLayout = tbLayout;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCommentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout_ attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCommentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_comment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCommentMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // Each lookup first stores its id, so breaking out leaves id naming the missing view.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = (EditText) rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.nsv_layout;
      ViewPager nsvLayout = (ViewPager) rootView.findViewById(id);
      if (nsvLayout == null) {
        break missingId;
      }

      id = R.id.tb_layout;
      XTabLayout tbLayout = (XTabLayout) rootView.findViewById(id);
      if (tbLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // ClassCastException here means the layout's root is not a LinearLayout.
      return new ActivityAddCommentMessageBinding((LinearLayout) rootView, edtSearch, ivClear,
          nsvLayout, tbLayout, tvCancel);
    }
    // getResourceName yields a name such as package:id/iv_clear for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
