/*
 * Exposes the view_beginner_guidance_3 tree through final fields: the RelativeLayout root, an
 * ImageView and two TextViews. The inflate methods produce the tree, attach it to a parent only on
 * request, and call bind. bind checks the three children in order and builds the wrapper through
 * the private constructor, or throws when one is absent.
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

public final class ViewBeginnerGuidance3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBeginnerGuidance;

  @NonNull
  public final TextView tvBeginnerGuidance1;

  @NonNull
  public final TextView tvNext;

  private ViewBeginnerGuidance3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBeginnerGuidance, @NonNull TextView tvBeginnerGuidance1,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivBeginnerGuidance = ivBeginnerGuidance;
    this.tvBeginnerGuidance1 = tvBeginnerGuidance1;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBeginnerGuidance3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBeginnerGuidance3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed to the inflater, so a
    // null parent is allowed only when it is false.
    View root = inflater.inflate(R.layout.view_beginner_guidance_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBeginnerGuidance3Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_beginner_guidance;
      ImageView ivBeginnerGuidance = rootView.findViewById(id);
      if (ivBeginnerGuidance == null) {
        break missingId;
      }

      id = R.id.tv_beginner_guidance_1;
      TextView tvBeginnerGuidance1 = rootView.findViewById(id);
      if (tvBeginnerGuidance1 == null) {
        break missingId;
      }

      // Checked last, so it is looked up only after the image and tv_beginner_guidance_1 were both
      // found.
      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      return new ViewBeginnerGuidance3Binding((RelativeLayout) rootView, ivBeginnerGuidance,
          tvBeginnerGuidance1, tvNext);
    }
    // If every lookup would fail, the break comes at the first one, so the message names
    // iv_beginner_guidance. getResourceName turns the int constant into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
