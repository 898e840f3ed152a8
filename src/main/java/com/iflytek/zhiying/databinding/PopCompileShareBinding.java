/*
 * Binds pop_compile_share, a RelativeLayout root holding a back ImageView, two LinearLayouts for
 * copying a link and for a share code, and a title TextView. inflate builds the tree and calls
 * bind. bind resolves all four children in declared order and throws on the first absent one,
 * naming it. Every field is assigned once in the constructor.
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

public final class PopCompileShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lltCopylink;

  @NonNull
  public final LinearLayout lltShareCode;

  @NonNull
  public final TextView tvShareTitle;

  private PopCompileShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout lltCopylink, @NonNull LinearLayout lltShareCode,
      @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lltCopylink = lltCopylink;
    this.lltShareCode = lltShareCode;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCompileShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCompileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is done separately below. A null
    // parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.pop_compile_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCompileShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so when a step breaks out, id names exactly the view
    // that failed. With iv_back and tv_share_title both missing, the message reports iv_back.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llt_copylink;
      LinearLayout lltCopylink = rootView.findViewById(id);
      if (lltCopylink == null) {
        break missingId;
      }

      id = R.id.llt_share_code;
      LinearLayout lltShareCode = rootView.findViewById(id);
      if (lltShareCode == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = rootView.findViewById(id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The four children are passed in lookup order, together with the root cast to
      // RelativeLayout. A root of another type fails with ClassCastException.
      return new PopCompileShareBinding((RelativeLayout) rootView, ivBack, lltCopylink, lltShareCode,
          tvShareTitle);
    }
    // getResourceName converts the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
