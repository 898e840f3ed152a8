/*
 * Binds the activity_cloud_space_order_list layout, which holds only two included layouts: a
 * recycler section and a title bar. Each is exposed through its own nested binding. inflate builds
 * the view tree and passes it to bind. bind resolves both includes by ID and throws, naming
 * whichever one is absent first.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityCloudSpaceOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerLayoutBinding layoutRecycler;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  private ActivityCloudSpaceOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerLayoutBinding layoutRecycler, @NonNull LayoutTitleBinding layoutTitle) {
    this.rootView = rootView;
    this.layoutRecycler = layoutRecycler;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudSpaceOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudSpaceOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_space_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudSpaceOrderListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // The recycler include is checked before the title, so if both are missing, the error names
    // layout_recycler.
    missingId: {
      id = R.id.layout_recycler;
      View layoutRecycler = rootView.findViewById(id);
      if (layoutRecycler == null) {
        break missingId;
      }
      RecyclerLayoutBinding binding_layoutRecycler = RecyclerLayoutBinding.bind(layoutRecycler);

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      // Both nested bindings are already built here, so only the root cast to LinearLayout can
      // still fail.
      return new ActivityCloudSpaceOrderListBinding((LinearLayout) rootView, binding_layoutRecycler,
          binding_layoutTitle);
    }
    // id still holds the ID of the lookup that returned null, and it is turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
