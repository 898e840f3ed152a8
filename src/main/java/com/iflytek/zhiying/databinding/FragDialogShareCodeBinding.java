/*
 * Binds the frag_dialog_share_code layout to typed fields holding an image view, a linear layout
 * and two text views beneath a RelativeLayout root. inflate builds the tree, then bind resolves
 * each child by id in a fixed order. It either constructs the binding or throws a
 * NullPointerException naming the first child it could not find. The instance only exposes these
 * references, and getRoot returns the same root that was passed to bind.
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

public final class FragDialogShareCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShareCode;

  @NonNull
  public final LinearLayout lltCode;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvMsg;

  private FragDialogShareCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShareCode, @NonNull LinearLayout lltCode,
      @NonNull TextView tvDocumentName, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivShareCode = ivShareCode;
    this.lltCode = lltCode;
    this.tvDocumentName = tvDocumentName;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogShareCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogShareCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because addView below does that; so parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.frag_dialog_share_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogShareCodeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each step stores its id before the lookup and breaks on null, so checking stops at the first
    // missing child. With iv_share_code and llt_code present but tv_document_name missing, id ends
    // up as tv_document_name and tv_msg is never searched.
    missingId: {
      id = R.id.iv_share_code;
      ImageView ivShareCode = rootView.findViewById(id);
      if (ivShareCode == null) {
        break missingId;
      }

      id = R.id.llt_code;
      LinearLayout lltCode = rootView.findViewById(id);
      if (lltCode == null) {
        break missingId;
      }

      id = R.id.tv_document_name;
      TextView tvDocumentName = rootView.findViewById(id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type makes this throw
      // ClassCastException instead of returning.
      return new FragDialogShareCodeBinding((RelativeLayout) rootView, ivShareCode, lltCode,
          tvDocumentName, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
