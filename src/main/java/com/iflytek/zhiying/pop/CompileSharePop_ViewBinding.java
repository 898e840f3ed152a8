/*
 * Connects a CompileSharePop to its views. The constructor assigns tvShareTitle and routes clicks
 * on the back, copy-link and share-code views to the target's onViewClicked. It keeps those three
 * views so unbind can later detach their listeners. unbind works once; a second call throws
 * because target has already been cleared.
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

public class CompileSharePop_ViewBinding implements Unbinder {
  private CompileSharePop target;

  private View ivBackView;

  private View lltCopylinkView;

  private View lltShareCodeView;

  /**
   * Each lookup throws if the id is absent from source, so the target is either fully wired or the
   * constructor fails.
   */
  @UiThread
  public CompileSharePop_ViewBinding(final CompileSharePop target, View source) {
    this.target = target;

    View view;
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_copylink, "method 'onViewClicked'");
    lltCopylinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_share_code, "method 'onViewClicked'");
    lltShareCodeView = view;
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
    CompileSharePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lltCopylinkView.setOnClickListener(null);
    lltCopylinkView = null;
    lltShareCodeView.setOnClickListener(null);
    lltShareCodeView = null;
  }
}
