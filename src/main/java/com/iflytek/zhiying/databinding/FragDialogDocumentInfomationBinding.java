/*
 * Binds the frag_dialog_document_infomation layout: a ConstraintLayout root with a cancel image,
 * eight text views in label and value pairs for creation, last update, word count and owner, and
 * three plain Views. Inflation passes the new tree to bind. bind looks up all twelve children in a
 * fixed order and stores them in public final fields. If any child is absent, no holder is built
 * and bind throws NullPointerException naming the first ID it failed to find.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogDocumentInfomationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvLastUpdateTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberOfWords;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvOwnerName;

  /**
   * Declared only as View, so code using this field gets View methods without further casting.
   */
  @NonNull
  public final View viewCreate;

  @NonNull
  public final View viewLastUpdate;

  @NonNull
  public final View viewOwner;

  private FragDialogDocumentInfomationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvCreate, @NonNull TextView tvCreateTime,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvLastUpdateTime,
      @NonNull TextView tvNumber, @NonNull TextView tvNumberOfWords, @NonNull TextView tvOwner,
      @NonNull TextView tvOwnerName, @NonNull View viewCreate, @NonNull View viewLastUpdate,
      @NonNull View viewOwner) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvCreate = tvCreate;
    this.tvCreateTime = tvCreateTime;
    this.tvLastUpdate = tvLastUpdate;
    this.tvLastUpdateTime = tvLastUpdateTime;
    this.tvNumber = tvNumber;
    this.tvNumberOfWords = tvNumberOfWords;
    this.tvOwner = tvOwner;
    this.tvOwnerName = tvOwnerName;
    this.viewCreate = viewCreate;
    this.viewLastUpdate = viewLastUpdate;
    this.viewOwner = viewOwner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogDocumentInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogDocumentInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, when present, only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.frag_dialog_document_infomation, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogDocumentInfomationBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each step assigns id before the lookup, so when a lookup returns null and breaks out, id
    // names exactly that view. For example, if tv_number_of_words is missing, the first six
    // lookups succeed and the message reports tv_number_of_words.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = rootView.findViewById(id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_last_update_time;
      TextView tvLastUpdateTime = rootView.findViewById(id);
      if (tvLastUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number_of_words;
      TextView tvNumberOfWords = rootView.findViewById(id);
      if (tvNumberOfWords == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = rootView.findViewById(id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView tvOwnerName = rootView.findViewById(id);
      if (tvOwnerName == null) {
        break missingId;
      }

      // The last three lookups keep the result as a plain View; a null still aborts the bind like
      // the typed ones.
      id = R.id.view_create;
      View viewCreate = rootView.findViewById(id);
      if (viewCreate == null) {
        break missingId;
      }

      id = R.id.view_last_update;
      View viewLastUpdate = rootView.findViewById(id);
      if (viewLastUpdate == null) {
        break missingId;
      }

      id = R.id.view_owner;
      View viewOwner = rootView.findViewById(id);
      if (viewOwner == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new FragDialogDocumentInfomationBinding((ConstraintLayout) rootView, ivCancel,
          tvCreate, tvCreateTime, tvLastUpdate, tvLastUpdateTime, tvNumber, tvNumberOfWords,
          tvOwner, tvOwnerName, viewCreate, viewLastUpdate, viewOwner);
    }
    // Converts the numeric ID into a resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
