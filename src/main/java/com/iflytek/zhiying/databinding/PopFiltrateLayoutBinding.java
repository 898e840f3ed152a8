/*
 * Holds typed references to the eight TextViews of the pop_filtrate_layout popup: four content
 * types (all, file, picture, voice), two time orders, and cancel and confirm. Both inflate
 * overloads inflate the layout and delegate to bind, which looks up every child of the root by id.
 * bind either returns a fully populated binding whose fields cannot be reassigned, or throws
 * naming the missing view. The root must be a LinearLayout. FiltratePop inflates the same layout
 * and binds it through field annotations, so these ids are shared with that class.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class PopFiltrateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFiltrateCancel;

  @NonNull
  public final TextView tvFiltrateConfirm;

  @NonNull
  public final TextView tvFiltrateTimeFar;

  @NonNull
  public final TextView tvFiltrateTimeNear;

  @NonNull
  public final TextView tvFiltrateTypeAll;

  @NonNull
  public final TextView tvFiltrateTypeFile;

  @NonNull
  public final TextView tvFiltrateTypePicture;

  @NonNull
  public final TextView tvFiltrateTypeVoice;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private PopFiltrateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFiltrateCancel, @NonNull TextView tvFiltrateConfirm,
      @NonNull TextView tvFiltrateTimeFar, @NonNull TextView tvFiltrateTimeNear,
      @NonNull TextView tvFiltrateTypeAll, @NonNull TextView tvFiltrateTypeFile,
      @NonNull TextView tvFiltrateTypePicture, @NonNull TextView tvFiltrateTypeVoice) {
    this.rootView = rootView;
    this.tvFiltrateCancel = tvFiltrateCancel;
    this.tvFiltrateConfirm = tvFiltrateConfirm;
    this.tvFiltrateTimeFar = tvFiltrateTimeFar;
    this.tvFiltrateTimeNear = tvFiltrateTimeNear;
    this.tvFiltrateTypeAll = tvFiltrateTypeAll;
    this.tvFiltrateTypeFile = tvFiltrateTypeFile;
    this.tvFiltrateTypePicture = tvFiltrateTypePicture;
    this.tvFiltrateTypeVoice = tvFiltrateTypeVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static PopFiltrateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFiltrateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the returned root the layout's own
    // LinearLayout, which bind then casts. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.pop_filtrate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFiltrateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Children are checked in a fixed order, and the labelled block is left at the first null with
    // id still set to that child's id. For example, if tv_filtrate_time_far is absent, cancel and
    // confirm have already been found, the lookup stops there, and the exception reports
    // tv_filtrate_time_far.
    missingId: {
      id = R.id.tv_filtrate_cancel;
      TextView tvFiltrateCancel = rootView.findViewById(id);
      if (tvFiltrateCancel == null) {
        break missingId;
      }

      id = R.id.tv_filtrate_confirm;
      TextView tvFiltrateConfirm = rootView.findViewById(id);
      if (tvFiltrateConfirm == null) {
        break missingId;
      }

      id = R.id.tv_filtrate_time_far;
      TextView tvFiltrateTimeFar = rootView.findViewById(id);
      if (tvFiltrateTimeFar == null) {
        break missingId;
      }

      id = R.id.tv_filtrate_time_near;
      TextView tvFiltrateTimeNear = rootView.findViewById(id);
      if (tvFiltrateTimeNear == null) {
        break missingId;
      }

      id = R.id.tv_filtrate_type_all;
      TextView tvFiltrateTypeAll = rootView.findViewById(id);
      if (tvFiltrateTypeAll == null) {
        break missingId;
      }

      id = R.id.tv_filtrate_type_file;
      TextView tvFiltrateTypeFile = rootView.findViewById(id);
      if (tvFiltrateTypeFile == null) {
        break missingId;
      }

      id = R.id.tv_filtrate_type_picture;
      TextView tvFiltrateTypePicture = rootView.findViewById(id);
      if (tvFiltrateTypePicture == null) {
        break missingId;
      }

      id = R.id.tv_filtrate_type_voice;
      TextView tvFiltrateTypeVoice = rootView.findViewById(id);
      if (tvFiltrateTypeVoice == null) {
        break missingId;
      }

      return new PopFiltrateLayoutBinding((LinearLayout) rootView, tvFiltrateCancel,
          tvFiltrateConfirm, tvFiltrateTimeFar, tvFiltrateTimeNear, tvFiltrateTypeAll,
          tvFiltrateTypeFile, tvFiltrateTypePicture, tvFiltrateTypeVoice);
    }
    // getResourceName turns the int id back into its package:type/name string for the message;
    // this runs only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
