/*
 * Binds the frag_home_item_list layout to typed fields: inflate builds the view tree and passes it
 * to bind, which looks up each required child by ID and throws if any is absent. The root
 * LinearLayout also serves as lltRecentDocuments, so that field and getRoot return the same
 * object. Callers either inflate a new tree or bind an existing one, and then read the public
 * fields.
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

public final class FragHomeItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeFiltrate;

  @NonNull
  public final ImageView ivHomeSearchTop;

  @NonNull
  public final LinearLayout lltRecentDocuments;

  @NonNull
  public final TextView tvHomeRecentDocuments;

  @NonNull
  public final View view;

  private FragHomeItemListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHomeFiltrate, @NonNull ImageView ivHomeSearchTop,
      @NonNull LinearLayout lltRecentDocuments, @NonNull TextView tvHomeRecentDocuments,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivHomeFiltrate = ivHomeFiltrate;
    this.ivHomeSearchTop = ivHomeSearchTop;
    this.lltRecentDocuments = lltRecentDocuments;
    this.tvHomeRecentDocuments = tvHomeRecentDocuments;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHomeItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHomeItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the attaching is done by hand below. If
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.frag_home_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHomeItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view. For example, a layout lacking iv_home_search_top reaches the throw with id
    // equal to R.id.iv_home_search_top.
    missingId: {
      id = R.id.iv_home_filtrate;
      ImageView ivHomeFiltrate = rootView.findViewById(id);
      if (ivHomeFiltrate == null) {
        break missingId;
      }

      id = R.id.iv_home_search_top;
      ImageView ivHomeSearchTop = rootView.findViewById(id);
      if (ivHomeSearchTop == null) {
        break missingId;
      }

      // This field is not looked up: it is the root itself. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout lltRecentDocuments = (LinearLayout) rootView;

      id = R.id.tv_home_recent_documents;
      TextView tvHomeRecentDocuments = rootView.findViewById(id);
      if (tvHomeRecentDocuments == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new FragHomeItemListBinding((LinearLayout) rootView, ivHomeFiltrate, ivHomeSearchTop,
          lltRecentDocuments, tvHomeRecentDocuments, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
