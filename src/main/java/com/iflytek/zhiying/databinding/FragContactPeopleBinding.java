/*
 * Binds the frag_contact_people layout: a RelativeLayout root holding an included recycler
 * section, a SideLetterBar and an overlay TextView. Inflation feeds bind, which resolves each
 * child by ID and wraps the included section in its own RecyclerLayoutBinding. bind fails with
 * NullPointerException naming the first ID it cannot find.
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
import com.iflytek.zhiying.widget.SideLetterBar;

public final class FragContactPeopleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included layout, so its inner views are reached through this field
   * rather than directly on this class.
   */
  @NonNull
  public final RecyclerLayoutBinding layoutRecycler;

  @NonNull
  public final SideLetterBar sideLetterBer;

  @NonNull
  public final TextView tvLetterOverlay;

  private FragContactPeopleBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerLayoutBinding layoutRecycler, @NonNull SideLetterBar sideLetterBer,
      @NonNull TextView tvLetterOverlay) {
    this.rootView = rootView;
    this.layoutRecycler = layoutRecycler;
    this.sideLetterBer = sideLetterBer;
    this.tvLetterOverlay = tvLetterOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragContactPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragContactPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params here; attaching happens after inflation, and a true
    // flag with a null parent throws.
    View root = inflater.inflate(R.layout.frag_contact_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragContactPeopleBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.layout_recycler;
      // Looked up as a plain View because it is only handed on to the nested binding, not kept as
      // a widget.
      View layoutRecycler = rootView.findViewById(id);
      if (layoutRecycler == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before side_letter_ber is looked
      // up.
      RecyclerLayoutBinding binding_layoutRecycler = RecyclerLayoutBinding.bind(layoutRecycler);

      id = R.id.side_letter_ber;
      SideLetterBar sideLetterBer = rootView.findViewById(id);
      if (sideLetterBer == null) {
        break missingId;
      }

      id = R.id.tv_letter_overlay;
      TextView tvLetterOverlay = rootView.findViewById(id);
      if (tvLetterOverlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragContactPeopleBinding((RelativeLayout) rootView, binding_layoutRecycler,
          sideLetterBer, tvLetterOverlay);
    }
    // Converts the ID of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
