/*
 * Binds the text toolbar's views into fields of a TextToolbarFragment and sends clicks on the
 * bold, italic, strikethrough and underline icons to its one onViewClicked handler, which receives
 * the clicked view. The constructor does every lookup at once and fails fast if a required id is
 * missing under source. unbind reverses this and may be called only once.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iflytek.zhiying.R;

public class TextToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so it also serves as the "already unbound" marker that makes a second
   * unbind throw.
   */
  private TextToolbarFragment target;

  /**
   * The four View fields exist only so unbind can detach the click listeners set in the
   * constructor.
   */
  private View ivTextBoldView;

  private View ivTextItalicView;

  private View ivTextStrikethroughView;

  private View ivTextUnderlineView;

  public TextToolbarFragment_ViewBinding(final TextToolbarFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view also gets a listener; the
    // description text is what appears in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_text_bold, "field 'ivTextBold' and method 'onViewClicked'");
    target.ivTextBold = Utils.castView(view, R.id.iv_text_bold, "field 'ivTextBold'", ImageView.class);
    ivTextBoldView = view;
    // The debouncing listener collapses taps that arrive in quick succession, so the fragment sees
    // one onViewClicked instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_italic, "field 'ivTextItalic' and method 'onViewClicked'");
    target.ivTextItalic = Utils.castView(view, R.id.iv_text_italic, "field 'ivTextItalic'", ImageView.class);
    ivTextItalicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_strikethrough, "field 'ivTextStrikethrough' and method 'onViewClicked'");
    target.ivTextStrikethrough = Utils.castView(view, R.id.iv_text_strikethrough, "field 'ivTextStrikethrough'", ImageView.class);
    ivTextStrikethroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_underline, "field 'ivTextUnderline' and method 'onViewClicked'");
    target.ivTextUnderline = Utils.castView(view, R.id.iv_text_underline, "field 'ivTextUnderline'", ImageView.class);
    ivTextUnderlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three lists are bound as fields only, with no listener, so unbind has nothing to detach
    // for them.
    target.rlvTextTitle = Utils.findRequiredViewAsType(source, R.id.rlv_text_title, "field 'rlvTextTitle'", RecyclerView.class);
    target.rlvTextSize = Utils.findRequiredViewAsType(source, R.id.rlv_text_size, "field 'rlvTextSize'", RecyclerView.class);
    target.rlvTextColor = Utils.findRequiredViewAsType(source, R.id.rlv_text_color, "field 'rlvTextColor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so this.target can be cleared first while the fragment's fields are
    // still reachable.
    TextToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTextBold = null;
    target.ivTextItalic = null;
    target.ivTextStrikethrough = null;
    target.ivTextUnderline = null;
    target.rlvTextTitle = null;
    target.rlvTextSize = null;
    target.rlvTextColor = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable.
    ivTextBoldView.setOnClickListener(null);
    ivTextBoldView = null;
    ivTextItalicView.setOnClickListener(null);
    ivTextItalicView = null;
    ivTextStrikethroughView.setOnClickListener(null);
    ivTextStrikethroughView = null;
    ivTextUnderlineView.setOnClickListener(null);
    ivTextUnderlineView = null;
  }
}
