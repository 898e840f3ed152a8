/*
 * Inflates the invite-cooperation screen layout, or attaches to one already inflated, and keeps
 * typed references to its views so callers read fields instead of calling findViewById. Both
 * inflate overloads end in bind, which looks up each required id in a fixed order and wraps the
 * two included sub-layouts in their own binding objects. The instance is built only when every
 * lookup succeeds. The first absent id ends the lookup and is reported as a NullPointerException
 * naming that resource. All fields are final and set once in the private constructor.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityInviteCooperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lltCopylink;

  @NonNull
  public final LayoutViewNoDataBinding lltNoData;

  @NonNull
  public final LinearLayout lltShareCode;

  @NonNull
  public final LayoutTitleBinding lltTitle;

  @NonNull
  public final LinearLayout lltWeixin;

  @NonNull
  public final RecyclerView rlvLayout;

  @NonNull
  public final TextView tvPermissions;

  @NonNull
  public final TextView tvPermissionsClick;

  @NonNull
  public final TextView tvResetLink;

  private ActivityInviteCooperationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lltCopylink, @NonNull LayoutViewNoDataBinding lltNoData,
      @NonNull LinearLayout lltShareCode, @NonNull LayoutTitleBinding lltTitle,
      @NonNull LinearLayout lltWeixin, @NonNull RecyclerView rlvLayout,
      @NonNull TextView tvPermissions, @NonNull TextView tvPermissionsClick,
      @NonNull TextView tvResetLink) {
    this.rootView = rootView;
    this.lltCopylink = lltCopylink;
    this.lltNoData = lltNoData;
    this.lltShareCode = lltShareCode;
    this.lltTitle = lltTitle;
    this.lltWeixin = lltWeixin;
    this.rlvLayout = rlvLayout;
    this.tvPermissions = tvPermissions;
    this.tvPermissionsClick = tvPermissionsClick;
    this.tvResetLink = tvResetLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root element's layout attributes have no container to
    // build LayoutParams from; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and adds the view itself afterwards. The parent is still
    // passed in so the root gets LayoutParams suited to it. When attachToParent is true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_invite_cooperation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteCooperationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing value, and
    // the code after the block turns it into the message. Example: if llt_share_code is absent,
    // llt_copylink and llt_no_data pass, id is left at R.id.llt_share_code, and the exception
    // names that resource.
    missingId: {
      id = R.id.llt_copylink;
      LinearLayout lltCopylink = (LinearLayout) rootView.findViewById(id);
      if (lltCopylink == null) {
        break missingId;
      }

      id = R.id.llt_no_data;
      View lltNoData = rootView.findViewById(id);
      if (lltNoData == null) {
        break missingId;
      }
      // The include is bound as soon as its root is found, so whatever
      // LayoutViewNoDataBinding.bind does runs before the remaining ids here are looked up.
      LayoutViewNoDataBinding binding_lltNoData = LayoutViewNoDataBinding.bind(lltNoData);

      id = R.id.llt_share_code;
      LinearLayout lltShareCode = (LinearLayout) rootView.findViewById(id);
      if (lltShareCode == null) {
        break missingId;
      }

      id = R.id.llt_title;
      View lltTitle = rootView.findViewById(id);
      if (lltTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_lltTitle = LayoutTitleBinding.bind(lltTitle);

      id = R.id.llt_weixin;
      LinearLayout lltWeixin = (LinearLayout) rootView.findViewById(id);
      if (lltWeixin == null) {
        break missingId;
      }

      id = R.id.rlv_layout;
      RecyclerView rlvLayout = (RecyclerView) rootView.findViewById(id);
      if (rlvLayout == null) {
        break missingId;
      }

      id = R.id.tv_permissions;
      TextView tvPermissions = (TextView) rootView.findViewById(id);
      if (tvPermissions == null) {
        break missingId;
      }

      id = R.id.tv_permissions_click;
      TextView tvPermissionsClick = (TextView) rootView.findViewById(id);
      if (tvPermissionsClick == null) {
        break missingId;
      }

      id = R.id.tv_reset_link;
      TextView tvResetLink = (TextView) rootView.findViewById(id);
      if (tvResetLink == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityInviteCooperationBinding((LinearLayout) rootView, lltCopylink,
          binding_lltNoData, lltShareCode, binding_lltTitle, lltWeixin, rlvLayout, tvPermissions,
          tvPermissionsClick, tvResetLink);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
