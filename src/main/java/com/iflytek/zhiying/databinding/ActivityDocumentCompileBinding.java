/*
 * Binds the activity_document_compile layout, a RelativeLayout screen with four image views, two
 * included sections, a header RecyclerView, a title RelativeLayout, a text view and a
 * CustomWebView from the app's widget package. inflate builds the tree, and bind does ten lookups
 * in declaration order. bind wraps the two includes in their own bindings and stores the root
 * itself as rltRoot. The first failed lookup ends the search and raises an exception naming that
 * ID.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.widget.CustomWebView;

public final class ActivityDocumentCompileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCompile;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final LayoutDocumentConfineBinding layoutConfine;

  @NonNull
  public final LayoutComileAudioPlayBinding lltAudio;

  @NonNull
  public final RelativeLayout rltRoot;

  @NonNull
  public final RecyclerView rlvHeader;

  @NonNull
  public final RelativeLayout rlvTitle;

  @NonNull
  public final TextView tvAutomaticSave;

  @NonNull
  public final CustomWebView webView;

  /**
   * The constructor takes twelve arguments, in the order bind passes them. Reordering the
   * parameters without changing the call in bind would assign views to the wrong fields where
   * their types match.
   */
  private ActivityDocumentCompileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCompile, @NonNull ImageView ivMore, @NonNull ImageView ivRole,
      @NonNull LayoutDocumentConfineBinding layoutConfine,
      @NonNull LayoutComileAudioPlayBinding lltAudio, @NonNull RelativeLayout rltRoot,
      @NonNull RecyclerView rlvHeader, @NonNull RelativeLayout rlvTitle,
      @NonNull TextView tvAutomaticSave, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCompile = ivCompile;
    this.ivMore = ivMore;
    this.ivRole = ivRole;
    this.layoutConfine = layoutConfine;
    this.lltAudio = lltAudio;
    this.rltRoot = rltRoot;
    this.rlvHeader = rlvHeader;
    this.rlvTitle = rlvTitle;
    this.tvAutomaticSave = tvAutomaticSave;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentCompileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container-specific layout params until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentCompileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params. Attaching is a separate
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_document_compile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentCompileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // Each lookup sets id first, so the exception always names the lookup that failed. For
    // example, if iv_more is missing, ivBack and ivCompile are found, id becomes R.id.iv_more, and
    // the remaining seven lookups are skipped.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_compile;
      ImageView ivCompile = (ImageView) rootView.findViewById(id);
      if (ivCompile == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = (ImageView) rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.layout_confine;
      View layoutConfine = rootView.findViewById(id);
      if (layoutConfine == null) {
        break missingId;
      }
      // The confine section is an included layout, so its view is wrapped in its own binding
      // before the search continues.
      LayoutDocumentConfineBinding binding_layoutConfine = LayoutDocumentConfineBinding.bind(layoutConfine);

      id = R.id.llt_audio;
      View lltAudio = rootView.findViewById(id);
      if (lltAudio == null) {
        break missingId;
      }
      // The audio section is handled the same way as the confine section: it is found by ID, then
      // wrapped in its own binding.
      LayoutComileAudioPlayBinding binding_lltAudio = LayoutComileAudioPlayBinding.bind(lltAudio);

      // No lookup happens here: rltRoot is the root cast to RelativeLayout, so it can never be
      // missing.
      RelativeLayout rltRoot = (RelativeLayout) rootView;

      id = R.id.rlv_header;
      RecyclerView rlvHeader = (RecyclerView) rootView.findViewById(id);
      if (rlvHeader == null) {
        break missingId;
      }

      id = R.id.rlv_title;
      RelativeLayout rlvTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlvTitle == null) {
        break missingId;
      }

      id = R.id.tv_automatic_save;
      TextView tvAutomaticSave = (TextView) rootView.findViewById(id);
      if (tvAutomaticSave == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The cast requires the view at web_view to be a CustomWebView. A plain WebView there would
      // throw ClassCastException, not the missing-view error.
      CustomWebView webView = (CustomWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView and rltRoot receive the same object, and all ten looked-up children are non-null
      // at this point.
      return new ActivityDocumentCompileBinding((RelativeLayout) rootView, ivBack, ivCompile, ivMore,
          ivRole, binding_layoutConfine, binding_lltAudio, rltRoot, rlvHeader, rlvTitle,
          tvAutomaticSave, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
