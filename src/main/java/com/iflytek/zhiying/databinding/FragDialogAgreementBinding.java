/*
 * Binds the frag_dialog_agreement layout: a LinearLayout root with title, message, cancel and
 * agree-and-continue text views and a bottom LinearLayout. inflate creates the tree and delegates
 * to bind. bind resolves the five children in order and either builds the holder or throws
 * NullPointerException with the first missing view's resource name.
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

public final class FragDialogAgreementBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById searches the whole subtree under the root, so bind works whether or not the text
   * views sit inside this container.
   */
  @NonNull
  public final LinearLayout lltBtm;

  @NonNull
  public final TextView tvAgreeAndContinue;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private FragDialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lltBtm,
      @NonNull TextView tvAgreeAndContinue, @NonNull TextView tvCancel, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lltBtm = lltBtm;
    this.tvAgreeAndContinue = tvAgreeAndContinue;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; parent, when given, only shapes the layout
    // params.
    View root = inflater.inflate(R.layout.frag_dialog_agreement, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogAgreementBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The first lookup returning null exits this block with id still naming that view. For
    // example, a missing tv_cancel stops the search after llt_btm and tv_agree_and_continue are
    // found.
    missingId: {
      id = R.id.llt_btm;
      LinearLayout lltBtm = rootView.findViewById(id);
      if (lltBtm == null) {
        break missingId;
      }

      id = R.id.tv_agree_and_continue;
      TextView tvAgreeAndContinue = rootView.findViewById(id);
      if (tvAgreeAndContinue == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once every lookup found a view; the cast fails if the root is not a
      // LinearLayout.
      return new FragDialogAgreementBinding((LinearLayout) rootView, lltBtm, tvAgreeAndContinue,
          tvCancel, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
