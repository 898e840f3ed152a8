/*
 * Gives typed access to the R.layout.layout_compile_toolbar_text layout, which has four ImageViews
 * and three RecyclerViews under a LinearLayout root. An instance comes from either inflate
 * overload, which both delegate to bind, or from bind on a view the caller already has. bind looks
 * up each id in turn and throws, naming the first absent id. Otherwise it passes all views to the
 * private constructor, so every public field is non-null once the binding is built.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * 编辑态 文本
 */
public final class LayoutCompileToolbarTextBinding implements ViewBinding {
  /**
   * Root returned by getRoot; toolbarText holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTextBold;

  @NonNull
  public final ImageView ivTextItalic;

  @NonNull
  public final ImageView ivTextStrikethrough;

  @NonNull
  public final ImageView ivTextUnderline;

  /**
   * Only located here; nothing in this class gives any of the three RecyclerViews an adapter or a
   * layout manager.
   */
  @NonNull
  public final RecyclerView rlvTextColor;

  @NonNull
  public final RecyclerView rlvTextSize;

  @NonNull
  public final RecyclerView rlvTextTitle;

  @NonNull
  public final LinearLayout toolbarText;

  private LayoutCompileToolbarTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTextBold, @NonNull ImageView ivTextItalic,
      @NonNull ImageView ivTextStrikethrough, @NonNull ImageView ivTextUnderline,
      @NonNull RecyclerView rlvTextColor, @NonNull RecyclerView rlvTextSize,
      @NonNull RecyclerView rlvTextTitle, @NonNull LinearLayout toolbarText) {
    this.rootView = rootView;
    this.ivTextBold = ivTextBold;
    this.ivTextItalic = ivTextItalic;
    this.ivTextStrikethrough = ivTextStrikethrough;
    this.ivTextUnderline = ivTextUnderline;
    this.rlvTextColor = rlvTextColor;
    this.rlvTextSize = rlvTextSize;
    this.rlvTextTitle = rlvTextTitle;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompileToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent-derived layout params and must be added
    // to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompileToolbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by hand below, so bind receives the inflated root
    // rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.layout_compile_toolbar_text, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompileToolbarTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order; the first one that returns null stops the search, and its
      // id is the one the error names.
      id = R.id.iv_text_bold;
      ImageView ivTextBold = rootView.findViewById(id);
      if (ivTextBold == null) {
        break missingId;
      }

      id = R.id.iv_text_italic;
      ImageView ivTextItalic = rootView.findViewById(id);
      if (ivTextItalic == null) {
        break missingId;
      }

      id = R.id.iv_text_strikethrough;
      ImageView ivTextStrikethrough = rootView.findViewById(id);
      if (ivTextStrikethrough == null) {
        break missingId;
      }

      id = R.id.iv_text_underline;
      ImageView ivTextUnderline = rootView.findViewById(id);
      if (ivTextUnderline == null) {
        break missingId;
      }

      id = R.id.rlv_text_color;
      RecyclerView rlvTextColor = rootView.findViewById(id);
      if (rlvTextColor == null) {
        break missingId;
      }

      id = R.id.rlv_text_size;
      RecyclerView rlvTextSize = rootView.findViewById(id);
      if (rlvTextSize == null) {
        break missingId;
      }

      id = R.id.rlv_text_title;
      RecyclerView rlvTextTitle = rootView.findViewById(id);
      if (rlvTextTitle == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it cannot be missing, but a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout toolbarText = (LinearLayout) rootView;

      return new LayoutCompileToolbarTextBinding((LinearLayout) rootView, ivTextBold, ivTextItalic,
          ivTextStrikethrough, ivTextUnderline, rlvTextColor, rlvTextSize, rlvTextTitle,
          toolbarText);
    }
    // Only reached through break missingId; the resource name of id, for example
    // com.iflytek.zhiying:id/rlv_text_size, tells the reader which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
