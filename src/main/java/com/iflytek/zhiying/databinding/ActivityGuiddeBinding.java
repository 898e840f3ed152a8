/*
 * Binds the guide layout: a TextView used as the guide button, a LinearLayout and a ViewPager. The
 * inflate overloads inflate the layout and pass its root to bind, which finds the three ids in
 * order. It builds the binding around the root cast to RelativeLayout, or throws a
 * NullPointerException naming the first id it cannot find.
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
import androidx.viewpager.widget.ViewPager;

import com.iflytek.zhiying.R;

public final class ActivityGuiddeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView despite the btn prefix; bind reads it with the same type, so a change to
   * the layout element's class must be matched in both places.
   */
  @NonNull
  public final TextView btnGuide;

  @NonNull
  public final LinearLayout lltGuide;

  /**
   * The ViewPager class from androidx, so the layout element must be that class for the lookup to
   * succeed.
   */
  @NonNull
  public final ViewPager vpLayout;

  private ActivityGuiddeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnGuide,
      @NonNull LinearLayout lltGuide, @NonNull ViewPager vpLayout) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.lltGuide = lltGuide;
    this.vpLayout = vpLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuiddeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuiddeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the new root; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_guidde, parent, false);
    // A null parent with a true flag throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuiddeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btn_guide is checked first, so when it and vp_layout are both absent, the message names
      // btn_guide.
      id = R.id.btn_guide;
      TextView btnGuide = rootView.findViewById(id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.llt_guide;
      LinearLayout lltGuide = rootView.findViewById(id);
      if (lltGuide == null) {
        break missingId;
      }

      id = R.id.vp_layout;
      ViewPager vpLayout = rootView.findViewById(id);
      if (vpLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ActivityGuiddeBinding((RelativeLayout) rootView, btnGuide, lltGuide, vpLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
