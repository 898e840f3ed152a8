/*
 * Binds the item_search_mention layout, a RelativeLayout row with a CircleImageView and two
 * TextViews. The inflate overloads create the tree, optionally attach it, and pass it to bind.
 * bind resolves the three children by id and returns the binding, or throws with the resource name
 * of the first one it cannot find.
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

public final class ItemSearchMentionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 头像
   **/
  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final TextView tvMessage;

  /**
   * 用户名称
   **/
  @NonNull
  public final TextView tvName;

  private ItemSearchMentionBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civHeader, @NonNull TextView tvMessage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that parent only supplies layout parameters; the addView below attaches
    // when requested and fails on a null parent.
    View root = inflater.inflate(R.layout.item_search_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMentionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup, so a break reports the first missing view in the order header,
    // message, name.
    missingId: {
      id = R.id.civ_header;
      CircleImageView civHeader = rootView.findViewById(id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemSearchMentionBinding((RelativeLayout) rootView, civHeader, tvMessage, tvName);
    }
    // Turns the failing numeric id into its full resource name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
