/*
 * Binds the extract code layout: a confirm button, a code input field, two images and an included
 * title layout. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each id in a fixed order and wraps the included title view in its own LayoutTitleBinding before
 * building this binding around the root cast to LinearLayout. The first id it cannot find is named
 * in a NullPointerException.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityExtractCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText edtExtractCode;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivExtractCode;

  /**
   * Holds a nested binding, not a raw view, so the title's child views are reached through this
   * object.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  private ActivityExtractCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText edtExtractCode, @NonNull ImageView ivClear,
      @NonNull ImageView ivExtractCode, @NonNull LayoutTitleBinding layoutTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.edtExtractCode = edtExtractCode;
    this.ivClear = ivClear;
    this.ivExtractCode = ivExtractCode;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtractCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the inflated root rather than the parent; any add is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_extract_code, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractCodeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edt_extract_code;
      EditText edtExtractCode = rootView.findViewById(id);
      if (edtExtractCode == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_extract_code;
      ImageView ivExtractCode = rootView.findViewById(id);
      if (ivExtractCode == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // Read as a plain View, since the included layout's top element is typed by the nested
      // binding and not here.
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Runs only once layout_title has been found, so LayoutTitleBinding.bind is never handed
      // null; it comes last, after every other lookup has passed.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      // The LinearLayout cast comes after all lookups, so a missing id is reported before a wrong
      // root class.
      return new ActivityExtractCodeBinding((LinearLayout) rootView, btnConfirm, edtExtractCode,
          ivClear, ivExtractCode, binding_layoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
