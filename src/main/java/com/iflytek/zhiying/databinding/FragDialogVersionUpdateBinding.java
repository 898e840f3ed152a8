/*
 * Binds the frag_dialog_version_update layout to a LinearLayout container and five TextViews under
 * a LinearLayout root. inflate creates the tree and passes it to bind, which resolves each child
 * by id in a fixed order. bind stops at the first absent child with a NullPointerException naming
 * it. A successful binding holds non-null, unchanging references and the root returned by getRoot.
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

public final class FragDialogVersionUpdateBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns this same instance each
   * time.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lltBtm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvInstallNew;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionMsg;

  private FragDialogVersionUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lltBtm, @NonNull TextView tvCancel, @NonNull TextView tvInstallNew,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion, @NonNull TextView tvVersionMsg) {
    this.rootView = rootView;
    this.lltBtm = lltBtm;
    this.tvCancel = tvCancel;
    this.tvInstallNew = tvInstallNew;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.tvVersionMsg = tvVersionMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so the root is built without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used for layout params and addView does the
    // attaching, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.frag_dialog_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogVersionUpdateBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Six lookups in field order; for example, if llt_btm and tv_cancel exist but tv_install_new
    // does not, id is left at tv_install_new and the last three are not searched.
    missingId: {
      id = R.id.llt_btm;
      LinearLayout lltBtm = rootView.findViewById(id);
      if (lltBtm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_install_new;
      TextView tvInstallNew = rootView.findViewById(id);
      if (tvInstallNew == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_msg;
      TextView tvVersionMsg = rootView.findViewById(id);
      if (tvVersionMsg == null) {
        break missingId;
      }

      return new FragDialogVersionUpdateBinding((LinearLayout) rootView, lltBtm, tvCancel,
          tvInstallNew, tvTitle, tvVersion, tvVersionMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
