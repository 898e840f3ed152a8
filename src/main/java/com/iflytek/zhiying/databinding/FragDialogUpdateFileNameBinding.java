/*
 * Binds the frag_dialog_update_file_name layout to seven typed child references under a
 * RelativeLayout root: an EditText, three TextViews, a LinearLayout and two plain Views. inflate
 * builds the tree and hands it to bind. bind looks each child up by id in a fixed order and either
 * constructs the binding or throws naming the first id it could not resolve. The binding keeps
 * only these references and adds no behaviour of its own.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogUpdateFileNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout boxButton;

  @NonNull
  public final TextView btnSelectNegative;

  @NonNull
  public final TextView btnSelectPositive;

  /**
   * The only editable view in the binding; reading or setting its text is left to callers.
   */
  @NonNull
  public final EditText edtDialogNewName;

  @NonNull
  public final View splitHorizontal;

  @NonNull
  public final View splitVertical2;

  @NonNull
  public final TextView tvDialogTitle;

  private FragDialogUpdateFileNameBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout boxButton, @NonNull TextView btnSelectNegative,
      @NonNull TextView btnSelectPositive, @NonNull EditText edtDialogNewName,
      @NonNull View splitHorizontal, @NonNull View splitVertical2,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.boxButton = boxButton;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
    this.edtDialogNewName = edtDialogNewName;
    this.splitHorizontal = splitHorizontal;
    this.splitVertical2 = splitVertical2;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogUpdateFileNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogUpdateFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater is never requested here; addView below does it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_dialog_update_file_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogUpdateFileNameBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // If the lookup for btn_selectPositive, say, returns null, the break leaves id equal to that
    // id and the remaining four lookups are skipped.
    missingId: {
      id = R.id.box_button;
      LinearLayout boxButton = rootView.findViewById(id);
      if (boxButton == null) {
        break missingId;
      }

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

      id = R.id.edt_dialog_new_name;
      EditText edtDialogNewName = rootView.findViewById(id);
      if (edtDialogNewName == null) {
        break missingId;
      }

      id = R.id.split_horizontal;
      View splitHorizontal = rootView.findViewById(id);
      if (splitHorizontal == null) {
        break missingId;
      }

      id = R.id.split_vertical2;
      View splitVertical2 = rootView.findViewById(id);
      if (splitVertical2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The unchecked cast means a layout whose root is not a RelativeLayout fails here with
      // ClassCastException, after all seven children were found.
      return new FragDialogUpdateFileNameBinding((RelativeLayout) rootView, boxButton,
          btnSelectNegative, btnSelectPositive, edtDialogNewName, splitHorizontal, splitVertical2,
          tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
