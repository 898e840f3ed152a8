/*
 * Binds the message-notification layout, a LinearLayout root with a BadgeView, back and
 * clear-message icons, an XTabLayout, a NoScrollViewPager and a RelativeLayout container. inflate
 * delegates to bind. bind looks up the six ids in a fixed order and builds the instance only when
 * all are found, otherwise it throws a NullPointerException naming the first missing one. Unlike
 * several sibling bindings, it has no included sub-layout, so every field is a plain view.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.BadgeView;
import com.iflytek.zhiying.widget.NoScrollViewPager;

public final class ActivityMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Read from bv_layout by findViewById and cast to BadgeView, so the XML element with that id
   * must be a BadgeView or a subclass.
   */
  @NonNull
  public final BadgeView bvLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearMessage;

  @NonNull
  public final NoScrollViewPager nsvpLayout;

  @NonNull
  public final RelativeLayout rltLayout;

  @NonNull
  public final XTabLayout tbLayout;

  private ActivityMessageNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull BadgeView bvLayout, @NonNull ImageView ivBack, @NonNull ImageView ivClearMessage,
      @NonNull NoScrollViewPager nsvpLayout, @NonNull RelativeLayout rltLayout,
      @NonNull XTabLayout tbLayout) {
    this.rootView = rootView;
    this.bvLayout = bvLayout;
    this.ivBack = ivBack;
    this.ivClearMessage = ivClearMessage;
    this.nsvpLayout = nsvpLayout;
    this.rltLayout = rltLayout;
    this.tbLayout = tbLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that addView below is the only attach step; passing true for
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups decides which id is reported: bv_layout first, tb_layout last. Example:
      // with both iv_back and tb_layout missing, the message names iv_back.
      id = R.id.bv_layout;
      BadgeView bvLayout = (BadgeView) rootView.findViewById(id);
      if (bvLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear_message;
      ImageView ivClearMessage = (ImageView) rootView.findViewById(id);
      if (ivClearMessage == null) {
        break missingId;
      }

      id = R.id.nsvp_layout;
      NoScrollViewPager nsvpLayout = (NoScrollViewPager) rootView.findViewById(id);
      if (nsvpLayout == null) {
        break missingId;
      }

      // rlt_layout is a separate child container found by id, not the root; the root is cast to
      // LinearLayout in the constructor call.
      id = R.id.rlt_layout;
      RelativeLayout rltLayout = (RelativeLayout) rootView.findViewById(id);
      if (rltLayout == null) {
        break missingId;
      }

      id = R.id.tb_layout;
      XTabLayout tbLayout = (XTabLayout) rootView.findViewById(id);
      if (tbLayout == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all six lookups pass, so a wrong root
      // type shows up as ClassCastException rather than a missing-id message.
      return new ActivityMessageNotificationBinding((LinearLayout) rootView, bvLayout, ivBack,
          ivClearMessage, nsvpLayout, rltLayout, tbLayout);
    }
    // Reached only by a break; the resource name makes the failing id readable in logs instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
