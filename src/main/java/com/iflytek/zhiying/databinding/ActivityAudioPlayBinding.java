/*
 * Binds the audio playback screen: five buttons, a circular progress view, a custom seek bar, a
 * back icon and three text views, all under a RelativeLayout root. inflate builds the tree and
 * bind looks up each child by id, throwing with the first missing id's name. rltRoot is not
 * searched for: bind reuses the root itself, so rltRoot and getRoot() return the same object.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CircleProgressView;
import com.iflytek.zhiying.widget.CustomColorSeekBar;

public final class ActivityAudioPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenPley;

  @NonNull
  public final Button btnPlayDownload;

  @NonNull
  public final Button btnPlayFastForward;

  @NonNull
  public final Button btnPlayFastRewind;

  @NonNull
  public final Button btnPlayMultiple;

  @NonNull
  public final CircleProgressView cpvProgressView;

  @NonNull
  public final CustomColorSeekBar cskSeekbar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as rootView, so changes made through rltRoot affect the whole screen's root.
   */
  @NonNull
  public final RelativeLayout rltRoot;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private so only bind, after checking every view, can create a binding; argument order must
   * match the call in bind.
   */
  private ActivityAudioPlayBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOpenPley,
      @NonNull Button btnPlayDownload, @NonNull Button btnPlayFastForward,
      @NonNull Button btnPlayFastRewind, @NonNull Button btnPlayMultiple,
      @NonNull CircleProgressView cpvProgressView, @NonNull CustomColorSeekBar cskSeekbar,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rltRoot, @NonNull TextView tvPlayTime,
      @NonNull TextView tvTitleName, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.btnOpenPley = btnOpenPley;
    this.btnPlayDownload = btnPlayDownload;
    this.btnPlayFastForward = btnPlayFastForward;
    this.btnPlayFastRewind = btnPlayFastRewind;
    this.btnPlayMultiple = btnPlayMultiple;
    this.cpvProgressView = cpvProgressView;
    this.cskSeekbar = cskSeekbar;
    this.ivBack = ivBack;
    this.rltRoot = rltRoot;
    this.tvPlayTime = tvPlayTime;
    this.tvTitleName = tvTitleName;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout_ attributes unapplied until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView below does so only when asked, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // Every lookup sets id first, so a break exits with id naming the view that was missing.
    missingId: {
      id = R.id.btn_open_pley;
      Button btnOpenPley = (Button) rootView.findViewById(id);
      if (btnOpenPley == null) {
        break missingId;
      }

      id = R.id.btn_play_download;
      Button btnPlayDownload = (Button) rootView.findViewById(id);
      if (btnPlayDownload == null) {
        break missingId;
      }

      id = R.id.btn_play_fast_forward;
      Button btnPlayFastForward = (Button) rootView.findViewById(id);
      if (btnPlayFastForward == null) {
        break missingId;
      }

      id = R.id.btn_play_fast_rewind;
      Button btnPlayFastRewind = (Button) rootView.findViewById(id);
      if (btnPlayFastRewind == null) {
        break missingId;
      }

      id = R.id.btn_play_multiple;
      Button btnPlayMultiple = (Button) rootView.findViewById(id);
      if (btnPlayMultiple == null) {
        break missingId;
      }

      id = R.id.cpv_progress_view;
      CircleProgressView cpvProgressView = (CircleProgressView) rootView.findViewById(id);
      if (cpvProgressView == null) {
        break missingId;
      }

      id = R.id.csk_seekbar;
      // The layout must declare this app widget class or a subclass of it; any other type at this
      // id makes the cast throw ClassCastException.
      CustomColorSeekBar cskSeekbar = (CustomColorSeekBar) rootView.findViewById(id);
      if (cskSeekbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is the view itself; id still holds
      // R.id.iv_back here, which matters only if a later lookup breaks and overwrites it.
      RelativeLayout rltRoot = (RelativeLayout) rootView;

      id = R.id.tv_play_time;
      TextView tvPlayTime = (TextView) rootView.findViewById(id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = (TextView) rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // rootView is cast again for the root field, which yields the same instance as rltRoot.
      return new ActivityAudioPlayBinding((RelativeLayout) rootView, btnOpenPley, btnPlayDownload,
          btnPlayFastForward, btnPlayFastRewind, btnPlayMultiple, cpvProgressView, cskSeekbar,
          ivBack, rltRoot, tvPlayTime, tvTitleName, tvTotalTime);
    }
    // The name has the form package:id/tv_total_time and identifies the XML id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
