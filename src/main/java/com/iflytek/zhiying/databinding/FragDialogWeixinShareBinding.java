/*
 * Binds the frag_dialog_weixin_share layout to a LinearLayout, three TextViews and a plain View
 * under a RelativeLayout root. Both inflate overloads end in bind, which looks up each child by id
 * in order. bind either returns a binding holding all five or throws a NullPointerException naming
 * the first one missing. The references are set once in the constructor and exposed as public
 * final fields.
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

public final class FragDialogWeixinShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvCricle;

  @NonNull
  public final TextView tvPopCancel;

  @NonNull
  public final TextView tvWx;

  @NonNull
  public final View viewLine;

  private FragDialogWeixinShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llShare, @NonNull TextView tvCricle, @NonNull TextView tvPopCancel,
      @NonNull TextView tvWx, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llShare = llShare;
    this.tvCricle = tvCricle;
    this.tvPopCancel = tvPopCancel;
    this.tvWx = tvWx;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogWeixinShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root lacks container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogWeixinShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.frag_dialog_weixin_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogWeixinShareBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Because id is reassigned before each lookup, a break leaves it at the failed one: a missing
    // tv_wx with the first three present reports tv_wx and skips view_line.
    missingId: {
      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_cricle;
      TextView tvCricle = rootView.findViewById(id);
      if (tvCricle == null) {
        break missingId;
      }

      id = R.id.tv_pop_cancel;
      TextView tvPopCancel = rootView.findViewById(id);
      if (tvPopCancel == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = rootView.findViewById(id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast to RelativeLayout throws
      // ClassCastException if the root has another type.
      return new FragDialogWeixinShareBinding((RelativeLayout) rootView, llShare, tvCricle,
          tvPopCancel, tvWx, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
