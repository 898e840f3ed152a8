/*
 * Binds the layout_comile_audio_play_copy layout: a LinearLayout root holding five buttons, a
 * CustomColorSeekBar and three text views, each kept as a public final field. inflate builds the
 * view tree and passes it to bind, which resolves the nine children in a fixed order and
 * constructs the binding only after every lookup succeeds. LayoutCompileWebviewBinding also calls
 * this bind on one of its child views, so this class's exception can surface while that outer
 * binding is being built.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CustomColorSeekBar;

public final class LayoutComileAudioPlayCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenPleyCopy;

  @NonNull
  public final Button btnPlayDownloadCopy;

  @NonNull
  public final Button btnPlayFastForwardCopy;

  @NonNull
  public final Button btnPlayFastRewindCopy;

  @NonNull
  public final Button btnPlayMultipleCopy;

  /**
   * Typed as the app's CustomColorSeekBar, so the view with this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CustomColorSeekBar cskSeekbarCopy;

  @NonNull
  public final TextView tvFileNameCopy;

  @NonNull
  public final TextView tvPlayTimeCopy;

  @NonNull
  public final TextView tvTotalTimeCopy;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private LayoutComileAudioPlayCopyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOpenPleyCopy, @NonNull Button btnPlayDownloadCopy,
      @NonNull Button btnPlayFastForwardCopy, @NonNull Button btnPlayFastRewindCopy,
      @NonNull Button btnPlayMultipleCopy, @NonNull CustomColorSeekBar cskSeekbarCopy,
      @NonNull TextView tvFileNameCopy, @NonNull TextView tvPlayTimeCopy,
      @NonNull TextView tvTotalTimeCopy) {
    this.rootView = rootView;
    this.btnOpenPleyCopy = btnOpenPleyCopy;
    this.btnPlayDownloadCopy = btnPlayDownloadCopy;
    this.btnPlayFastForwardCopy = btnPlayFastForwardCopy;
    this.btnPlayFastRewindCopy = btnPlayFastRewindCopy;
    this.btnPlayMultipleCopy = btnPlayMultipleCopy;
    this.cskSeekbarCopy = cskSeekbarCopy;
    this.tvFileNameCopy = tvFileNameCopy;
    this.tvPlayTimeCopy = tvPlayTimeCopy;
    this.tvTotalTimeCopy = tvTotalTimeCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComileAudioPlayCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComileAudioPlayCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when requested; the view is added to parent afterwards, so
    // bind always receives the inflated root. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_comile_audio_play_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComileAudioPlayCopyBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure, so only the earliest missing id
      // is reported; if both btn_open_pley_copy and tv_total_time_copy are absent, the message
      // names btn_open_pley_copy.
      id = R.id.btn_open_pley_copy;
      Button btnOpenPleyCopy = rootView.findViewById(id);
      if (btnOpenPleyCopy == null) {
        break missingId;
      }

      id = R.id.btn_play_download_copy;
      Button btnPlayDownloadCopy = rootView.findViewById(id);
      if (btnPlayDownloadCopy == null) {
        break missingId;
      }

      id = R.id.btn_play_fast_forward_copy;
      Button btnPlayFastForwardCopy = rootView.findViewById(id);
      if (btnPlayFastForwardCopy == null) {
        break missingId;
      }

      id = R.id.btn_play_fast_rewind_copy;
      Button btnPlayFastRewindCopy = rootView.findViewById(id);
      if (btnPlayFastRewindCopy == null) {
        break missingId;
      }

      id = R.id.btn_play_multiple_copy;
      Button btnPlayMultipleCopy = rootView.findViewById(id);
      if (btnPlayMultipleCopy == null) {
        break missingId;
      }

      id = R.id.csk_seekbar_copy;
      CustomColorSeekBar cskSeekbarCopy = rootView.findViewById(id);
      if (cskSeekbarCopy == null) {
        break missingId;
      }

      id = R.id.tv_file_name_copy;
      TextView tvFileNameCopy = rootView.findViewById(id);
      if (tvFileNameCopy == null) {
        break missingId;
      }

      id = R.id.tv_play_time_copy;
      TextView tvPlayTimeCopy = rootView.findViewById(id);
      if (tvPlayTimeCopy == null) {
        break missingId;
      }

      id = R.id.tv_total_time_copy;
      TextView tvTotalTimeCopy = rootView.findViewById(id);
      if (tvTotalTimeCopy == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout; binding any other view
      // type throws ClassCastException here.
      return new LayoutComileAudioPlayCopyBinding((LinearLayout) rootView, btnOpenPleyCopy,
          btnPlayDownloadCopy, btnPlayFastForwardCopy, btnPlayFastRewindCopy, btnPlayMultipleCopy,
          cskSeekbarCopy, tvFileNameCopy, tvPlayTimeCopy, tvTotalTimeCopy);
    }
    // getResourceName supplies the id's full resource name for the message; it throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
