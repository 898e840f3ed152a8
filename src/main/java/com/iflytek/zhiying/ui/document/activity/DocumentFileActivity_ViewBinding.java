/*
 * Binds DocumentFileActivity's views and click handlers from a view tree, and undoes that on
 * request. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the activity. Three of these views (filtrate, title search and back) also get
 * debouncing click listeners that forward to target.onViewClicked. Those clickable views are kept
 * in fields so that unbind can detach their listeners after clearing the activity's fields. unbind
 * may be called only once.
 */
package com.iflytek.zhiying.ui.document.activity;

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

public class DocumentFileActivity_ViewBinding implements Unbinder {
  private DocumentFileActivity target;

  private View filtrateClickView;

  private View titleSearchClickView;

  private View backClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout has to be in place
   * before this constructor runs.
   */
  public DocumentFileActivity_ViewBinding(DocumentFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentFileActivity_ViewBinding(final DocumentFileActivity target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the quoted field when the id is absent
    // from source. A missing view therefore shows up at bind time rather than as a later null.
    target.viewStatueBar = Utils.findRequiredView(source, R.id.view_statue_bar, "field 'viewStatueBar'");
    target.tvTitleCancel = Utils.findRequiredViewAsType(source, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    target.tvExtractFileMsg = Utils.findRequiredViewAsType(source, R.id.tv_extract_file_msg, "field 'tvExtractFileMsg'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // This view is both stored in ivFiltrate and used for a click handler. It is looked up once,
    // with a description naming both the field and the method, and then cast separately.
    View view = Utils.findRequiredView(source, R.id.iv_filtrate, "field 'ivFiltrate' and method 'onViewClicked'");
    target.ivFiltrate = Utils.castView(view, R.id.iv_filtrate, "field 'ivFiltrate'", ImageView.class);
    filtrateClickView = view;
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.iv_title_search, "field 'ivTitleSearch' and method 'onViewClicked'");
    target.ivTitleSearch = Utils.castView(view2, R.id.iv_title_search, "field 'ivTitleSearch'", ImageView.class);
    titleSearchClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
    target.rlvLayout = Utils.findRequiredViewAsType(source, R.id.rlv_layout, "field 'rlvLayout'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    target.lltRoot = Utils.findRequiredViewAsType(source, R.id.llt_root, "field 'lltRoot'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tvExtractFileBtmMsg = Utils.findRequiredViewAsType(source, R.id.tv_extract_file_btm_msg, "field 'tvExtractFileBtmMsg'", TextView.class);
    // The back button has no field on the activity, only a click handler, so the lookup result is
    // kept only in backClickView. The local variable from the filtrate lookup is reused here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before anything else is cleared, so a second call finds null and throws
    // instead of clearing twice.
    DocumentFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatueBar = null;
    target.tvTitleCancel = null;
    target.tvExtractFileMsg = null;
    target.tvTitleName = null;
    target.ivFiltrate = null;
    target.ivTitleSearch = null;
    target.tvTitleConfirm = null;
    target.rlvLayout = null;
    target.llytNoData = null;
    target.srlLayout = null;
    target.lltRoot = null;
    target.titleLayout = null;
    target.tvExtractFileBtmMsg = null;

    // Removing the listeners stops these views from forwarding clicks to an activity whose fields
    // are now null.
    filtrateClickView.setOnClickListener(null);
    filtrateClickView = null;
    titleSearchClickView.setOnClickListener(null);
    titleSearchClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
