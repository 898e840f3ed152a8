/*
 * Binds the message-setting layout: a ShareDialogSwitch, an included title bar wrapped as a
 * LayoutTitleBinding, and a TextView. inflate delegates to bind, which checks sw_share,
 * title_layout and tv_store_permissions in that order. bind builds the instance only if all three
 * are present, otherwise it throws a NullPointerException naming the first that is absent.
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
import com.iflytek.zhiying.widget.ShareDialogSwitch;

public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShareDialogSwitch swShare;

  /**
   * A nested binding for the include with id title_layout; its views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvStorePermissions;

  private ActivityMessageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ShareDialogSwitch swShare, @NonNull LayoutTitleBinding titleLayout,
      @NonNull TextView tvStorePermissions) {
    this.rootView = rootView;
    this.swShare = swShare;
    this.titleLayout = titleLayout;
    this.tvStorePermissions = tvStorePermissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sw_share;
      ShareDialogSwitch swShare = (ShareDialogSwitch) rootView.findViewById(id);
      if (swShare == null) {
        break missingId;
      }

      // The include's root is looked up as a plain View, because its binding's bind method expects
      // the include root rather than a typed child.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Binding of the include happens before tv_store_permissions is looked up, so whatever
      // LayoutTitleBinding.bind does runs first.
      LayoutTitleBinding binding_titleLayout = LayoutTitleBinding.bind(titleLayout);

      id = R.id.tv_store_permissions;
      TextView tvStorePermissions = (TextView) rootView.findViewById(id);
      if (tvStorePermissions == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the three found views are passed through
      // unchanged.
      return new ActivityMessageSettingBinding((LinearLayout) rootView, swShare,
          binding_titleLayout, tvStorePermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
