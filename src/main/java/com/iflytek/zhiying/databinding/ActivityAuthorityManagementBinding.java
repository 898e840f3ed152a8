/*
 * Holds typed references to the title include and six text views of the
 * activity_authority_management layout, so callers read fields instead of repeating lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * ID and builds the instance only when every one is found. Otherwise it throws, naming the first
 * absent ID. Once bind returns, every public field is final and non-null.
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

/**
 * The fields are fixed at construction, so a binding stays tied to the one view tree it was built
 * from.
 */
public final class ActivityAuthorityManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvCameraPermissions;

  @NonNull
  public final TextView tvCameraPermissionsOpened;

  @NonNull
  public final TextView tvLocationPermissions;

  @NonNull
  public final TextView tvLocationPermissionsOpened;

  @NonNull
  public final TextView tvStorePermissions;

  @NonNull
  public final TextView tvStorePermissionsOpened;

  /**
   * Private, so bind is the only way to get an instance, and bind passes no null argument.
   */
  private ActivityAuthorityManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding titleLayout, @NonNull TextView tvCameraPermissions,
      @NonNull TextView tvCameraPermissionsOpened, @NonNull TextView tvLocationPermissions,
      @NonNull TextView tvLocationPermissionsOpened, @NonNull TextView tvStorePermissions,
      @NonNull TextView tvStorePermissionsOpened) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.tvCameraPermissions = tvCameraPermissions;
    this.tvCameraPermissionsOpened = tvCameraPermissionsOpened;
    this.tvLocationPermissions = tvLocationPermissions;
    this.tvLocationPermissionsOpened = tvLocationPermissionsOpened;
    this.tvStorePermissions = tvStorePermissions;
    this.tvStorePermissionsOpened = tvStorePermissionsOpened;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityAuthorityManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-specific layout params until something adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorityManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is done separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_authority_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorityManagementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id is set before each lookup, so when a lookup returns null it still holds that view's ID.
    // For example, if tv_location_permissions is absent, the three earlier lookups succeed, id
    // ends as R.id.tv_location_permissions, and the later lookups never run.
    missingId: {
      View titleLayout;
      id = R.id.title_layout;
      titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title is an included layout, so the view found here is wrapped in its own binding
      // instead of being stored as a plain View.
      LayoutTitleBinding binding_titleLayout = LayoutTitleBinding.bind(titleLayout);

      id = R.id.tv_camera_permissions;
      TextView tvCameraPermissions = (TextView) rootView.findViewById(id);
      if (tvCameraPermissions == null) {
        break missingId;
      }

      id = R.id.tv_camera_permissions_opened;
      TextView tvCameraPermissionsOpened = (TextView) rootView.findViewById(id);
      if (tvCameraPermissionsOpened == null) {
        break missingId;
      }

      id = R.id.tv_location_permissions;
      TextView tvLocationPermissions = (TextView) rootView.findViewById(id);
      if (tvLocationPermissions == null) {
        break missingId;
      }

      id = R.id.tv_location_permissions_opened;
      TextView tvLocationPermissionsOpened = (TextView) rootView.findViewById(id);
      if (tvLocationPermissionsOpened == null) {
        break missingId;
      }

      id = R.id.tv_store_permissions;
      TextView tvStorePermissions = (TextView) rootView.findViewById(id);
      if (tvStorePermissions == null) {
        break missingId;
      }

      id = R.id.tv_store_permissions_opened;
      TextView tvStorePermissionsOpened = (TextView) rootView.findViewById(id);
      if (tvStorePermissionsOpened == null) {
        break missingId;
      }

      // The cast assumes the top element is a LinearLayout. Any other root type fails here with
      // ClassCastException, not with the missing-view error.
      return new ActivityAuthorityManagementBinding((LinearLayout) rootView, binding_titleLayout,
          tvCameraPermissions, tvCameraPermissionsOpened, tvLocationPermissions,
          tvLocationPermissionsOpened, tvStorePermissions, tvStorePermissionsOpened);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
