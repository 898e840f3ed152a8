/*
 * Binds the frag_dialog_file_more layout: a RelativeLayout root with a cancel image, five text
 * views for cooperation list, cancel, delete, rename and share, and three plain Views. inflate
 * produces the tree and delegates to bind. bind resolves the nine children in a fixed order and
 * stores each in a public final field. If any lookup returns null, bind stops and throws
 * NullPointerException naming that view's resource. Callers therefore get either a complete holder
 * or an exception, never a partial one.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogFileMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; a root that is not a RelativeLayout makes bind fail on its cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvCooperationList;

  @NonNull
  public final TextView tvPopCancel;

  @NonNull
  public final TextView tvPopDelete;

  @NonNull
  public final TextView tvPopRename;

  @NonNull
  public final TextView tvPopShare;

  /**
   * Kept as plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View viewPopDelete;

  @NonNull
  public final View viewPopRename;

  @NonNull
  public final View viewShare;

  private FragDialogFileMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCancel,
      @NonNull TextView tvCooperationList, @NonNull TextView tvPopCancel,
      @NonNull TextView tvPopDelete, @NonNull TextView tvPopRename, @NonNull TextView tvPopShare,
      @NonNull View viewPopDelete, @NonNull View viewPopRename, @NonNull View viewShare) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvCooperationList = tvCooperationList;
    this.tvPopCancel = tvPopCancel;
    this.tvPopDelete = tvPopDelete;
    this.tvPopRename = tvPopRename;
    this.tvPopShare = tvPopShare;
    this.viewPopDelete = viewPopDelete;
    this.viewPopRename = viewPopRename;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogFileMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogFileMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false; parent only shapes layout params, and
    // attaching is done afterwards.
    View root = inflater.inflate(R.layout.frag_dialog_file_more, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogFileMoreBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id naming the missing view.
    // For example, without tv_pop_rename the first four lookups succeed, the fifth returns null,
    // and the message reports tv_pop_rename.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_cooperation_list;
      TextView tvCooperationList = rootView.findViewById(id);
      if (tvCooperationList == null) {
        break missingId;
      }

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

      id = R.id.tv_pop_rename;
      TextView tvPopRename = rootView.findViewById(id);
      if (tvPopRename == null) {
        break missingId;
      }

      id = R.id.tv_pop_share;
      TextView tvPopShare = rootView.findViewById(id);
      if (tvPopShare == null) {
        break missingId;
      }

      // These three lookups are kept as plain Views, but a null still aborts the bind.
      id = R.id.view_pop_delete;
      View viewPopDelete = rootView.findViewById(id);
      if (viewPopDelete == null) {
        break missingId;
      }

      id = R.id.view_pop_rename;
      View viewPopRename = rootView.findViewById(id);
      if (viewPopRename == null) {
        break missingId;
      }

      id = R.id.view_share;
      View viewShare = rootView.findViewById(id);
      if (viewShare == null) {
        break missingId;
      }

      // Only reached after all nine lookups found their views.
      return new FragDialogFileMoreBinding((RelativeLayout) rootView, ivCancel, tvCooperationList,
          tvPopCancel, tvPopDelete, tvPopRename, tvPopShare, viewPopDelete, viewPopRename,
          viewShare);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
