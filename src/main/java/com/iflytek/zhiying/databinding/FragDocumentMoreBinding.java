/*
 * Binds the frag_document_more layout, rooted in a ConstraintLayout, to thirteen typed references:
 * one ImageView, one LinearLayout, six TextViews and five plain Views. The inflate overloads
 * create the layout and route its root through bind. bind checks each id in a fixed order and
 * throws a NullPointerException naming the first one not found. The private constructor runs only
 * when all thirteen lookups succeed, and it stores them in final fields.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDocumentMoreBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout lltExport;

  @NonNull
  public final TextView tvDelFile;

  @NonNull
  public final TextView tvDocumentInformation;

  @NonNull
  public final TextView tvElseOpenFile;

  @NonNull
  public final TextView tvExportMsg;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvRename;

  /**
   * Declared as a plain View, so any widget type under this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewDocumentInformation;

  @NonNull
  public final View viewElseOpenFile;

  @NonNull
  public final View viewExport;

  @NonNull
  public final View viewHistory;

  @NonNull
  public final View viewRename;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate overloads that
   * call it.
   */
  private FragDocumentMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull LinearLayout lltExport, @NonNull TextView tvDelFile,
      @NonNull TextView tvDocumentInformation, @NonNull TextView tvElseOpenFile,
      @NonNull TextView tvExportMsg, @NonNull TextView tvHistory, @NonNull TextView tvRename,
      @NonNull View viewDocumentInformation, @NonNull View viewElseOpenFile,
      @NonNull View viewExport, @NonNull View viewHistory, @NonNull View viewRename) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.lltExport = lltExport;
    this.tvDelFile = tvDelFile;
    this.tvDocumentInformation = tvDocumentInformation;
    this.tvElseOpenFile = tvElseOpenFile;
    this.tvExportMsg = tvExportMsg;
    this.tvHistory = tvHistory;
    this.tvRename = tvRename;
    this.viewDocumentInformation = viewDocumentInformation;
    this.viewElseOpenFile = viewElseOpenFile;
    this.viewExport = viewExport;
    this.viewHistory = viewHistory;
    this.viewRename = viewRename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDocumentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters have no parent to be generated from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDocumentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The root is added to parent below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_document_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDocumentMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed check breaks out of this block to the throw, skipping all later lookups and the
    // constructor.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      // The assignment casts the found view to LinearLayout. A view of another type under
      // llt_export throws ClassCastException instead of being reported as missing.
      id = R.id.llt_export;
      LinearLayout lltExport = rootView.findViewById(id);
      if (lltExport == null) {
        break missingId;
      }

      id = R.id.tv_del_file;
      TextView tvDelFile = rootView.findViewById(id);
      if (tvDelFile == null) {
        break missingId;
      }

      id = R.id.tv_document_information;
      TextView tvDocumentInformation = rootView.findViewById(id);
      if (tvDocumentInformation == null) {
        break missingId;
      }

      id = R.id.tv_else_open_file;
      TextView tvElseOpenFile = rootView.findViewById(id);
      if (tvElseOpenFile == null) {
        break missingId;
      }

      id = R.id.tv_export_msg;
      TextView tvExportMsg = rootView.findViewById(id);
      if (tvExportMsg == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.view_document_information;
      View viewDocumentInformation = rootView.findViewById(id);
      if (viewDocumentInformation == null) {
        break missingId;
      }

      id = R.id.view_else_open_file;
      View viewElseOpenFile = rootView.findViewById(id);
      if (viewElseOpenFile == null) {
        break missingId;
      }

      id = R.id.view_export;
      View viewExport = rootView.findViewById(id);
      if (viewExport == null) {
        break missingId;
      }

      id = R.id.view_history;
      View viewHistory = rootView.findViewById(id);
      if (viewHistory == null) {
        break missingId;
      }

      id = R.id.view_rename;
      View viewRename = rootView.findViewById(id);
      if (viewRename == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed.
      return new FragDocumentMoreBinding((ConstraintLayout) rootView, ivCancel, lltExport, tvDelFile,
          tvDocumentInformation, tvElseOpenFile, tvExportMsg, tvHistory, tvRename,
          viewDocumentInformation, viewElseOpenFile, viewExport, viewHistory, viewRename);
    }
    // For example, if tv_history is the first view absent, every earlier check passed and id holds
    // R.id.tv_history, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
