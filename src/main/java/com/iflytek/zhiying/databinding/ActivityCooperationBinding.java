/*
 * Binds the activity_cooperation layout: a ConstraintLayout root holding a back image, a
 * RelativeLayout title bar, a RecyclerView and a count text view. It has no included layouts, so
 * bind only does four plain lookups and casts. inflate builds the tree and delegates to bind. bind
 * throws with the resource name of the first ID it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityCooperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final RecyclerView rlvCooperation;

  @NonNull
  public final TextView tvPeopleNum;

  private ActivityCooperationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rltTitle, @NonNull RecyclerView rlvCooperation,
      @NonNull TextView tvPeopleNum) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rltTitle = rltTitle;
    this.rlvCooperation = rlvCooperation;
    this.tvPeopleNum = tvPeopleNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add or set the root as
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params without attaching it. addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cooperation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCooperationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // The lookups run in declaration order, and the first null ends the search. If both iv_back
    // and tv_people_num are missing, only iv_back is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = (RelativeLayout) rootView.findViewById(id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.rlv_cooperation;
      // The cast requires the view at this ID to be a RecyclerView or a subclass. Any other type
      // throws ClassCastException instead of the missing-view error.
      RecyclerView rlvCooperation = (RecyclerView) rootView.findViewById(id);
      if (rlvCooperation == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = (TextView) rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a ConstraintLayout.
      return new ActivityCooperationBinding((ConstraintLayout) rootView, ivBack, rltTitle,
          rlvCooperation, tvPeopleNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
