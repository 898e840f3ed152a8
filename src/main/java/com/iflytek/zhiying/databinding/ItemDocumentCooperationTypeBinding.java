/*
 * Binds the item_document_cooperation_type layout, a LinearLayout root with one required TextView.
 * inflate creates the tree, optionally adds it to a parent, and passes it to bind. bind checks for
 * the single child and either returns the binding or throws with that child's resource name.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * 协作状态类型
 **/
public final class ItemDocumentCooperationTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 协作状态
   **/
  @NonNull
  public final TextView tvCooperationType;

  private ItemDocumentCooperationTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCooperationType) {
    this.rootView = rootView;
    this.tvCooperationType = tvCooperationType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentCooperationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentCooperationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so parent must
    // be non-null whenever it is true.
    View root = inflater.inflate(R.layout.item_document_cooperation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentCooperationTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup, a break here can only come from tv_cooperation_type being absent, and id
    // still holds that id.
    missingId: {
      id = R.id.tv_cooperation_type;
      TextView tvCooperationType = rootView.findViewById(id);
      if (tvCooperationType == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ItemDocumentCooperationTypeBinding((LinearLayout) rootView, tvCooperationType);
    }
    // Only reached after the break; the numeric id becomes a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
