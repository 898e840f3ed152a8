/*
 * Holds typed references to three TextViews inside a LinearLayout-rooted dialog layout. The
 * inflate overloads create the view and pass it to bind. bind resolves tv_cancel, tv_photograph
 * and tv_select_from_album one after another. On the first miss it stops and throws a
 * NullPointerException carrying that ID's resource name.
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

public final class DialogUpdateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPhotograph;

  @NonNull
  public final TextView tvSelectFromAlbum;

  private DialogUpdateHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvPhotograph, @NonNull TextView tvSelectFromAlbum) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPhotograph = tvPhotograph;
    this.tvSelectFromAlbum = tvSelectFromAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so parent layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of through inflate. Passing true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported. With tv_photograph absent, the block
      // exits at the second check and id names tv_photograph.
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_photograph;
      TextView tvPhotograph = (TextView) rootView.findViewById(id);
      if (tvPhotograph == null) {
        break missingId;
      }

      id = R.id.tv_select_from_album;
      TextView tvSelectFromAlbum = (TextView) rootView.findViewById(id);
      if (tvSelectFromAlbum == null) {
        break missingId;
      }

      // Casting the root assumes it is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogUpdateHeaderBinding((LinearLayout) rootView, tvCancel, tvPhotograph,
          tvSelectFromAlbum);
    }
    // Runs only after a break, turning the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
