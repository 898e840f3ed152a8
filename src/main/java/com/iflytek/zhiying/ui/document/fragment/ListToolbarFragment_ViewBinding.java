/*
 * Binds a ListToolbarFragment to its inflated layout. The constructor looks up nine image buttons
 * and one RecyclerView by id, stores them in the fragment's fields, and sends a click on each
 * button to the fragment's onViewClicked. Each clickable view is also kept in a field of this
 * class, so unbind can later detach its listener. The constructor runs once per inflated view, and
 * unbind then clears the fragment's fields and listeners; unbind can succeed only once.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iflytek.zhiying.R;

public class ListToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private ListToolbarFragment target;

  /**
   * These views are kept apart from the fragment's fields so their listeners can still be removed
   * in unbind after those fields are nulled.
   */
  private View alignmentClickView;
  private View alignmentRightClickView;
  private View alignmentConterClickView;
  private View alignmentLeftClickView;
  private View orderlyListClickView;
  private View unorderedListClickView;
  private View backlogScheduleClickView;
  private View retractLeftClickView;
  private View retractRightClickView;

  /**
   * source is the root view whose subtree is searched for every id. A missing id or a view of the
   * wrong type makes the Utils lookup throw with the field name in its message, so the layout must
   * contain all ten ids with matching view types.
   */
  public ListToolbarFragment_ViewBinding(final ListToolbarFragment target, View source) {
    this.target = target;

    View view;
    // The single view variable is reused for each button in the same four steps: find it, cast it
    // into the fragment field, remember it for unbind, then attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_alignment, "field 'ivAlignment' and method 'onViewClicked'");
    target.ivAlignment = Utils.castView(view, R.id.iv_alignment, "field 'ivAlignment'", ImageView.class);
    alignmentClickView = view;
    // The debouncing listener filters rapid repeated taps. Every button calls the same target
    // method, so that method must tell the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alignment_left, "field 'ivAlignmentLeft' and method 'onViewClicked'");
    target.ivAlignmentLeft = Utils.castView(view, R.id.iv_alignment_left, "field 'ivAlignmentLeft'", ImageView.class);
    alignmentLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alignment_conter, "field 'ivAlignmentConter' and method 'onViewClicked'");
    target.ivAlignmentConter = Utils.castView(view, R.id.iv_alignment_conter, "field 'ivAlignmentConter'", ImageView.class);
    alignmentConterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alignment_right, "field 'ivAlignmentRight' and method 'onViewClicked'");
    target.ivAlignmentRight = Utils.castView(view, R.id.iv_alignment_right, "field 'ivAlignmentRight'", ImageView.class);
    alignmentRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_orderly_list, "field 'ivOrderlyList' and method 'onViewClicked'");
    target.ivOrderlyList = Utils.castView(view, R.id.iv_orderly_list, "field 'ivOrderlyList'", ImageView.class);
    orderlyListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_unordered_list, "field 'ivUnorderedList' and method 'onViewClicked'");
    target.ivUnorderedList = Utils.castView(view, R.id.iv_unordered_list, "field 'ivUnorderedList'", ImageView.class);
    unorderedListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backlog_schedule, "field 'ivBacklogSchedule' and method 'onViewClicked'");
    target.ivBacklogSchedule = Utils.castView(view, R.id.iv_backlog_schedule, "field 'ivBacklogSchedule'", ImageView.class);
    backlogScheduleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_retract_left, "field 'ivRetractLeft' and method 'onViewClicked'");
    target.ivRetractLeft = Utils.castView(view, R.id.iv_retract_left, "field 'ivRetractLeft'", ImageView.class);
    retractLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_retract_right, "field 'ivRetractRight' and method 'onViewClicked'");
    target.ivRetractRight = Utils.castView(view, R.id.iv_retract_right, "field 'ivRetractRight'", ImageView.class);
    retractRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView only needs a field and no listener, so it gets a combined find-and-cast and
    // no field in this class.
    target.rlvRowledge = Utils.findRequiredViewAsType(source, R.id.rlv_rowledge, "field 'rlvRowledge'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is nulled. Nulling it
    // first means a repeated unbind throws instead of touching the views again.
    ListToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment no longer holds the old view tree once its view is gone.
    target.ivAlignment = null;
    target.ivAlignmentLeft = null;
    target.ivAlignmentConter = null;
    target.ivAlignmentRight = null;
    target.ivOrderlyList = null;
    target.ivUnorderedList = null;
    target.ivBacklogSchedule = null;
    target.ivRetractLeft = null;
    target.ivRetractRight = null;
    target.rlvRowledge = null;

    // Removing each listener drops the anonymous listener's reference to the fragment; after that
    // the view reference itself is released.
    alignmentClickView.setOnClickListener(null);
    alignmentClickView = null;
    alignmentLeftClickView.setOnClickListener(null);
    alignmentLeftClickView = null;
    alignmentConterClickView.setOnClickListener(null);
    alignmentConterClickView = null;
    alignmentRightClickView.setOnClickListener(null);
    alignmentRightClickView = null;
    orderlyListClickView.setOnClickListener(null);
    orderlyListClickView = null;
    unorderedListClickView.setOnClickListener(null);
    unorderedListClickView = null;
    backlogScheduleClickView.setOnClickListener(null);
    backlogScheduleClickView = null;
    retractLeftClickView.setOnClickListener(null);
    retractLeftClickView = null;
    retractRightClickView.setOnClickListener(null);
    retractRightClickView = null;
  }
}
