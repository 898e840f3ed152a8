/*
 * Looks up the user-file screen's views, stores them in a UserFileFragment's fields and sends
 * clicks on the back, filter, search and upload icons to its single onViewClicked handler. The
 * other views (title text, list, empty-state layout, refresh layout, status-bar spacer and root)
 * are bound without listeners. Every id is required, so a layout missing one throws in the
 * constructor. unbind clears the fields and listeners and must not be called twice.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iflytek.zhiying.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserFileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected and rejected.
   */
  private UserFileFragment target;

  /**
   * Kept only so unbind can remove the listeners it set; the fragment has its own typed
   * references.
   */
  private View ivBackView;

  private View ivFiltrateView;

  private View ivTitleSearchView;

  private View ivUploadFileView;

  public UserFileFragment_ViewBinding(final UserFileFragment target, View source) {
    this.target = target;

    View view;
    // The view is found once and reused for the typed field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced so that two quick taps produce one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a typed field only; the title has no click handling.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_filtrate, "field 'ivFiltrate' and method 'onViewClicked'");
    target.ivFiltrate = Utils.castView(view, R.id.iv_filtrate, "field 'ivFiltrate'", ImageView.class);
    ivFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_search, "field 'ivTitleSearch' and method 'onViewClicked'");
    target.ivTitleSearch = Utils.castView(view, R.id.iv_title_search, "field 'ivTitleSearch'", ImageView.class);
    ivTitleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvLayout = Utils.findRequiredViewAsType(source, R.id.rlv_layout, "field 'rlvLayout'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    // The status-bar spacer is kept as a plain View, so no cast or type check is done.
    target.viewStatueBar = Utils.findRequiredView(source, R.id.view_statue_bar, "field 'viewStatueBar'");
    // The upload icon is bound after the list, refresh layout and spacer, but lookup order does
    // not matter because each id is found independently under source.
    view = Utils.findRequiredView(source, R.id.iv_upload_file, "field 'ivUploadFile' and method 'onViewClicked'");
    target.ivUploadFile = Utils.castView(view, R.id.iv_upload_file, "field 'ivUploadFile'", ImageView.class);
    ivUploadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltRoot = Utils.findRequiredViewAsType(source, R.id.llt_root, "field 'lltRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserFileFragment target = this.target;
    // Fails on a second call instead of silently nulling already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.ivFiltrate = null;
    target.ivTitleSearch = null;
    target.rlvLayout = null;
    target.llytNoData = null;
    target.srlLayout = null;
    target.viewStatueBar = null;
    target.ivUploadFile = null;
    target.lltRoot = null;

    // Only the four clickable views hold listeners, so only they are detached here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFiltrateView.setOnClickListener(null);
    ivFiltrateView = null;
    ivTitleSearchView.setOnClickListener(null);
    ivTitleSearchView = null;
    ivUploadFileView.setOnClickListener(null);
    ivUploadFileView = null;
  }
}
