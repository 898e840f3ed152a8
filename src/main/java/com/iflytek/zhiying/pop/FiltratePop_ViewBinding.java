/*
 * Wires a FiltratePop to the views of its inflated layout. The constructor looks up each of the
 * eight views and assigns the six option views to the target's fields after checking they are
 * TextViews. It gives all eight a click listener that forwards to the target's onViewClicked. The
 * view references are kept so that unbind can remove those listeners and clear the fields. unbind
 * works once: this.target is cleared first, so a repeated call throws instead of touching views
 * that are already null.
 */
package com.iflytek.zhiying.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iflytek.zhiying.R;

public class FiltratePop_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private FiltratePop target;

  /**
   * Held so unbind can remove the click listener from the view that was found here.
   */
  private View typeAllView;

  private View typeFileView;

  private View typeVoiceView;

  private View typePictureView;

  private View timeNearView;

  private View timeFarView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public FiltratePop_ViewBinding(final FiltratePop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view is not a TextView. The description strings name the field and method, so those errors
    // identify which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_filtrate_type_all, "field 'tvFiltrateTypeAll' and method 'onViewClicked'");
    target.tvFiltrateTypeAll = Utils.castView(view, R.id.tv_filtrate_type_all, "field 'tvFiltrateTypeAll'", TextView.class);
    typeAllView = view;
    // Clicks pass through a debouncing listener, so a second tap arriving before the main thread
    // re-enables clicks is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filtrate_type_file, "field 'tvFiltrateTypeFile' and method 'onViewClicked'");
    target.tvFiltrateTypeFile = Utils.castView(view, R.id.tv_filtrate_type_file, "field 'tvFiltrateTypeFile'", TextView.class);
    typeFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filtrate_type_voice, "field 'tvFiltrateTypeVoice' and method 'onViewClicked'");
    target.tvFiltrateTypeVoice = Utils.castView(view, R.id.tv_filtrate_type_voice, "field 'tvFiltrateTypeVoice'", TextView.class);
    typeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filtrate_type_picture, "field 'tvFiltrateTypePicture' and method 'onViewClicked'");
    target.tvFiltrateTypePicture = Utils.castView(view, R.id.tv_filtrate_type_picture, "field 'tvFiltrateTypePicture'", TextView.class);
    typePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filtrate_time_near, "field 'tvFiltrateTimeNear' and method 'onViewClicked'");
    target.tvFiltrateTimeNear = Utils.castView(view, R.id.tv_filtrate_time_near, "field 'tvFiltrateTimeNear'", TextView.class);
    timeNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filtrate_time_far, "field 'tvFiltrateTimeFar' and method 'onViewClicked'");
    target.tvFiltrateTimeFar = Utils.castView(view, R.id.tv_filtrate_time_far, "field 'tvFiltrateTimeFar'", TextView.class);
    timeFarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and confirm are click targets only; FiltratePop has no fields for them, so nothing is
    // assigned to the target here.
    view = Utils.findRequiredView(source, R.id.tv_filtrate_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filtrate_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the rest of the method still clear the target's fields after this.target
    // is set to null.
    FiltratePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, FiltratePop methods that touch the option views, such as resetTypeView, need a
    // fresh ButterKnife.bind first.
    target.tvFiltrateTypeAll = null;
    target.tvFiltrateTypeFile = null;
    target.tvFiltrateTypeVoice = null;
    target.tvFiltrateTypePicture = null;
    target.tvFiltrateTimeNear = null;
    target.tvFiltrateTimeFar = null;

    // Removing the listeners drops the anonymous listeners, which hold the target, so the views no
    // longer keep the FiltratePop reachable.
    typeAllView.setOnClickListener(null);
    typeAllView = null;
    typeFileView.setOnClickListener(null);
    typeFileView = null;
    typeVoiceView.setOnClickListener(null);
    typeVoiceView = null;
    typePictureView.setOnClickListener(null);
    typePictureView = null;
    timeNearView.setOnClickListener(null);
    timeNearView = null;
    timeFarView.setOnClickListener(null);
    timeFarView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
