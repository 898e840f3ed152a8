/*
 * Binds the activity_collect layout: included recycler and title sections, a bottom LinearLayout
 * and two text views. inflate creates the tree, and bind resolves each child in declaration order.
 * If a child is missing, bind throws with that ID's resource name. lltRoot is the root view
 * itself, not a looked-up child, so it and getRoot return the same object.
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

public final class ActivityCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerLayoutBinding layoutRecycler;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout lltBtm;

  @NonNull
  public final LinearLayout lltRoot;

  @NonNull
  public final TextView tvAllDelete;

  @NonNull
  public final TextView tvAllSelect;

  private ActivityCollectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerLayoutBinding layoutRecycler, @NonNull LayoutTitleBinding layoutTitle,
      @NonNull LinearLayout lltBtm, @NonNull LinearLayout lltRoot, @NonNull TextView tvAllDelete,
      @NonNull TextView tvAllSelect) {
    this.rootView = rootView;
    this.layoutRecycler = layoutRecycler;
    this.layoutTitle = layoutTitle;
    this.lltBtm = lltBtm;
    this.lltRoot = lltRoot;
    this.tvAllDelete = tvAllDelete;
    this.tvAllSelect = tvAllSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root carries no container-specific layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and attaching happens below. attachToParent set
    // to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // Example: if layout_title is absent, the recycler include is already bound when the break
    // happens, and id holds R.id.layout_title for the message.
    missingId: {
      id = R.id.layout_recycler;
      View layoutRecycler = rootView.findViewById(id);
      if (layoutRecycler == null) {
        break missingId;
      }
      RecyclerLayoutBinding binding_layoutRecycler = RecyclerLayoutBinding.bind(layoutRecycler);

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.llt_btm;
      LinearLayout lltBtm = (LinearLayout) rootView.findViewById(id);
      if (lltBtm == null) {
        break missingId;
      }

      // No lookup and no null check happen here, and id is left unchanged. The root cast to
      // LinearLayout becomes lltRoot.
      LinearLayout lltRoot = (LinearLayout) rootView;

      id = R.id.tv_all_delete;
      TextView tvAllDelete = (TextView) rootView.findViewById(id);
      if (tvAllDelete == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = (TextView) rootView.findViewById(id);
      if (tvAllSelect == null) {
        break missingId;
      }

      // Both rootView and lltRoot receive the same object. A root of any other type would already
      // have failed the cast above with ClassCastException.
      return new ActivityCollectBinding((LinearLayout) rootView, binding_layoutRecycler,
          binding_layoutTitle, lltBtm, lltRoot, tvAllDelete, tvAllSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
