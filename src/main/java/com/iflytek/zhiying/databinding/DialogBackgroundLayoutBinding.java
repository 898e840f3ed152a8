/*
 * Binds the dialog_background_layout resource, a RelativeLayout holding title and tip texts, two
 * text-view buttons, divider images and their containers. inflate builds the tree and bind
 * resolves all eight views by id in a fixed order. Only a full match reaches the private
 * constructor. A missing view throws NullPointerException naming that view's id, so a half-bound
 * object never exists.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class DialogBackgroundLayoutBinding implements ViewBinding {
  /**
   * Is the root passed to bind, cast to RelativeLayout; getRoot returns this exact instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout boxButton;

  /**
   * Is declared as a TextView, so click handling goes through that type's own listener methods.
   */
  @NonNull
  public final TextView btnSelectNegative;

  @NonNull
  public final TextView btnSelectPositive;

  @NonNull
  public final LinearLayout lltBackground;

  @NonNull
  public final ImageView splitHorizontal;

  @NonNull
  public final ImageView splitVertical2;

  @NonNull
  public final TextView txtDialogTip;

  @NonNull
  public final TextView txtDialogTitle;

  private DialogBackgroundLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout boxButton, @NonNull TextView btnSelectNegative,
      @NonNull TextView btnSelectPositive, @NonNull LinearLayout lltBackground,
      @NonNull ImageView splitHorizontal, @NonNull ImageView splitVertical2,
      @NonNull TextView txtDialogTip, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.boxButton = boxButton;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
    this.lltBackground = lltBackground;
    this.splitHorizontal = splitHorizontal;
    this.splitVertical2 = splitVertical2;
    this.txtDialogTip = txtDialogTip;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, which fits a caller that passes getRoot to a dialog's content view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps LayoutInflater from attaching, while the parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_background_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of lookups decides which id is reported; with box_button present and
    // btn_selectNegative missing, the exception names btn_selectNegative even if other views are
    // absent too.
    missingId: {
      id = R.id.box_button;
      LinearLayout boxButton = rootView.findViewById(id);
      if (boxButton == null) {
        break missingId;
      }

      // Ids are matched exactly as written, so this one keeps its mixed case and must match the
      // layout's id.
      id = R.id.btn_selectNegative;
      TextView btnSelectNegative = rootView.findViewById(id);
      if (btnSelectNegative == null) {
        break missingId;
      }

      id = R.id.btn_selectPositive;
      TextView btnSelectPositive = rootView.findViewById(id);
      if (btnSelectPositive == null) {
        break missingId;
      }

      id = R.id.llt_background;
      LinearLayout lltBackground = rootView.findViewById(id);
      if (lltBackground == null) {
        break missingId;
      }

      id = R.id.split_horizontal;
      ImageView splitHorizontal = rootView.findViewById(id);
      if (splitHorizontal == null) {
        break missingId;
      }

      id = R.id.split_vertical2;
      ImageView splitVertical2 = rootView.findViewById(id);
      if (splitVertical2 == null) {
        break missingId;
      }

      id = R.id.txt_dialog_tip;
      TextView txtDialogTip = rootView.findViewById(id);
      if (txtDialogTip == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each null lookup left the block earlier.
      return new DialogBackgroundLayoutBinding((RelativeLayout) rootView, boxButton,
          btnSelectNegative, btnSelectPositive, lltBackground, splitHorizontal, splitVertical2,
          txtDialogTip, txtDialogTitle);
    }
    // Reached only after a break; getResourceName turns the stored id into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
