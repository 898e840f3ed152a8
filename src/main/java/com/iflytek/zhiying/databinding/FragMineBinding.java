/*
 * Gives typed access to the views of the frag_mine layout. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up each required child by id and hands them all
 * to the private constructor, which stores them in final fields. Once an instance exists, none of
 * its view references is null, because bind throws before construction if any lookup fails. bind
 * can also be called directly on a tree inflated elsewhere, as long as its root is a LinearLayout
 * that contains every listed id.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.BounceScrollView;
import com.iflytek.zhiying.widget.CircularImageView;
import com.iflytek.zhiying.widget.CustomNoScrollProgressBar;

/**
 * Every field is final and set once in the constructor, so the references point at the views found
 * when bind ran and are not refreshed if views are later added to or removed from the tree.
 */
public final class FragMineBinding implements ViewBinding {
  /**
   * The view that bind received, kept under its LinearLayout type and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is matched by id inside rootView in bind, and the fields, constructor
   * parameters and lookups all follow the same alphabetical order of ids; keeping that order when
   * adding a view keeps the constructor call in bind lined up with its parameters.
   */
  @NonNull
  public final BounceScrollView bsvLayout;

  @NonNull
  public final CircularImageView civMineHeader;

  /**
   * The layout must declare a CustomNoScrollProgressBar, or a subclass of it, for this id, because
   * bind assigns the lookup result to this type.
   */
  @NonNull
  public final CustomNoScrollProgressBar cskSeekbar;

  @NonNull
  public final ImageView ivCloudMsg;

  @NonNull
  public final ImageView ivSpaceAvailable;

  @NonNull
  public final ImageView ivUsedSpace;

  @NonNull
  public final LinearLayout lltLayout;

  @NonNull
  public final RelativeLayout rltHeader;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAccountSetting;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvCloudMsg;

  @NonNull
  public final TextView tvCloudNum;

  @NonNull
  public final TextView tvCloudSpace;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMessageSetting;

  @NonNull
  public final TextView tvMineUserCloudSpaceInfo;

  @NonNull
  public final TextView tvMineUserName;

  @NonNull
  public final TextView tvMineUserPhone;

  @NonNull
  public final TextView tvProductUseGuidance;

  @NonNull
  public final TextView tvRecycleBin;

  @NonNull
  public final TextView tvSpaceAvailable;

  @NonNull
  public final TextView tvUsedSpace;

  /**
   * Typed as plain View, so any view class carrying view_statue_bar satisfies the lookup.
   */
  @NonNull
  public final View viewStatueBar;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * checked for null by then; the parameter order must match the call at the end of bind.
   */
  private FragMineBinding(@NonNull LinearLayout rootView, @NonNull BounceScrollView bsvLayout,
      @NonNull CircularImageView civMineHeader, @NonNull CustomNoScrollProgressBar cskSeekbar,
      @NonNull ImageView ivCloudMsg, @NonNull ImageView ivSpaceAvailable,
      @NonNull ImageView ivUsedSpace, @NonNull LinearLayout lltLayout,
      @NonNull RelativeLayout rltHeader, @NonNull TextView tvAbout,
      @NonNull TextView tvAccountSetting, @NonNull TextView tvCloud, @NonNull TextView tvCloudMsg,
      @NonNull TextView tvCloudNum, @NonNull TextView tvCloudSpace, @NonNull TextView tvFeedback,
      @NonNull TextView tvMessageSetting, @NonNull TextView tvMineUserCloudSpaceInfo,
      @NonNull TextView tvMineUserName, @NonNull TextView tvMineUserPhone,
      @NonNull TextView tvProductUseGuidance, @NonNull TextView tvRecycleBin,
      @NonNull TextView tvSpaceAvailable, @NonNull TextView tvUsedSpace, @NonNull View viewStatueBar) {
    this.rootView = rootView;
    this.bsvLayout = bsvLayout;
    this.civMineHeader = civMineHeader;
    this.cskSeekbar = cskSeekbar;
    this.ivCloudMsg = ivCloudMsg;
    this.ivSpaceAvailable = ivSpaceAvailable;
    this.ivUsedSpace = ivUsedSpace;
    this.lltLayout = lltLayout;
    this.rltHeader = rltHeader;
    this.tvAbout = tvAbout;
    this.tvAccountSetting = tvAccountSetting;
    this.tvCloud = tvCloud;
    this.tvCloudMsg = tvCloudMsg;
    this.tvCloudNum = tvCloudNum;
    this.tvCloudSpace = tvCloudSpace;
    this.tvFeedback = tvFeedback;
    this.tvMessageSetting = tvMessageSetting;
    this.tvMineUserCloudSpaceInfo = tvMineUserCloudSpaceInfo;
    this.tvMineUserName = tvMineUserName;
    this.tvMineUserPhone = tvMineUserPhone;
    this.tvProductUseGuidance = tvProductUseGuidance;
    this.tvRecycleBin = tvRecycleBin;
    this.tvSpaceAvailable = tvSpaceAvailable;
    this.tvUsedSpace = tvUsedSpace;
    this.viewStatueBar = viewStatueBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; nothing is inflated or looked up here.
    return rootView;
  }

  @NonNull
  public static FragMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot resolve the root's layout_ attributes against a
    // parent, so the root carries default layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching. The parent only supplies LayoutParams for
    // the root here. With true, inflate would return the parent instead, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.frag_mine, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so after a break, id still names the view that was
    // not found. The return at the end of the block is reached only when all 24 lookups succeed.
    missingId: {
      id = R.id.bsv_layout;
      // findViewById checks rootView itself and then its descendants; if the layout holds a
      // different class under this id, the assignment throws ClassCastException instead of
      // breaking.
      BounceScrollView bsvLayout = rootView.findViewById(id);
      if (bsvLayout == null) {
        break missingId;
      }

      id = R.id.civ_mine_header;
      CircularImageView civMineHeader = rootView.findViewById(id);
      if (civMineHeader == null) {
        break missingId;
      }

      id = R.id.csk_seekbar;
      CustomNoScrollProgressBar cskSeekbar = rootView.findViewById(id);
      if (cskSeekbar == null) {
        break missingId;
      }

      id = R.id.iv_cloud_msg;
      ImageView ivCloudMsg = rootView.findViewById(id);
      if (ivCloudMsg == null) {
        break missingId;
      }

      id = R.id.iv_space_available;
      ImageView ivSpaceAvailable = rootView.findViewById(id);
      if (ivSpaceAvailable == null) {
        break missingId;
      }

      id = R.id.iv_used_space;
      ImageView ivUsedSpace = rootView.findViewById(id);
      if (ivUsedSpace == null) {
        break missingId;
      }

      id = R.id.llt_layout;
      LinearLayout lltLayout = rootView.findViewById(id);
      if (lltLayout == null) {
        break missingId;
      }

      id = R.id.rlt_header;
      RelativeLayout rltHeader = rootView.findViewById(id);
      if (rltHeader == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_account_setting;
      TextView tvAccountSetting = rootView.findViewById(id);
      if (tvAccountSetting == null) {
        break missingId;
      }

      // Example: if tv_cloud is absent, the ten lookups before it succeed, this one returns null,
      // and the break leaves id equal to R.id.tv_cloud for the message below; later ids are never
      // searched.
      id = R.id.tv_cloud;
      TextView tvCloud = rootView.findViewById(id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_cloud_msg;
      TextView tvCloudMsg = rootView.findViewById(id);
      if (tvCloudMsg == null) {
        break missingId;
      }

      id = R.id.tv_cloud_num;
      TextView tvCloudNum = rootView.findViewById(id);
      if (tvCloudNum == null) {
        break missingId;
      }

      id = R.id.tv_cloud_space;
      TextView tvCloudSpace = rootView.findViewById(id);
      if (tvCloudSpace == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_message_setting;
      TextView tvMessageSetting = rootView.findViewById(id);
      if (tvMessageSetting == null) {
        break missingId;
      }

      id = R.id.tv_mine_user_cloud_space_info;
      TextView tvMineUserCloudSpaceInfo = rootView.findViewById(id);
      if (tvMineUserCloudSpaceInfo == null) {
        break missingId;
      }

      id = R.id.tv_mine_user_name;
      TextView tvMineUserName = rootView.findViewById(id);
      if (tvMineUserName == null) {
        break missingId;
      }

      id = R.id.tv_mine_user_phone;
      TextView tvMineUserPhone = rootView.findViewById(id);
      if (tvMineUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_product_use_guidance;
      TextView tvProductUseGuidance = rootView.findViewById(id);
      if (tvProductUseGuidance == null) {
        break missingId;
      }

      id = R.id.tv_recycle_bin;
      TextView tvRecycleBin = rootView.findViewById(id);
      if (tvRecycleBin == null) {
        break missingId;
      }

      id = R.id.tv_space_available;
      TextView tvSpaceAvailable = rootView.findViewById(id);
      if (tvSpaceAvailable == null) {
        break missingId;
      }

      id = R.id.tv_used_space;
      TextView tvUsedSpace = rootView.findViewById(id);
      if (tvUsedSpace == null) {
        break missingId;
      }

      id = R.id.view_statue_bar;
      View viewStatueBar = rootView.findViewById(id);
      if (viewStatueBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when every child was found.
      return new FragMineBinding((LinearLayout) rootView, bsvLayout, civMineHeader, cskSeekbar,
          ivCloudMsg, ivSpaceAvailable, ivUsedSpace, lltLayout, rltHeader, tvAbout, tvAccountSetting,
          tvCloud, tvCloudMsg, tvCloudNum, tvCloudSpace, tvFeedback, tvMessageSetting,
          tvMineUserCloudSpaceInfo, tvMineUserName, tvMineUserPhone, tvProductUseGuidance,
          tvRecycleBin, tvSpaceAvailable, tvUsedSpace, viewStatueBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view; it runs only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
