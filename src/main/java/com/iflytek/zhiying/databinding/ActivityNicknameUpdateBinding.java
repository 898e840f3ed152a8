/*
 * Binds the nickname-edit layout: a RelativeLayout root with an EditText, a clear icon and two
 * included sub-layouts, a title bar and an upload view. Each include is wrapped in its own
 * binding. inflate delegates to bind, which resolves the four ids in order and binds each include
 * as soon as its root is found. If any id is absent, bind throws a NullPointerException naming the
 * first missing one instead of building the instance.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityNicknameUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtNickname;

  @NonNull
  public final ImageView ivNicknameEliminate;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  /**
   * Nested binding for the include with id layout_uploading; the children of that include are
   * reached through this object's fields.
   */
  @NonNull
  public final LayoutPersonalInfoUploadBinding layoutUploading;

  private ActivityNicknameUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtNickname, @NonNull ImageView ivNicknameEliminate,
      @NonNull LayoutTitleBinding layoutTitle,
      @NonNull LayoutPersonalInfoUploadBinding layoutUploading) {
    this.rootView = rootView;
    this.edtNickname = edtNickname;
    this.ivNicknameEliminate = ivNicknameEliminate;
    this.layoutTitle = layoutTitle;
    this.layoutUploading = layoutUploading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and then added by hand; passing true for attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_nickname_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_nickname;
      // Lookups begin with the EditText, so when it is absent the exception names edt_nickname
      // even if later views are also missing.
      EditText edtNickname = (EditText) rootView.findViewById(id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.iv_nickname_eliminate;
      ImageView ivNicknameEliminate = (ImageView) rootView.findViewById(id);
      if (ivNicknameEliminate == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.layout_uploading;
      View layoutUploading = rootView.findViewById(id);
      if (layoutUploading == null) {
        break missingId;
      }
      // Last step before construction; if layout_uploading is absent, id still holds
      // R.id.layout_uploading when the block is left.
      LayoutPersonalInfoUploadBinding binding_layoutUploading = LayoutPersonalInfoUploadBinding.bind(layoutUploading);

      // The root must be a RelativeLayout for this cast, which runs only after all four lookups
      // and both include bindings have succeeded.
      return new ActivityNicknameUpdateBinding((RelativeLayout) rootView, edtNickname,
          ivNicknameEliminate, binding_layoutTitle, binding_layoutUploading);
    }
    // Only reached through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
