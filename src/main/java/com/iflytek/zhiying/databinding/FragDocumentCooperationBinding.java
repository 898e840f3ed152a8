/*
 * Binds the frag_document_cooperation layout, whose LinearLayout root holds a NoScrollViewPager
 * and a RecyclerView. The inflate overloads build the layout and pass its root to bind. bind looks
 * up both children by id and throws a NullPointerException naming whichever one it cannot find
 * first.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.NoScrollViewPager;

public final class FragDocumentCooperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollViewPager nsvpLayout;

  @NonNull
  public final RecyclerView rlvDocumentCooperationType;

  private FragDocumentCooperationBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager nsvpLayout,
      @NonNull RecyclerView rlvDocumentCooperationType) {
    this.rootView = rootView;
    this.nsvpLayout = nsvpLayout;
    this.rlvDocumentCooperationType = rlvDocumentCooperationType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDocumentCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDocumentCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached and is added to parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_document_cooperation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDocumentCooperationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // nsvp_layout is checked before rlv_document_cooperation_type, so if both are missing, the
    // message names nsvp_layout.
    missingId: {
      id = R.id.nsvp_layout;
      NoScrollViewPager nsvpLayout = rootView.findViewById(id);
      if (nsvpLayout == null) {
        break missingId;
      }

      id = R.id.rlv_document_cooperation_type;
      RecyclerView rlvDocumentCooperationType = rootView.findViewById(id);
      if (rlvDocumentCooperationType == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new FragDocumentCooperationBinding((LinearLayout) rootView, nsvpLayout,
          rlvDocumentCooperationType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the int id recorded before the break into its resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
