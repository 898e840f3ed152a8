/*
 * Binds the frag_dialog_version_download layout, rooted in a LinearLayout, to its ProgressBar and
 * percentage TextView. inflate builds the tree and bind looks up both children. bind returns the
 * binding when both exist and otherwise throws a NullPointerException that names the missing id.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogVersionDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvVersionPercentage;

  private FragDialogVersionDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvVersionPercentage) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvVersionPercentage = tvVersionPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogVersionDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogVersionDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; addView below does the attaching and
    // throws on a null parent.
    View root = inflater.inflate(R.layout.frag_dialog_version_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogVersionDownloadBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // With two lookups there are three outcomes: progress_bar missing reports progress_bar, only
    // tv_version_percentage missing reports that id, and both present returns the binding.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_version_percentage;
      TextView tvVersionPercentage = rootView.findViewById(id);
      if (tvVersionPercentage == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so another root type throws ClassCastException here.
      return new FragDialogVersionDownloadBinding((LinearLayout) rootView, progressBar,
          tvVersionPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
