/*
 * Binds the about screen's layout to typed fields. Either inflate overload builds the view tree
 * and passes it to bind, which looks up the back icon and eleven text views by id and calls the
 * private constructor. Callers therefore get either a binding with every field set or an
 * exception, never a partly filled object. The root must be a LinearLayout, and fields are final,
 * so a binding always refers to one view tree.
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
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAuthorityManagement;

  @NonNull
  public final TextView tvEntrustProcessing;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvPersonalInformationCollectionList;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvPrivacyAgreementDigest;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersionUpdate;

  @NonNull
  public final TextView tvVersionUpdateMsg;

  @NonNull
  public final TextView tvVisitTheWebsite;

  /**
   * Private so instances come only from bind, which has already checked every argument; parameter
   * order must match the call in bind.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvAuthorityManagement, @NonNull TextView tvEntrustProcessing,
      @NonNull TextView tvNewVersion, @NonNull TextView tvPersonalInformationCollectionList,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvPrivacyAgreementDigest,
      @NonNull TextView tvTitleName, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvVersionUpdate, @NonNull TextView tvVersionUpdateMsg,
      @NonNull TextView tvVisitTheWebsite) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvAuthorityManagement = tvAuthorityManagement;
    this.tvEntrustProcessing = tvEntrustProcessing;
    this.tvNewVersion = tvNewVersion;
    this.tvPersonalInformationCollectionList = tvPersonalInformationCollectionList;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvPrivacyAgreementDigest = tvPrivacyAgreementDigest;
    this.tvTitleName = tvTitleName;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersionUpdate = tvVersionUpdate;
    this.tvVersionUpdateMsg = tvVersionUpdateMsg;
    this.tvVisitTheWebsite = tvVisitTheWebsite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for, so the root's
    // layout_ attributes from XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are built for it, but attachment stays false and is
    // done by addView below; attachToParent true with a null parent fails at parent.addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and breaks out, id still
    // names that missing view; lookups run in field order, and only the first missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.iv_back;
      // The cast uses the declared widget type, so if the layout gives this id to a different kind
      // of view, bind throws ClassCastException instead of the missing-view exception.
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_authority_management;
      TextView tvAuthorityManagement = (TextView) rootView.findViewById(id);
      if (tvAuthorityManagement == null) {
        break missingId;
      }

      id = R.id.tv_entrust_processing;
      TextView tvEntrustProcessing = (TextView) rootView.findViewById(id);
      if (tvEntrustProcessing == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = (TextView) rootView.findViewById(id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_personal_information_collection_list;
      TextView tvPersonalInformationCollectionList = (TextView) rootView.findViewById(id);
      if (tvPersonalInformationCollectionList == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = (TextView) rootView.findViewById(id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement_digest;
      TextView tvPrivacyAgreementDigest = (TextView) rootView.findViewById(id);
      if (tvPrivacyAgreementDigest == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = (TextView) rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = (TextView) rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_version_update;
      TextView tvVersionUpdate = (TextView) rootView.findViewById(id);
      if (tvVersionUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version_update_msg;
      TextView tvVersionUpdateMsg = (TextView) rootView.findViewById(id);
      if (tvVersionUpdateMsg == null) {
        break missingId;
      }

      id = R.id.tv_visit_the_website;
      TextView tvVisitTheWebsite = (TextView) rootView.findViewById(id);
      if (tvVisitTheWebsite == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, ivBack, tvAuthorityManagement,
          tvEntrustProcessing, tvNewVersion, tvPersonalInformationCollectionList,
          tvPrivacyAgreement, tvPrivacyAgreementDigest, tvTitleName, tvUserAgreement,
          tvVersionUpdate, tvVersionUpdateMsg, tvVisitTheWebsite);
    }
    // getResourceName gives the full name, for example package:id/tv_new_version when
    // tv_new_version is the first absent view, which makes the message below point at the exact
    // XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
