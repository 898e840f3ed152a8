/*
 * Binds DocumentTypeFragment's status bar view, tab layout and pager from a given view tree. It
 * also wires the back and search icons to target.onViewClicked through debouncing listeners. The
 * two clickable views are kept so unbind can detach their listeners; unbind clears the fragment's
 * fields and throws if called a second time.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.NoScrollViewPager;

public class DocumentTypeFragment_ViewBinding implements Unbinder {
  private DocumentTypeFragment target;

  private View backClickView;

  private View searchClickView;

  public DocumentTypeFragment_ViewBinding(final DocumentTypeFragment target, View source) {
    this.target = target;

    target.statueBarView = Utils.findRequiredView(source, R.id.view_statue_bar, "field 'statueBarView'");
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", XTabLayout.class);
    target.nsvpLayout = Utils.findRequiredViewAsType(source, R.id.nsvp_layout, "field 'nsvpLayout'", NoScrollViewPager.class);
    // Neither icon has a field on the fragment, so each view is held only in this binding, for
    // later listener removal.
    View view = Utils.findRequiredView(source, R.id.iv_document_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dpocument_sear, "method 'onViewClicked'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statueBarView = null;
    target.tbLayout = null;
    target.nsvpLayout = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
