/*
 * Holds the views of the R.layout.layout_notification layout: five ImageViews, one ProgressBar and
 * four TextViews under a LinearLayout root. Callers get an instance from either inflate overload,
 * which both end in bind, or by calling bind on a view they inflated another way. bind checks all
 * ten ids in a fixed order and stops at the first missing one, throwing a NullPointerException
 * that carries that id's resource name. Otherwise it passes every view to the private constructor,
 * so each public field is non-null.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * 状态通知栏
 */
public final class LayoutNotificationBinding implements ViewBinding {
  /**
   * Returned by getRoot; in this layout no other field refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotificationAdvance;

  @NonNull
  public final ImageView ivNotificationBack;

  @NonNull
  public final ImageView ivNotificationCancel;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final ImageView ivNotificationPlay;

  /**
   * The only ProgressBar in this layout; bind sets neither its range nor its progress.
   */
  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView tvNotificationContent;

  @NonNull
  public final TextView tvNotificationPlayTime;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvNotificationTotalTime;

  private LayoutNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNotificationAdvance, @NonNull ImageView ivNotificationBack,
      @NonNull ImageView ivNotificationCancel, @NonNull ImageView ivNotificationIcon,
      @NonNull ImageView ivNotificationPlay, @NonNull ProgressBar pbView,
      @NonNull TextView tvNotificationContent, @NonNull TextView tvNotificationPlayTime,
      @NonNull TextView tvNotificationTitle, @NonNull TextView tvNotificationTotalTime) {
    this.rootView = rootView;
    this.ivNotificationAdvance = ivNotificationAdvance;
    this.ivNotificationBack = ivNotificationBack;
    this.ivNotificationCancel = ivNotificationCancel;
    this.ivNotificationIcon = ivNotificationIcon;
    this.ivNotificationPlay = ivNotificationPlay;
    this.pbView = pbView;
    this.tvNotificationContent = tvNotificationContent;
    this.tvNotificationPlayTime = tvNotificationPlayTime;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvNotificationTotalTime = tvNotificationTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true, so inflate returns the layout
    // root that bind needs; attaching happens in the next step.
    View root = inflater.inflate(R.layout.layout_notification, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The order of these checks decides which id the error reports; for example, with
      // iv_notification_play and pb_view both absent, only iv_notification_play is named, because
      // it is checked first.
      id = R.id.iv_notification_advance;
      ImageView ivNotificationAdvance = rootView.findViewById(id);
      if (ivNotificationAdvance == null) {
        break missingId;
      }

      id = R.id.iv_notification_back;
      ImageView ivNotificationBack = rootView.findViewById(id);
      if (ivNotificationBack == null) {
        break missingId;
      }

      id = R.id.iv_notification_cancel;
      ImageView ivNotificationCancel = rootView.findViewById(id);
      if (ivNotificationCancel == null) {
        break missingId;
      }

      id = R.id.iv_notification_icon;
      ImageView ivNotificationIcon = rootView.findViewById(id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.iv_notification_play;
      ImageView ivNotificationPlay = rootView.findViewById(id);
      if (ivNotificationPlay == null) {
        break missingId;
      }

      // findViewById is generic, so a view with this id that is not a ProgressBar throws
      // ClassCastException at this assignment instead of taking the missing-id path.
      id = R.id.pb_view;
      ProgressBar pbView = rootView.findViewById(id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tv_notification_content;
      TextView tvNotificationContent = rootView.findViewById(id);
      if (tvNotificationContent == null) {
        break missingId;
      }

      id = R.id.tv_notification_play_time;
      TextView tvNotificationPlayTime = rootView.findViewById(id);
      if (tvNotificationPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = rootView.findViewById(id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tv_notification_total_time;
      TextView tvNotificationTotalTime = rootView.findViewById(id);
      if (tvNotificationTotalTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout; it runs
      // after all the lookups, so a missing id is reported first.
      return new LayoutNotificationBinding((LinearLayout) rootView, ivNotificationAdvance,
          ivNotificationBack, ivNotificationCancel, ivNotificationIcon, ivNotificationPlay, pbView,
          tvNotificationContent, tvNotificationPlayTime, tvNotificationTitle, tvNotificationTotalTime);
    }
    // Only reached through break; getResourceName converts id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
