/*
 * Binds the R.layout.layout_document_confine layout, a RelativeLayout root holding one ImageView
 * and two TextViews, so callers can update those views directly. Both inflate overloads inflate
 * the layout and pass the result to bind. bind checks the three child ids and throws, naming the
 * first one that is absent.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * 文档申诉
 */
public final class LayoutDocumentConfineBinding implements ViewBinding {
  /**
   * getRoot returns this, and rltConfine is the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivConfine;

  /**
   * Alias of the root, filled in bind by cast rather than by lookup.
   */
  @NonNull
  public final RelativeLayout rltConfine;

  @NonNull
  public final TextView tvClickAppeal;

  @NonNull
  public final TextView tvConfineMsg;

  private LayoutDocumentConfineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivConfine, @NonNull RelativeLayout rltConfine,
      @NonNull TextView tvClickAppeal, @NonNull TextView tvConfineMsg) {
    this.rootView = rootView;
    this.ivConfine = ivConfine;
    this.rltConfine = rltConfine;
    this.tvClickAppeal = tvClickAppeal;
    this.tvConfineMsg = tvConfineMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDocumentConfineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDocumentConfineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; a true attachToParent is carried out by addView below,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_document_confine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDocumentConfineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_confine;
      ImageView ivConfine = rootView.findViewById(id);
      if (ivConfine == null) {
        break missingId;
      }

      // Set between lookups by casting the root, so it can never trigger the missing-id path; a
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rltConfine = (RelativeLayout) rootView;

      id = R.id.tv_click_appeal;
      TextView tvClickAppeal = rootView.findViewById(id);
      if (tvClickAppeal == null) {
        break missingId;
      }

      id = R.id.tv_confine_msg;
      TextView tvConfineMsg = rootView.findViewById(id);
      if (tvConfineMsg == null) {
        break missingId;
      }

      return new LayoutDocumentConfineBinding((RelativeLayout) rootView, ivConfine, rltConfine,
          tvClickAppeal, tvConfineMsg);
    }
    // id still holds the last id looked up, which is the one that came back null; getResourceName
    // makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
