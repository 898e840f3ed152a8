package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view Binding object can inflate an XML layout.
 *
 * <p>Instances of a view Binding class contain a direct reference
 * to all child {@link android.view.View}s with an ID in the corresponding layout.
 *
 * <p>To create an instance of a Binding class for an XML layout use the static {@code inflate}
 * method contained in the Binding class.
 */
public final class RecyclerLayoutBinding implements ViewBinding {
  /**
   * The root is a SmartRefreshLayout, so bind requires the inflated root to be of that type.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * A nested binding for the included layout_empty view, not a plain View.
   */
  @NonNull
  public final LayoutViewNoDataBinding layoutEmpty;

  @NonNull
  public final RecyclerView rlvLayout;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  private RecyclerLayoutBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LayoutViewNoDataBinding layoutEmpty, @NonNull RecyclerView rlvLayout,
      @NonNull SmartRefreshLayout srlLayout) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.rlvLayout = rlvLayout;
    this.srlLayout = srlLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the corresponding layout through this binding and returns an instance.
   *
   * <p>This method requires no parent, it does not attach the root view automatically.
   *
   * @param inflater The layout inflater.
   * @return A new instance of the corresponding binding.
   */
  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the corresponding layout and, if {@code attachToRoot} is true, adds it to the parent.
   *
   * @param inflater     The layout inflater.
   * @param parent       The parent used for layout parameters and, optionally, attaching.
   * @param attachToRoot Whether the inflated hierarchy should be added to the parent.
   * @return Returns a new instance of the corresponding binding.
   */
  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // With false, the inflater returns the inflated SmartRefreshLayout itself and not the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.recycler_layout, parent, false);
    // parent must be non-null when attachToRoot is true.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to generate a new binding instance.
   *
   * @param rootView The root view this binding associated with.
   * @return A new instance of the corresponding binding.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the first missing id is reported, because each failed lookup breaks out with id still
    // set to it.
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind throws its own exception naming a missing child inside the included
      // layout. It also needs the included root to be a LinearLayout. This runs before rlv_layout
      // is looked up, so such a failure hides a missing rlv_layout.
      LayoutViewNoDataBinding binding_layoutEmpty = LayoutViewNoDataBinding.bind(layoutEmpty);

      id = R.id.rlv_layout;
      RecyclerView rlvLayout = rootView.findViewById(id);
      if (rlvLayout == null) {
        break missingId;
      }

      // srlLayout is the root itself and is not looked up by id, so it and rootView are the same
      // object.
      SmartRefreshLayout srlLayout = (SmartRefreshLayout) rootView;

      // The cast throws ClassCastException if the root is not a SmartRefreshLayout.
      return new RecyclerLayoutBinding((SmartRefreshLayout) rootView, binding_layoutEmpty,
          rlvLayout, srlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
