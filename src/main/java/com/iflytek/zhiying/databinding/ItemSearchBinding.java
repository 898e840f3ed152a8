/*
 * Binds the item_search layout: a RelativeLayout root with five ImageViews, a RelativeLayout, two
 * LinearLayouts, two SignKeyWordTextViews and two TextViews. inflate builds the row unattached,
 * optionally adds it to a parent, and calls bind. bind looks up all twelve children in a fixed
 * order. It returns a binding only if every one exists, and otherwise throws with the first
 * missing id's resource name.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.SignKeyWordTextView;

/**
 * 搜索列表
 **/
public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from R.id.iv_document_collect and, like every field here, guaranteed non-null once a
   * binding exists.
   */
  @NonNull
  public final ImageView ivDocumentCollect;

  /**
   * 类型图标
   **/
  @NonNull
  public final ImageView ivHomeDocumentIcon;

  /**
   * 更多点击
   **/
  @NonNull
  public final ImageView ivHomeDocumentMore;

  @NonNull
  public final ImageView ivNew;

  /**
   * 多选
   **/
  @NonNull
  public final ImageView ivSelect;

  /**
   * 内容
   **/
  @NonNull
  public final RelativeLayout lltContent;

  /**
   * 标题
   **/
  @NonNull
  public final LinearLayout lltMsg;

  /**
   * 右侧
   **/
  @NonNull
  public final LinearLayout lltRight;

  @NonNull
  public final SignKeyWordTextView stvContent;

  @NonNull
  public final SignKeyWordTextView stvTitleName;

  /**
   * 文档大小
   **/
  @NonNull
  public final TextView tvDocumentSize;

  /**
   * 文档创建时间
   **/
  @NonNull
  public final TextView tvHomeDocumentTime;

  /**
   * Private; bind is the only caller and has already rejected any null child, so this just stores
   * the twelve views.
   */
  private ItemSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDocumentCollect, @NonNull ImageView ivHomeDocumentIcon,
      @NonNull ImageView ivHomeDocumentMore, @NonNull ImageView ivNew, @NonNull ImageView ivSelect,
      @NonNull RelativeLayout lltContent, @NonNull LinearLayout lltMsg,
      @NonNull LinearLayout lltRight, @NonNull SignKeyWordTextView stvContent,
      @NonNull SignKeyWordTextView stvTitleName, @NonNull TextView tvDocumentSize,
      @NonNull TextView tvHomeDocumentTime) {
    this.rootView = rootView;
    this.ivDocumentCollect = ivDocumentCollect;
    this.ivHomeDocumentIcon = ivHomeDocumentIcon;
    this.ivHomeDocumentMore = ivHomeDocumentMore;
    this.ivNew = ivNew;
    this.ivSelect = ivSelect;
    this.lltContent = lltContent;
    this.lltMsg = lltMsg;
    this.lltRight = lltRight;
    this.stvContent = stvContent;
    this.stvTitleName = stvTitleName;
    this.tvDocumentSize = tvDocumentSize;
    this.tvHomeDocumentTime = tvHomeDocumentTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout parameters from parent; the addView below does any attaching,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each findViewById, id is overwritten, so a break leaves the id that failed; for a
    // layout missing both iv_new and tv_document_size, iv_new is reported because it is checked
    // first.
    missingId: {
      id = R.id.iv_document_collect;
      ImageView ivDocumentCollect = rootView.findViewById(id);
      if (ivDocumentCollect == null) {
        break missingId;
      }

      id = R.id.iv_home_document_icon;
      ImageView ivHomeDocumentIcon = rootView.findViewById(id);
      if (ivHomeDocumentIcon == null) {
        break missingId;
      }

      id = R.id.iv_home_document_more;
      ImageView ivHomeDocumentMore = rootView.findViewById(id);
      if (ivHomeDocumentMore == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // Despite its name this child is typed RelativeLayout; if the view under llt_content is
      // another class, the assignment throws ClassCastException instead of the missing-view error.
      id = R.id.llt_content;
      RelativeLayout lltContent = rootView.findViewById(id);
      if (lltContent == null) {
        break missingId;
      }

      id = R.id.llt_msg;
      LinearLayout lltMsg = rootView.findViewById(id);
      if (lltMsg == null) {
        break missingId;
      }

      id = R.id.llt_right;
      LinearLayout lltRight = rootView.findViewById(id);
      if (lltRight == null) {
        break missingId;
      }

      // Both stv_ lookups expect SignKeyWordTextView; a plain TextView under these ids would fail
      // the same way at assignment.
      id = R.id.stv_content;
      SignKeyWordTextView stvContent = rootView.findViewById(id);
      if (stvContent == null) {
        break missingId;
      }

      id = R.id.stv_title_name;
      SignKeyWordTextView stvTitleName = rootView.findViewById(id);
      if (stvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_document_size;
      TextView tvDocumentSize = rootView.findViewById(id);
      if (tvDocumentSize == null) {
        break missingId;
      }

      id = R.id.tv_home_document_time;
      TextView tvHomeDocumentTime = rootView.findViewById(id);
      if (tvHomeDocumentTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root itself must be a RelativeLayout
      // for this cast.
      return new ItemSearchBinding((RelativeLayout) rootView, ivDocumentCollect, ivHomeDocumentIcon,
          ivHomeDocumentMore, ivNew, ivSelect, lltContent, lltMsg, lltRight, stvContent,
          stvTitleName, tvDocumentSize, tvHomeDocumentTime);
    }
    // Only the break path gets here; the resource name of the stored id makes the exception
    // message point to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
