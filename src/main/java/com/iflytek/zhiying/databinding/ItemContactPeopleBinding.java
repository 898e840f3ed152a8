/*
 * Binds the item_contact_people layout: a LinearLayout root holding a RecyclerView and a TextView.
 * inflate builds the view tree without attaching it, optionally adds it to the parent, then hands
 * it to bind. bind looks up each required child by id and either returns a binding holding all of
 * them or throws, naming the first id it could not find.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ItemContactPeopleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvLayout;

  @NonNull
  public final TextView tvPinyin;

  private ItemContactPeopleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvLayout, @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.rlvLayout = rlvLayout;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the tree is attached at most once; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactPeopleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the latest lookup, so a break leaves the missing view's id for the
    // error below; rlv_layout is checked before tv_pinyin, so if both are absent rlv_layout is
    // reported.
    missingId: {
      id = R.id.rlv_layout;
      RecyclerView rlvLayout = rootView.findViewById(id);
      if (rlvLayout == null) {
        break missingId;
      }

      id = R.id.tv_pinyin;
      TextView tvPinyin = rootView.findViewById(id);
      if (tvPinyin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemContactPeopleBinding((LinearLayout) rootView, rlvLayout, tvPinyin);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in id/tv_pinyin, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
