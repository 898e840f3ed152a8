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
 * A view Binding object can inflate an XML layout.
 *
 * <p>Instances of a view Binding class contain a direct reference
 * to all child {@link android.view.View}s with an ID in the corresponding layout.
 *
 * <p>To create an instance of a Binding class for an XML layout use the static {@code inflate}
 * method contained in the Binding class.
 */
public final class LayoutViewNoDataBinding implements ViewBinding {
  /**
   * RecyclerLayoutBinding binds its included layout_empty view through this class, so any failure
   * here also surfaces while binding that layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind takes it from the root itself, not by id lookup.
   */
  @NonNull
  public final LinearLayout llytNoData;

  @NonNull
  public final TextView tvNoDataMsg;

  @NonNull
  public final TextView tvTip;

  private LayoutViewNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llytNoData, @NonNull TextView tvNoDataMsg, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llytNoData = llytNoData;
    this.tvNoDataMsg = tvNoDataMsg;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
  public static LayoutViewNoDataBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static LayoutViewNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // With false, the parent still supplies layout params, and the inflated root is returned
    // instead of the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.layout_view_no_data, parent, false);
    // When attachToRoot is true, parent must be non-null.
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
  public static LayoutViewNoDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    LinearLayout llytNoData = (LinearLayout) rootView;

    // id always holds the id of the latest lookup, so after a break it names the view that was
    // missing. Only the first missing view is reported; if both children are absent, the message
    // names tv_no_data_msg.
    int id;
    missingId: {
      id = R.id.tv_no_data_msg;
      TextView tvNoDataMsg = rootView.findViewById(id);
      if (tvNoDataMsg == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // exists.
      return new LayoutViewNoDataBinding((LinearLayout) rootView, llytNoData, tvNoDataMsg, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
