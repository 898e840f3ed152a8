/*
 * Gives typed access to the views of the activity_personal_info layout. These include the app's
 * BounceScrollView and CircleImageView widgets, two included sub-layouts, two RelativeLayout rows,
 * several text views and a plain view. The inflate overloads create the layout and pass its root
 * to bind. bind resolves fourteen children by id in field order and turns the two included views
 * into their own binding objects. The instance is built only if every lookup succeeds. Otherwise
 * bind throws a NullPointerException naming the first missing id.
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
import com.iflytek.zhiying.widget.BounceScrollView;
import com.iflytek.zhiying.widget.CircleImageView;

public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The app's own scroll container. Its type must match the view under bsv_layout, or the typed
   * lookup throws a ClassCastException.
   */
  @NonNull
  public final BounceScrollView bsvLayout;

  @NonNull
  public final CircleImageView civHeadPortrait;

  @NonNull
  public final ImageView ivHeaderRight;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  /**
   * A second nested binding, separate from layoutTitle. It is built from the included view with id
   * layout_uploading.
   */
  @NonNull
  public final LayoutPersonalInfoUploadBinding layoutUploading;

  @NonNull
  public final RelativeLayout rltHeader;

  @NonNull
  public final RelativeLayout rltNickname;

  @NonNull
  public final TextView tvCheckError;

  @NonNull
  public final TextView tvHeadPortrait;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameMsg;

  @NonNull
  public final TextView tvNickname;

  /**
   * Held only as a plain View, so callers get no subtype methods on it. It is bound from
   * R.id.view_1.
   */
  @NonNull
  public final View view1;

  private ActivityPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull BounceScrollView bsvLayout, @NonNull CircleImageView civHeadPortrait,
      @NonNull ImageView ivHeaderRight, @NonNull LayoutTitleBinding layoutTitle,
      @NonNull LayoutPersonalInfoUploadBinding layoutUploading, @NonNull RelativeLayout rltHeader,
      @NonNull RelativeLayout rltNickname, @NonNull TextView tvCheckError,
      @NonNull TextView tvHeadPortrait, @NonNull TextView tvName, @NonNull TextView tvNameMsg,
      @NonNull TextView tvNickname, @NonNull View view1) {
    this.rootView = rootView;
    this.bsvLayout = bsvLayout;
    this.civHeadPortrait = civHeadPortrait;
    this.ivHeaderRight = ivHeaderRight;
    this.layoutTitle = layoutTitle;
    this.layoutUploading = layoutUploading;
    this.rltHeader = rltHeader;
    this.rltNickname = rltNickname;
    this.tvCheckError = tvCheckError;
    this.tvHeadPortrait = tvHeadPortrait;
    this.tvName = tvName;
    this.tvNameMsg = tvNameMsg;
    this.tvNickname = tvNickname;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in all cases. The parent, when present, only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.bsv_layout;
      BounceScrollView bsvLayout = rootView.findViewById(id);
      if (bsvLayout == null) {
        break missingId;
      }

      id = R.id.civ_head_portrait;
      CircleImageView civHeadPortrait = rootView.findViewById(id);
      if (civHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_header_right;
      ImageView ivHeaderRight = rootView.findViewById(id);
      if (ivHeaderRight == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The title binding is created before the uploading binding, and each one searches only its
      // own included subtree.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.layout_uploading;
      View layoutUploading = rootView.findViewById(id);
      if (layoutUploading == null) {
        break missingId;
      }
      // Reached only after the layout_uploading view has been confirmed non-null, so the nested
      // binding always receives an existing view.
      LayoutPersonalInfoUploadBinding binding_layoutUploading = LayoutPersonalInfoUploadBinding.bind(layoutUploading);

      id = R.id.rlt_header;
      RelativeLayout rltHeader = rootView.findViewById(id);
      if (rltHeader == null) {
        break missingId;
      }

      id = R.id.rlt_nickname;
      RelativeLayout rltNickname = rootView.findViewById(id);
      if (rltNickname == null) {
        break missingId;
      }

      id = R.id.tv_check_error;
      TextView tvCheckError = rootView.findViewById(id);
      if (tvCheckError == null) {
        break missingId;
      }

      id = R.id.tv_head_portrait;
      TextView tvHeadPortrait = rootView.findViewById(id);
      if (tvHeadPortrait == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_msg;
      TextView tvNameMsg = rootView.findViewById(id);
      if (tvNameMsg == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. Its arguments follow the constructor's
      // parameter order, with the two nested bindings passed in place of their raw views.
      return new ActivityPersonalInfoBinding((RelativeLayout) rootView, bsvLayout, civHeadPortrait,
          ivHeaderRight, binding_layoutTitle, binding_layoutUploading, rltHeader, rltNickname,
          tvCheckError, tvHeadPortrait, tvName, tvNameMsg, tvNickname, view1);
    }
    // id holds the id that failed, for example R.id.tv_name_msg, and getResourceName expands it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
