/*
 * Binds the frag_document_type layout, rooted in a LinearLayout, to two ImageViews, a
 * NoScrollViewPager, an XTabLayout and a plain View. The inflate overloads create the layout and
 * pass its root to bind. bind looks up each id in order and throws a NullPointerException naming
 * the first one absent. The constructor runs only with all five views found.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.NoScrollViewPager;

public final class FragDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDocumentBack;

  @NonNull
  public final ImageView ivDpocumentSear;

  @NonNull
  public final NoScrollViewPager nsvpLayout;

  @NonNull
  public final XTabLayout tbLayout;

  @NonNull
  public final View viewStatueBar;

  private FragDocumentTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDocumentBack, @NonNull ImageView ivDpocumentSear,
      @NonNull NoScrollViewPager nsvpLayout, @NonNull XTabLayout tbLayout,
      @NonNull View viewStatueBar) {
    this.rootView = rootView;
    this.ivDocumentBack = ivDocumentBack;
    this.ivDpocumentSear = ivDpocumentSear;
    this.nsvpLayout = nsvpLayout;
    this.tbLayout = tbLayout;
    this.viewStatueBar = viewStatueBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frag_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDocumentTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks to the throw below, skipping any later lookups.
    missingId: {
      id = R.id.iv_document_back;
      ImageView ivDocumentBack = rootView.findViewById(id);
      if (ivDocumentBack == null) {
        break missingId;
      }

      id = R.id.iv_dpocument_sear;
      ImageView ivDpocumentSear = rootView.findViewById(id);
      if (ivDpocumentSear == null) {
        break missingId;
      }

      // The id name nsvp_layout is also used by FragDocumentCooperationBinding, but findViewById
      // searches only this root's subtree.
      id = R.id.nsvp_layout;
      NoScrollViewPager nsvpLayout = rootView.findViewById(id);
      if (nsvpLayout == null) {
        break missingId;
      }

      id = R.id.tb_layout;
      // The assignment casts the found view to XTabLayout, so a different widget under tb_layout
      // throws ClassCastException rather than being reported as missing.
      XTabLayout tbLayout = rootView.findViewById(id);
      if (tbLayout == null) {
        break missingId;
      }

      id = R.id.view_statue_bar;
      View viewStatueBar = rootView.findViewById(id);
      if (viewStatueBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups pass.
      return new FragDocumentTypeBinding((LinearLayout) rootView, ivDocumentBack, ivDpocumentSear,
          nsvpLayout, tbLayout, viewStatueBar);
    }
    // For example, with tb_layout absent but the three views before it present, id holds
    // R.id.tb_layout and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
