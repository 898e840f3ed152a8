/*
 * Binds the activity_document_complaint layout: a RelativeLayout holding a BounceScrollView, an
 * EditText, an included title bar and six text views. bind checks all nine children in declaration
 * order and wraps the title include in its own binding. It throws with the resource name of the
 * first ID it cannot find. Once bind returns, every view is available as a non-null final field.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.BounceScrollView;

public final class ActivityDocumentComplaintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BounceScrollView bsvLayout;

  @NonNull
  public final EditText edtAppealReason;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView tvAppealReasonCount;

  @NonNull
  public final TextView tvBanTime;

  @NonNull
  public final TextView tvBannedReason;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The arguments follow the order of the lookups in bind. Several are TextViews, so swapping two
   * of them would still compile but would bind the wrong views.
   */
  private ActivityDocumentComplaintBinding(@NonNull RelativeLayout rootView,
      @NonNull BounceScrollView bsvLayout, @NonNull EditText edtAppealReason,
      @NonNull LayoutTitleBinding layoutTitle, @NonNull TextView tvAppealReasonCount,
      @NonNull TextView tvBanTime, @NonNull TextView tvBannedReason, @NonNull TextView tvCount,
      @NonNull TextView tvDocumentName, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.bsvLayout = bsvLayout;
    this.edtAppealReason = edtAppealReason;
    this.layoutTitle = layoutTitle;
    this.tvAppealReasonCount = tvAppealReasonCount;
    this.tvBanTime = tvBanTime;
    this.tvBannedReason = tvBannedReason;
    this.tvCount = tvCount;
    this.tvDocumentName = tvDocumentName;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and attaching happens below. attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_document_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentComplaintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // Example: if tv_ban_time is missing, the scroll view, edit text, title include and
    // appeal-count view are already found. id then holds R.id.tv_ban_time, and the last four
    // lookups never run.
    missingId: {
      id = R.id.bsv_layout;
      // The cast requires the view at bsv_layout to be a BounceScrollView or a subclass. Any other
      // type throws ClassCastException.
      BounceScrollView bsvLayout = (BounceScrollView) rootView.findViewById(id);
      if (bsvLayout == null) {
        break missingId;
      }

      id = R.id.edt_appeal_reason;
      // The view at this ID must be an EditText or a subclass for the cast to succeed.
      EditText edtAppealReason = (EditText) rootView.findViewById(id);
      if (edtAppealReason == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The title is an included layout, so the view found here is passed to its own binding, not
      // stored as a plain View.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.tv_appeal_reason_count;
      TextView tvAppealReasonCount = (TextView) rootView.findViewById(id);
      if (tvAppealReasonCount == null) {
        break missingId;
      }

      id = R.id.tv_ban_time;
      TextView tvBanTime = (TextView) rootView.findViewById(id);
      if (tvBanTime == null) {
        break missingId;
      }

      id = R.id.tv_banned_reason;
      TextView tvBannedReason = (TextView) rootView.findViewById(id);
      if (tvBannedReason == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_document_name;
      TextView tvDocumentName = (TextView) rootView.findViewById(id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a RelativeLayout. Any other root type fails
      // here even though all nine children were found.
      return new ActivityDocumentComplaintBinding((RelativeLayout) rootView, bsvLayout,
          edtAppealReason, binding_layoutTitle, tvAppealReasonCount, tvBanTime, tvBannedReason,
          tvCount, tvDocumentName, tvSubmit);
    }
    // id holds the ID whose lookup returned null, and it is turned into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
