/*
 * Wraps the frag_dialog_recycle_bin view tree in typed references. Either inflate call builds the
 * tree and passes it to bind, which finds the cancel, delete and revert text views under the root.
 * It returns a binding holding them, or throws naming the first one absent. All fields are set
 * once in the constructor and never change.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogRecycleBinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPopCancel;

  @NonNull
  public final TextView tvPopDelete;

  @NonNull
  public final TextView tvPopRevert;

  private FragDialogRecycleBinBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPopCancel, @NonNull TextView tvPopDelete, @NonNull TextView tvPopRevert) {
    this.rootView = rootView;
    this.tvPopCancel = tvPopCancel;
    this.tvPopDelete = tvPopDelete;
    this.tvPopRevert = tvPopRevert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached and added by hand below, so parent only shapes the
    // layout params; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.frag_dialog_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogRecycleBinBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      id = R.id.tv_pop_cancel;
      TextView tvPopCancel = rootView.findViewById(id);
      if (tvPopCancel == null) {
        break missingId;
      }

      id = R.id.tv_pop_delete;
      TextView tvPopDelete = rootView.findViewById(id);
      if (tvPopDelete == null) {
        break missingId;
      }

      id = R.id.tv_pop_revert;
      TextView tvPopRevert = rootView.findViewById(id);
      if (tvPopRevert == null) {
        break missingId;
      }

      return new FragDialogRecycleBinBinding((RelativeLayout) rootView, tvPopCancel, tvPopDelete,
          tvPopRevert);
    }
    // Reached only by a break, so id is the lookup that failed; for example, if tv_pop_delete is
    // absent, the message names it in the package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
