/*
 * Binds the item_cooperation_list layout, a RelativeLayout row with a CircleImageView and two
 * TextViews. The inflate overloads create the tree, optionally add it to a parent, and pass it to
 * bind. bind resolves the three children by id in a fixed order. It returns a binding only when
 * all of them are present; otherwise it throws with the resource name of the first missing one.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CircleImageView;

public final class ItemCooperationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 头像
   **/
  @NonNull
  public final CircleImageView civCooperationHeader;

  /**
   * 点击
   **/
  @NonNull
  public final TextView tvCooperationClick;

  /**
   * 名称
   **/
  @NonNull
  public final TextView tvCooperationName;

  private ItemCooperationListBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civCooperationHeader, @NonNull TextView tvCooperationClick,
      @NonNull TextView tvCooperationName) {
    this.rootView = rootView;
    this.civCooperationHeader = civCooperationHeader;
    this.tvCooperationClick = tvCooperationClick;
    this.tvCooperationName = tvCooperationName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCooperationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCooperationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while the explicit
    // addView decides attachment; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cooperation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCooperationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id, so breaking out of this labelled block carries the
    // failing id to the error path; the order is header, click text, then name text.
    missingId: {
      id = R.id.civ_cooperation_header;
      CircleImageView civCooperationHeader = rootView.findViewById(id);
      if (civCooperationHeader == null) {
        break missingId;
      }

      id = R.id.tv_cooperation_click;
      TextView tvCooperationClick = rootView.findViewById(id);
      if (tvCooperationClick == null) {
        break missingId;
      }

      id = R.id.tv_cooperation_name;
      TextView tvCooperationName = rootView.findViewById(id);
      if (tvCooperationName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ItemCooperationListBinding((RelativeLayout) rootView, civCooperationHeader,
          tvCooperationClick, tvCooperationName);
    }
    // Converts the stored id into its full resource name, so the NullPointerException message
    // names the absent view, such as one ending in id/tv_cooperation_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
