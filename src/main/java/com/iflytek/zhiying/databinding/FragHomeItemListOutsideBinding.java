/*
 * Binds the frag_home_item_list_outside layout, a LinearLayout root with three required children,
 * to typed fields. inflate builds the tree and passes it to bind. bind looks the children up by ID
 * and either returns a complete instance or throws, naming the first missing one.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragHomeItemListOutsideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeFiltrateOutside;

  @NonNull
  public final TextView tvHomeRecentDocumentsOutside;

  @NonNull
  public final View viewStatueBar;

  private FragHomeItemListOutsideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHomeFiltrateOutside,
      @NonNull TextView tvHomeRecentDocumentsOutside, @NonNull View viewStatueBar) {
    this.rootView = rootView;
    this.ivHomeFiltrateOutside = ivHomeFiltrateOutside;
    this.tvHomeRecentDocumentsOutside = tvHomeRecentDocumentsOutside;
    this.viewStatueBar = viewStatueBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHomeItemListOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHomeItemListOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true, the view is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_home_item_list_outside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHomeItemListOutsideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it identifies the absent view. For
    // example, a missing view_statue_bar ends with id equal to R.id.view_statue_bar.
    missingId: {
      id = R.id.iv_home_filtrate_outside;
      ImageView ivHomeFiltrateOutside = rootView.findViewById(id);
      if (ivHomeFiltrateOutside == null) {
        break missingId;
      }

      id = R.id.tv_home_recent_documents_outside;
      TextView tvHomeRecentDocumentsOutside = rootView.findViewById(id);
      if (tvHomeRecentDocumentsOutside == null) {
        break missingId;
      }

      id = R.id.view_statue_bar;
      View viewStatueBar = rootView.findViewById(id);
      if (viewStatueBar == null) {
        break missingId;
      }

      // The root is not looked up like the children. A root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new FragHomeItemListOutsideBinding((LinearLayout) rootView, ivHomeFiltrateOutside,
          tvHomeRecentDocumentsOutside, viewStatueBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
