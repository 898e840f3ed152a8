/*
 * Wraps the activity_screen_cast layout: a ConstraintLayout holding an icon, five TextViews, two
 * Buttons, an input view, an included title layout and two ConstraintLayout Group helpers. inflate
 * creates the tree and calls bind. bind looks up all twelve children in a fixed order and wraps
 * the included title through LayoutTitleBinding.bind. It builds the holder only if every lookup
 * succeeds.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.view.CustomInputView;

public final class ActivityScreenCastBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView castIcon;

  @NonNull
  public final TextView castState;

  @NonNull
  public final TextView castTime;

  /**
   * A ConstraintLayout Group, which sets visibility on the views it references as one unit; which
   * views belong to it is set in the layout, not here.
   */
  @NonNull
  public final Group groupStart;

  @NonNull
  public final Group groupStop;

  /**
   * Nested binding for the included title sub-layout, built from the view with id layout_title.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView pleaseInput;

  /**
   * A CustomInputView found by id and treated like any other required child.
   */
  @NonNull
  public final CustomInputView screenNumInput;

  @NonNull
  public final Button startCast;

  @NonNull
  public final Button stopCast;

  @NonNull
  public final TextView tvChangeToScan;

  @NonNull
  public final TextView tvInstructions;

  /**
   * Takes thirteen views in field order, the root included; only bind calls it.
   */
  private ActivityScreenCastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView castIcon, @NonNull TextView castState, @NonNull TextView castTime,
      @NonNull Group groupStart, @NonNull Group groupStop, @NonNull LayoutTitleBinding layoutTitle,
      @NonNull TextView pleaseInput, @NonNull CustomInputView screenNumInput,
      @NonNull Button startCast, @NonNull Button stopCast, @NonNull TextView tvChangeToScan,
      @NonNull TextView tvInstructions) {
    this.rootView = rootView;
    this.castIcon = castIcon;
    this.castState = castState;
    this.castTime = castTime;
    this.groupStart = groupStart;
    this.groupStop = groupStop;
    this.layoutTitle = layoutTitle;
    this.pleaseInput = pleaseInput;
    this.screenNumInput = screenNumInput;
    this.startCast = startCast;
    this.stopCast = stopCast;
    this.tvChangeToScan = tvChangeToScan;
    this.tvInstructions = tvInstructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_screen_cast, parent, false);
    // attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenCastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cast_icon;
      ImageView castIcon = rootView.findViewById(id);
      if (castIcon == null) {
        break missingId;
      }

      id = R.id.cast_state;
      TextView castState = rootView.findViewById(id);
      if (castState == null) {
        break missingId;
      }

      id = R.id.cast_time;
      TextView castTime = rootView.findViewById(id);
      if (castTime == null) {
        break missingId;
      }

      id = R.id.group_start;
      // findViewById finds Group helpers like any other child, since a Group is itself a View in
      // the tree.
      Group groupStart = rootView.findViewById(id);
      if (groupStart == null) {
        break missingId;
      }

      id = R.id.group_stop;
      Group groupStop = rootView.findViewById(id);
      if (groupStop == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Wrapping happens right after the include is found, so anything the nested bind throws
      // propagates before please_input is looked up.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.please_input;
      TextView pleaseInput = rootView.findViewById(id);
      if (pleaseInput == null) {
        break missingId;
      }

      id = R.id.screen_num_input;
      CustomInputView screenNumInput = rootView.findViewById(id);
      if (screenNumInput == null) {
        break missingId;
      }

      id = R.id.start_cast;
      Button startCast = rootView.findViewById(id);
      if (startCast == null) {
        break missingId;
      }

      id = R.id.stop_cast;
      Button stopCast = rootView.findViewById(id);
      if (stopCast == null) {
        break missingId;
      }

      id = R.id.tv_change_to_scan;
      TextView tvChangeToScan = rootView.findViewById(id);
      if (tvChangeToScan == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      TextView tvInstructions = rootView.findViewById(id);
      if (tvInstructions == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityScreenCastBinding((ConstraintLayout) rootView, castIcon, castState,
          castTime, groupStart, groupStop, binding_layoutTitle, pleaseInput, screenNumInput,
          startCast, stopCast, tvChangeToScan, tvInstructions);
    }
    // Only a break reaches here. For example, if stop_cast is missing, start_cast and the earlier
    // views were found, and the message ends with id/stop_cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
