/*
 * Binds the account settings layout. inflate creates the tree and bind looks up the title include
 * plus five other required views under a LinearLayout root, then stores them through the private
 * constructor in final fields. The title include gets its own LayoutTitleBinding, so checks on the
 * views inside it are left to LayoutTitleBinding.bind.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityAccountSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final RelativeLayout rltSettingNickname;

  @NonNull
  public final RelativeLayout rltUpdatePhone;

  @NonNull
  public final RelativeLayout rltUpdatePwd;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvLogout;

  private ActivityAccountSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTitle, @NonNull RelativeLayout rltSettingNickname,
      @NonNull RelativeLayout rltUpdatePhone, @NonNull RelativeLayout rltUpdatePwd,
      @NonNull TextView tvExit, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rltSettingNickname = rltSettingNickname;
    this.rltUpdatePhone = rltUpdatePhone;
    this.rltUpdatePwd = rltUpdatePwd;
    this.tvExit = tvExit;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes are not resolved until the view is
    // attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the explicit addView runs only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id always holds the last id looked up, so a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.layout_title;
      // The include is looked up as a plain View and null-checked first, because
      // LayoutTitleBinding.bind needs an existing view to search.
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.rlt_setting_nickname;
      RelativeLayout rltSettingNickname = (RelativeLayout) rootView.findViewById(id);
      if (rltSettingNickname == null) {
        break missingId;
      }

      id = R.id.rlt_update_phone;
      RelativeLayout rltUpdatePhone = (RelativeLayout) rootView.findViewById(id);
      if (rltUpdatePhone == null) {
        break missingId;
      }

      id = R.id.rlt_update_pwd;
      RelativeLayout rltUpdatePwd = (RelativeLayout) rootView.findViewById(id);
      if (rltUpdatePwd == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = (TextView) rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = (TextView) rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, otherwise
      // ClassCastException.
      return new ActivityAccountSettingBinding((LinearLayout) rootView, binding_layoutTitle,
          rltSettingNickname, rltUpdatePhone, rltUpdatePwd, tvExit, tvLogout);
    }
    // Turns the numeric id into a readable name such as package:id/tv_logout for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
